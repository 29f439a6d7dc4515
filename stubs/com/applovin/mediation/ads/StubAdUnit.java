package com.applovin.mediation.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Part of the AppLovin MAX stand-in (see com.applovin.sdk.AppLovinSdk): one ad unit's loading
 * and showing, shared by the ad classes. Every callback is posted to the main looper, never made
 * inside the call. A load answers onAdLoaded from the "AppLovin" network, or -103 while there is
 * no network.
 */
class StubAdUnit implements MaxAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final int NO_NETWORK = -103;
    static final int NOT_READY = -24;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final Context context;
    MaxAdListener listener;
    boolean ready;
    /** A destroyed unit is not ready and answers no load. */
    boolean destroyed;

    StubAdUnit(String adUnitId, MaxAdFormat format, Context context) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.context = context;
    }

    void load() {
        MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            if (networkConnected()) {
                ready = true;
                listener.onAdLoaded(this);
            } else {
                listener.onAdLoadFailed(adUnitId, error(NO_NETWORK));
            }
        });
    }

    /**
     * A ready ad is displayed, then goes through whileShown, then is hidden, and is no longer
     * ready; an ad that is not ready fails to display.
     */
    void show(Runnable... whileShown) {
        if (!ready) {
            MAIN.post(() -> listener.onAdDisplayFailed(this, error(NOT_READY)));
            return;
        }
        ready = false;
        MAIN.post(() -> listener.onAdDisplayed(this));
        for (Runnable step : whileShown) {
            MAIN.post(step);
        }
        MAIN.post(() -> listener.onAdHidden(this));
    }

    void destroy() {
        destroyed = true;
        ready = false;
    }

    private boolean networkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static MaxError error(int code) {
        return () -> code;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }
}
