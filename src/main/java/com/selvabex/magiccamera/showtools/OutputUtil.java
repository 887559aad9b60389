/*
 * Writes messages at error level under the tag "OutputUtil", the class's simple name.
 */
package com.selvabex.magiccamera.showtools;

import android.util.Log;

public class OutputUtil {

    public static final String TAG = OutputUtil.class.getSimpleName();

    public static void Log(String s) {
        Log.e(TAG, s);
    }
}
