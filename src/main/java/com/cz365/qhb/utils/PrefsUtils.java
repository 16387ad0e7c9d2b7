/*
 * Reads and writes single values in one private SharedPreferences file; a missing key reads as
 * false, an empty string or 0.
 */
package com.cz365.qhb.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

    private static final String PREFS_NAME = "qhb_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // Gives the same result as getBooleanDefault; both default to false.
        return getBooleanDefault(context, key);
    }

    public static boolean getBooleanDefault(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a put already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
