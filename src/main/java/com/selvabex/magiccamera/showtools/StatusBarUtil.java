/*
 * Gets the status bar height in pixels. It looks up the status_bar_height id on the platform's
 * internal dimen class by reflection, then reads that size through the context's resources. If any
 * step fails, the error is printed and 0 is returned.
 */
package com.selvabex.magiccamera.showtools;

import android.content.Context;

import java.lang.reflect.Field;

public class StatusBarUtil {

    public static int getStatuBarHeigth(Context context) {
        int height = 0;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(dimen).toString());
            height = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }
}
