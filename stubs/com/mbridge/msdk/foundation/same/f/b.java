package com.mbridge.msdk.foundation.same.f;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Mintegral SDK's background executor (see
 * com.mbridge.msdk.foundation.same.net.f_2): one worker thread.
 */
public class b {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mbridge-worker");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorService a() {
        return executor;
    }
}
