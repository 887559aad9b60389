package com.selvabex.magiccamera.bean.res;

/**
 * Answer of the face merge call; error_code 0 means success.
 */
public class FaceMixResult {
    public int error_code;
    private Result result;

    public int getError_code() {
        return error_code;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String merge_image;

        public String getMerge_image() {
            return merge_image;
        }
    }
}
