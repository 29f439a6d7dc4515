package com.applovin.mediation;

/**
 * Stand-in for a loaded MAX ad (see com.applovin.sdk.AppLovinSdk).
 */
public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    MaxAdFormat getFormat();
}
