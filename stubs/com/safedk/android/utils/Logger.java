package com.safedk.android.utils;

import android.util.Log;

/**
 * Stand-in for SafeDK's logger (part of the ad service, not rebuilt here; see the README).
 */
public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
