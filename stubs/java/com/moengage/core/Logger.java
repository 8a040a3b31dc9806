// Stand-in for the MoEngage SDK's Logger: writes to the Android log under the tag "MoEngage".
package com.moengage.core;

import android.util.Log;

public final class Logger {
    private static final String TAG = "MoEngage";
    private static int logLevel;
    private static boolean logStatus;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogStatus(boolean status) {
        logStatus = status;
    }

    /**
     * Logs whatever logLevel and logStatus hold, though the SDK's Logger uses them to filter
     * output.
     */
    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void f(String message, Throwable throwable) {
        Log.wtf(TAG, message, throwable);
    }
}
