package com.mbridge.msdk.foundation.same.net.f;

/**
 * Stand-in for the Mintegral SDK's error text helper (see com.mbridge.msdk.foundation.same.net.f_2).
 */
public class a {
    public static String a(com.mbridge.msdk.foundation.same.net.a.a error) {
        return error.b;
    }
}
