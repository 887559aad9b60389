/*
 * Renders a throwable's printed stack trace, with its cause chain, into a String and writes it to
 * the log at error level under one fixed tag.
 */
package com.selvabex.magiccamera.thread;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtil {

    private static final String TAG = "ThrowableUtil";

    /**
     * The whole stack trace, causes included, as text.
     */
    public static String getAllTrace(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static void showAllTraceToLog(Throwable e) {
        Log.e(TAG, getAllTrace(e));
    }
}
