package com.selvabex.magiccamera.bean.res;

/**
 * Answer of the selfie anime call; image is null when the call failed.
 */
public class FaceAnimeResult {
    private String image;

    public String getImage() {
        return image;
    }
}
