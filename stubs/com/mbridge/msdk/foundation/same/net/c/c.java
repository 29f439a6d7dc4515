package com.mbridge.msdk.foundation.same.net.c;

import java.util.List;

/**
 * Stand-in for a Mintegral response's header block (see com.mbridge.msdk.foundation.same.net.f_2):
 * d is the list of headers.
 */
public class c {
    public final List<b> d;

    public c(List<b> headers) {
        this.d = headers;
    }
}
