package com.selvabex.magiccamera.bean.res;

/**
 * Answer of the face attribute edit call; error_code 0 means success.
 */
public class FaceEditResult {
    private int error_code;
    private Result result;

    public int getError_code() {
        return error_code;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
