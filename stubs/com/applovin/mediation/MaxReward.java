package com.applovin.mediation;

/**
 * Stand-in for a MAX reward (see com.applovin.sdk.AppLovinSdk); the project reads nothing of it.
 */
public interface MaxReward {
}
