/*
 * Thin wrapper over one private SharedPreferences file for reading and writing boolean flags.
 */
package com.selvabex.magiccamera.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private SharedPreferences mPreferences;

    /**
     * name is the preferences file.
     */
    public SharedPreferencesUtil(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * false when the key was never stored.
     */
    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getBoolean right after this sees the new value.
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
