package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a MAX rewarded ad (see com.applovin.sdk.AppLovinSdk and StubAdUnit): one instance
 * per unit id. A shown ad starts, completes and rewards the user before it is hidden.
 */
public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final StubAdUnit unit;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        unit = new StubAdUnit(adUnitId, MaxAdFormat.REWARDED, activity);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, activity);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
        unit.listener = listener;
    }

    public void loadAd() {
        unit.load();
    }

    public boolean isReady() {
        return unit.ready;
    }

    /**
     * The start, completion and reward callbacks are queued together with no playback between
     * them, whereas the SDK calls them as the user watches.
     */
    public void showAd() {
        MaxReward reward = new MaxReward() {
        };
        unit.show(() -> listener.onRewardedVideoStarted(unit),
                () -> listener.onRewardedVideoCompleted(unit),
                () -> listener.onUserRewarded(unit, reward));
    }
}
