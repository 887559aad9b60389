package com.selvabex.magiccamera.showtools;

/**
 * The timestamp is static and shared by all callers. A click within the gap returns true and does
 * not move the timestamp.
 */
public class ClickFastUtils {
    private static long click = 0;
    private static int gap = 500;

    public static boolean isFastClick() {
        if (System.currentTimeMillis()-click<gap){
            return true;
        }else {
            click = System.currentTimeMillis();
            return false;
        }
    }

    public static boolean isFastClick(int mGap) {
        if (System.currentTimeMillis()-click<mGap){
            return true;
        }else {
            click = System.currentTimeMillis();
            return false;
        }
    }
}
