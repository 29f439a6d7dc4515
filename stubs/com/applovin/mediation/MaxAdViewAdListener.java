package com.applovin.mediation;

/**
 * Stand-in for the MAX banner and MREC callbacks (see com.applovin.sdk.AppLovinSdk).
 */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
