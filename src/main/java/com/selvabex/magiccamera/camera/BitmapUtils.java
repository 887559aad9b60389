package com.selvabex.magiccamera.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    /**
     * Rotated clockwise by degrees; 0 returns the same bitmap.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Mirror image (left and right swapped), as the front camera shows it.
     */
    public static Bitmap mirrorBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Scaled keeping its aspect to the given width, or smaller when that would make it taller than
     * height: the picture fits into width x height. A height equal to the bitmap's own sets no
     * bound: those callers show the whole picture at the given width, whatever its height.
     */
    public static Bitmap scaleXyTofitWidth(Bitmap bitmap, int width, int height) {
        float ratio = scaleXyOnlyReturnRatioTofitWidth(bitmap, width, height);
        int w = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int h = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * The factor scaleXyTofitWidth scales by: a source pixel position times it is the position in
     * the scaled picture.
     */
    public static float scaleXyOnlyReturnRatioTofitWidth(Bitmap bitmap, int width, int height) {
        float ratio = (float) width / bitmap.getWidth();
        if (height != bitmap.getHeight() && bitmap.getHeight() * ratio > height) {
            ratio = (float) height / bitmap.getHeight();
        }
        return ratio;
    }
}
