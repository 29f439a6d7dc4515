package com.mbridge.msdk.foundation.tools;

import android.util.Log;

/**
 * Stand-in for the Mintegral SDK's logger (see com.mbridge.msdk.foundation.same.net.f_2).
 */
public class v {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
