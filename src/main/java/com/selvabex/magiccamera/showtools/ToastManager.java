/*
 * Shows a short toast with the given text; like any toast, it needs a thread with a Looper.
 */
package com.selvabex.magiccamera.showtools;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {

    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
