package com.mbridge.msdk.foundation.same.net;

import com.mbridge.msdk.foundation.same.net.a.a;

/**
 * Stand-in for the Mintegral SDK's base response listener (an ad SDK our registries don't serve;
 * see the README). The SDK calls a() when a request starts, a(response) with its answer, or
 * a(error) when the network fails; a(long) keeps the time of a good answer, and a(int) is the
 * listener's count callback.
 */
public abstract class f_2<T> {
    private long responseTime;

    public void a() {
    }

    public void a(k<T> response) {
    }

    public abstract void a(a error);

    public void a(long time) {
        responseTime = time;
    }

    public abstract void a(int count);
}
