package com.sellarel.jlimomapprototype.utils;

import android.util.Log;

/**
 * Debug log of the app.
 */
public class Logger {

    public static void print(String tag, String message) {
        Log.d(tag, message);
    }
}
