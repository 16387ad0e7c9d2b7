/*
 * Writes a message to the platform debug log under one fixed tag.
 */
package com.cz365.qhb.utils;

import android.util.Log;

public class LogUtils {

    public static void debug(String msg) {
        Log.d("qhb_debug", msg);
    }
}
