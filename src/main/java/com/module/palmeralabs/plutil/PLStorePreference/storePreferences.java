/*
 * Reads and writes single string and boolean values in the app's default SharedPreferences,
 * looking the preferences up from the context again on every call.
 */
package com.module.palmeralabs.plutil.PLStorePreference;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Values kept in the app's default SharedPreferences. An unset key reads as null or false.
 */
public class storePreferences {

    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void setString(Context context, String key, String value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // getString straight after sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
