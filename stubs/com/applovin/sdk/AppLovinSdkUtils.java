package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the SDK's utilities (see AppLovinSdk).
 */
public class AppLovinSdkUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
