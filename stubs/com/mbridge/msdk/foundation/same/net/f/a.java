package com.mbridge.msdk.foundation.same.net.f;

/**
 * Stand-in for the Mintegral SDK's error text helper (see com.mbridge.msdk.foundation.same.net.f_2).
 */
public class a_2 {
    public static String a(com.mbridge.msdk.foundation.same.net.a.a_2 error) {
        return error.b;
    }
}
