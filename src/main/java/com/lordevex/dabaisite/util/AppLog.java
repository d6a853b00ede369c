package com.lordevex.dabaisite.util;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * App log over android.util.Log with the tag "DaBai".
 */
public class AppLog {

    private static final String TAG = "DaBai";

    /**
     * Logs an error; the message is formatted with String.format only when args are given, and
     * logged as is when the format does not fit them.
     */
    public static void e(String fmt, Object... args) {
        String msg = fmt;
        if (fmt != null && args != null && args.length > 0) {
            try {
                msg = String.format(fmt, args);
            } catch (IllegalFormatException e) {
                msg = fmt;
            }
        }
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Logs a debug message.
     */
    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
