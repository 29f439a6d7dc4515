package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

/**
 * Stand-in for a MAX interstitial (see com.applovin.sdk.AppLovinSdk and StubAdUnit).
 */
public class MaxInterstitialAd {
    private final StubAdUnit unit;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        unit = new StubAdUnit(adUnitId, MaxAdFormat.INTERSTITIAL, activity);
    }

    public void setListener(MaxAdListener listener) {
        unit.listener = listener;
    }

    public void loadAd() {
        unit.load();
    }

    public boolean isReady() {
        return unit.ready;
    }

    /**
     * The placement is ignored here, whereas the SDK reports it with the ad's events.
     */
    public void showAd(String placement) {
        unit.show();
    }

    public void destroy() {
        unit.destroy();
    }
}
