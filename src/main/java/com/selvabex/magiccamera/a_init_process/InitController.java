/*
 * A singleton that starts the HTTP config and the ad config fetch at most once per process.
 */
package com.selvabex.magiccamera.a_init_process;

import com.selvabex.magiccamera.http.config.HttpConf;

/**
 * Runs the start-up tasks once per process.
 */
public class InitController {

    private static final InitController sInstance = new InitController();

    private boolean mDone;

    private InitController() {
    }

    public static InitController getInstance() {
        return sInstance;
    }

    public synchronized void execute() {
        if (mDone)
            return;
        // The flag is set before the tasks run, so a task that throws is not retried by a later
        // call.
        mDone = true;
        HttpConf.init();
        new AdConfigTask().execute();
    }
}
