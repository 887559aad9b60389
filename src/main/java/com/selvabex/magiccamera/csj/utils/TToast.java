/*
 * Shows toasts through one Toast kept in a static field. Each call with a non-null context builds
 * a new Toast from the application context and stores it. A null context reuses the last stored
 * Toast, and if there is none, for example after reset, the message is only logged.
 */
package com.selvabex.magiccamera.csj.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class TToast {
    private static Toast sToast;

    public TToast() {
    }

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast toast = getToast(context);
        if (toast != null) {
            toast.setDuration(duration);
            toast.setText(String.valueOf(msg));
            toast.show();
        } else {
            Log.i("TToast", "toast msg: " + msg);
        }

    }

    private static Toast getToast(Context context) {
        if (context == null) {
            return sToast;
        } else {
            sToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
            return sToast;
        }
    }

    public static void reset() {
        sToast = null;
    }
}
