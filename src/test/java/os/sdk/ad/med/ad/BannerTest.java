/*
 * Checks the banner and MREC views inside SdkActivity's containers. It covers visibility as the
 * game's calls toggle it and the release of the old view when the banner loads again. It also
 * covers the two refresh modes, counted by bridalix_ad_banner_load events, and the banner hiding
 * while an MREC shows.
 */
package os.sdk.ad.med.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.Test;

import os.sdk.ad.med.R;
import unity.AppTestBase;
import unity.SdkActivity;

public class BannerTest extends AppTestBase {

    /**
     * Each container is expected to hold its ad view as the first child.
     */
    private static View child(SdkActivity activity, int containerId) {
        return ((ViewGroup) activity.findViewById(containerId)).getChildAt(0);
    }

    private static long bannerLoads() {
        // Counts the recorded load events since the last clearRecords.
        return valuesOf("bridalix_ad_banner_load").size();
    }

    @Test
    public void bannerShowsAndHidesForTheGame() {
        SdkActivity activity = startActivity();
        activity.shosasdfnner();
        assertEquals(View.VISIBLE, child(activity, R.id.adContainer).getVisibility());
        activity.hinndasdgher();
        assertEquals(View.GONE, child(activity, R.id.adContainer).getVisibility());
    }

    @Test
    public void aSecondBannerLoadReleasesTheFirstView() {
        SdkActivity activity = startActivity();
        View first = child(activity, R.id.adContainer);
        AdCtl.instance(activity).initBannerAd(activity);
        // A null parent shows that the first view was taken out of the container.
        assertNull(first.getParent());
    }

    @Test
    public void refreshBnLoadsOnceAndAutoRefreshBnKeepsLoading() {
        SdkActivity activity = startActivity();
        AdCtl ads = AdCtl.instance(activity);
        activity.shosasdfnner();
        ads.refreshBn();
        clearRecords();
        // Over three refresh periods refreshBn gives exactly one load. After autoRefreshBn, the
        // same span gives one load per period, three.
        idleFor(3 * MaxAdView.REFRESH_MILLIS);
        assertEquals(1, bannerLoads());
        ads.autoRefreshBn();
        clearRecords();
        idleFor(3 * MaxAdView.REFRESH_MILLIS);
        assertEquals(3, bannerLoads());
    }

    @Test
    public void mrecHidesTheBannerWhileItShows() {
        SdkActivity activity = startActivity();
        AdCtl ads = AdCtl.instance(activity);
        activity.shosasdfnner();
        ads.initMRECAd(activity);
        // Lets the MREC load. It stays GONE until showMaxMrecAd is called.
        idle();
        assertEquals(View.GONE, child(activity, R.id.mrecContainer).getVisibility());
        ads.showMaxMrecAd(true);
        assertEquals(View.VISIBLE, child(activity, R.id.mrecContainer).getVisibility());
        assertEquals(View.GONE, child(activity, R.id.adContainer).getVisibility());
        ads.hideMaxMrecAd();
        assertEquals(View.GONE, child(activity, R.id.mrecContainer).getVisibility());
        // Hiding the MREC makes the banner, hidden while the MREC showed, visible again.
        assertEquals(View.VISIBLE, child(activity, R.id.adContainer).getVisibility());
    }
}
