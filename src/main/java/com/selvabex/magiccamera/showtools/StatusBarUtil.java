package com.selvabex.magiccamera.showtools;

import android.content.Context;

import java.lang.reflect.Field;

public class StatusBarUtil {

    /**
     * Looks up the framework's internal status_bar_height resource id by reflection. Returns 0
     * when any step fails, after printing the stack trace.
     */
    public static int getStatuBarHeigth(Context context) {
        int height = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return height;
    }
}
