/*
 * Holds one face detect answer: an error message, and a result whose face list gives each face's
 * box, gender and age. It also holds two values the app attaches itself after the call: the
 * picture bytes it sent and the height where that picture was clipped. Callers read everything
 * through getters, and only bytes and clipTopHeight have setters.
 */
package com.selvabex.magiccamera.bean.res;

import java.util.List;

/**
 * Answer of the face detect call; bytes and clipTopHeight are set by the app (the picture sent and
 * where it was clipped).
 */
public class FaceDetectResult {
    private String error_msg;
    private Result result;
    private byte[] bytes;
    private int clipTopHeight;

    public String getError_msg() {
        return error_msg;
    }

    public Result getResult() {
        return result;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getClipTopHeight() {
        return clipTopHeight;
    }

    public void setClipTopHeight(int clipTopHeight) {
        this.clipTopHeight = clipTopHeight;
    }

    public static class Result {
        /**
         * getFace_list hands back this list as held, so a null or empty list reaches the caller
         * unchanged.
         */
        private List<Face> face_list;

        public List<Face> getFace_list() {
            return face_list;
        }
    }

    public static class Face {
        private Location location;
        private Gender gender;
        /**
         * Held as a double, so any fraction in the answered age is kept.
         */
        private double age;

        public Location getLocation() {
            return location;
        }

        public Gender getGender() {
            return gender;
        }

        public double getAge() {
            return age;
        }
    }

    public static class Location {
        /**
         * The face's box is four doubles: the left and top of its corner plus its width and
         * height, each returned as held.
         */
        private double left;
        private double top;
        private double width;
        private double height;

        public double getLeft() {
            return left;
        }

        public double getTop() {
            return top;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }
    }

    public static class Gender {
        private String type;

        public String getType() {
            return type;
        }
    }
}
