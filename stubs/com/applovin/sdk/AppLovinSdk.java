package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the AppLovin MAX SDK entry point (an ad service that is not rebuilt here; see the
 * README). initializeSdk answers its listener on the main looper.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;
    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public void showMediationDebugger() {
        Log.d("AppLovinStub", "mediation debugger, provider " + mediationProvider);
    }
}
