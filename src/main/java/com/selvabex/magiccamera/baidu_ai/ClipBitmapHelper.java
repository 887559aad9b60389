package com.selvabex.magiccamera.baidu_ai;

import android.graphics.Bitmap;

public class ClipBitmapHelper {

    /**
     * Cuts the full-width band from top to bottom, both kept inside the picture, and reports the
     * band and its real start through callback before returning.
     */
    public static void clip(Bitmap bitmap, int top, int bottom, Callback callback) {
        int start = Math.max(0, Math.min(top, bitmap.getHeight() - 1));
        int end = Math.max(start + 1, Math.min(bottom, bitmap.getHeight()));
        callback.onReturnClipStart(start);
        callback.onReturnClipBitmap(Bitmap.createBitmap(bitmap, 0, start, bitmap.getWidth(), end - start));
    }

    public interface Callback {
        void onReturnClipBitmap(Bitmap clipBitmap);

        void onReturnClipStart(int realClipStart);
    }
}
