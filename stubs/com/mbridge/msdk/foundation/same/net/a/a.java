package com.mbridge.msdk.foundation.same.net.a;

/**
 * Stand-in for a Mintegral network error (see com.mbridge.msdk.foundation.same.net.f_2): a is
 * its code, b its message.
 */
public class a {
    public final int a;
    public final String b;

    public a(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
