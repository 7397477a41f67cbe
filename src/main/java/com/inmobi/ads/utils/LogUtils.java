/*
 * Writes the message to the Android error log under tag LogUtils.
 */
package com.inmobi.ads.utils;

import android.util.Log;

public class LogUtils {
    public static void logError(String message) {
        Log.e("LogUtils", message);
    }
}
