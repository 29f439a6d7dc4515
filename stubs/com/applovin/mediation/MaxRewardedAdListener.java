package com.applovin.mediation;

/**
 * Stand-in for the MAX rewarded callbacks (see com.applovin.sdk.AppLovinSdk).
 */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
