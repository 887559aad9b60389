/*
 * Two static helpers over the platform package manager. One reads the app's version name; the
 * other builds a chooser that shares a text naming the app by its label.
 */
package com.selvabex.magiccamera.android_fun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class CallAndroidFunc {

    /**
     * versionName from the package info, "" when the package is not found.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A chooser that shares the app as text.
     */
    public static Intent dealResultWithoutMapIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The label comes from the application info, so the shared text names the app as
        // installed.
        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        intent.putExtra(Intent.EXTRA_TEXT, "我在用" + appName + "：变老、变年轻、颜龄检测、性别挑战，一起来玩吧！");
        return Intent.createChooser(intent, "分享到……");
    }
}
