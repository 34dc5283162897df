// Stand-in for the AppsFlyer SDK's logger (not served by a registry); only what the decompiled tracker files (TimedValue, ConfigParser) call.
package com.appsflyer;

import android.util.Log;

public final class AFLogger {
    private static final String TAG = "AppsFlyer";

    /** Logs at debug level. */
    public static void afDebugLog(String message) {
        Log.d(TAG, message);
    }

    /** Logs an error with its cause. */
    public static void afErrorLog(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** Logs at info level. */
    public static void afInfoLog(String message) {
        Log.i(TAG, message);
    }
}
