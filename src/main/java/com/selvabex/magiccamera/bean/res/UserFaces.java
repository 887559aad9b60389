package com.selvabex.magiccamera.bean.res;

import java.util.List;

/**
 * Answer of the face library's face-list call.
 */
public class UserFaces {
    public Result result;

    public static class Result {
        public List<Face> face_list;
    }

    public static class Face {
        public String face_token;
    }
}
