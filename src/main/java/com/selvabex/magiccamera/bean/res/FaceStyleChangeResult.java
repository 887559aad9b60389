package com.selvabex.magiccamera.bean.res;

/**
 * Answer of the style transfer call; image is null when the call failed.
 */
public class FaceStyleChangeResult {
    private String image;

    public String getImage() {
        return image;
    }
}
