package com.safedk.android.internal;

import android.app.Application;

/**
 * Stand-in for SafeDK's start-up hook (part of the ad service, not rebuilt here; see the README).
 * The service watches ad SDKs from this call; here there is nothing to watch.
 */
public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
