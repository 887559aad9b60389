/*
 * Filters out repeated clicks with one static timestamp that the whole app shares. A call within
 * the gap of the last accepted click returns true; any other call records the current time and
 * returns false.
 */
package com.selvabex.magiccamera.showtools;

public class ClickFastUtils {
    private static long lastClickTime = 0;
    private static int gap = 500;

    public static boolean isFastClick() {
        if (System.currentTimeMillis()-lastClickTime<gap){
            return true;
        }else {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * Works like isFastClick but with a gap chosen by the caller, and it shares lastClickTime with
     * the other method.
     */
    public static boolean isFastClick(int mGap) {
        if (System.currentTimeMillis()-lastClickTime<mGap){
            return true;
        }else {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }
}
