/*
 * Defines only four formats, while the AppLovin library also defines others, such as LEADER and
 * NATIVE.
 */
package com.applovin.mediation;

/**
 * Stand-in for the MAX ad formats (see com.applovin.sdk.AppLovinSdk).
 */
public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC");
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
