package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

/**
 * Stand-in for a MAX banner or MREC view (see com.applovin.sdk.AppLovinSdk and StubAdUnit): a
 * View that loads again every REFRESH_MILLIS while auto refresh is on.
 */
public class MaxAdView extends FrameLayout {
    public static final long REFRESH_MILLIS = 30_000;
    private final StubAdUnit unit;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            unit.load();
            StubAdUnit.MAIN.postDelayed(this, REFRESH_MILLIS);
        }
    };

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        unit = new StubAdUnit(adUnitId, format, context);
    }

    public void setListener(MaxAdViewAdListener listener) {
        unit.listener = listener;
    }

    public void loadAd() {
        unit.load();
    }

    /**
     * Refresh starts only from this call and repeats every 30 seconds, whereas the SDK refreshes a
     * loaded banner on its own until it is stopped.
     */
    public void startAutoRefresh() {
        StubAdUnit.MAIN.removeCallbacks(refresh);
        StubAdUnit.MAIN.postDelayed(refresh, REFRESH_MILLIS);
    }

    public void stopAutoRefresh() {
        StubAdUnit.MAIN.removeCallbacks(refresh);
    }

    public void destroy() {
        stopAutoRefresh();
        unit.destroy();
    }
}
