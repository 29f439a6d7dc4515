package com.mbridge.msdk.foundation.same.net.c;

/**
 * Stand-in for one Mintegral response header (see com.mbridge.msdk.foundation.same.net.f_2).
 */
public class b {
    public final String name;
    public final String value;

    public b(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
