package com.applovin.mediation;

/**
 * Stand-in for a MAX error (see com.applovin.sdk.AppLovinSdk).
 */
public interface MaxError {
    int getCode();
}
