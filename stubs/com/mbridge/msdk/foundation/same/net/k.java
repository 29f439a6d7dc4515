package com.mbridge.msdk.foundation.same.net;

import com.mbridge.msdk.foundation.same.net.c.c;

/**
 * Stand-in for a Mintegral network response (see f_2): a is the body, c its headers.
 */
public class k<T> {
    public final T a;
    public final c c;

    public k(T body, c headers) {
        this.a = body;
        this.c = headers;
    }
}
