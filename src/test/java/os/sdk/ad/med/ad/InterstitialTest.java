/*
 * Exercises interstitials through SdkActivity.shoasdgiash. Indexes 2, 0 and 1 show the game-end,
 * splash and resume units, and each shown unit is read back from the ad_id of its placement event.
 * The file also covers the cooldown kept in AdCtl.lastInterstitialShowTime and the resume fallback
 * to the game-end list. It further covers InterstitialAdList.showAny, the teardown when the
 * activity is destroyed, and the retry timing of InterstitialAdMgr.
 */
package os.sdk.ad.med.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.Test;

import java.util.Date;
import java.util.List;

import os.sdk.ad.med.ad.applovin.InterstitialAdMgr;
import unity.AppTestBase;
import unity.SdkActivity;

public class InterstitialTest extends AppTestBase {

    /**
     * The ad_id of the latest event with that name, or null if none was recorded.
     */
    private static Object shownUnit(String placeEvent) {
        List<java.util.Map<String, Object>> shown = valuesOf(placeEvent);
        return shown.isEmpty() ? null : shown.get(shown.size() - 1).get("ad_id");
    }

    @Test
    public void gameEndSplashAndResumeShowTheirOwnUnitsAndTellTheGameOfTheClose() {
        SdkActivity activity = startActivity();
        clearRecords();
        activity.shoasdgiash(2);
        idle();
        assertEquals("bridalix_gameend_int", shownUnit("bridalix_interstitial_place_gameend"));
        // Closing the game-end interstitial sends one Unity message; by the end of this test the
        // three shown units have sent one each.
        assertEquals(List.of("JKCUstitiaionoshnete()"), unityMessages());

        activity.shoasdgiash(0);
        idle();
        assertEquals("bridalix_splash_int", shownUnit("bridalix_interstitial_place_start"));

        activity.shoasdgiash(1);
        idle();
        // The first resume call shows nothing. Only the second shows the resume unit.
        assertEquals(null, shownUnit("bridalix_interstitial_place_resume"));
        activity.shoasdgiash(1);
        idle();
        assertEquals("bridalix_resume_int", shownUnit("bridalix_interstitial_place_resume"));
        assertEquals(3, unityMessages().size());
    }

    @Test
    public void gameEndWaitsOutTheInterstitialCooldown() {
        SdkActivity activity = startActivity();
        activity.shoasdgiash(2);
        idle();
        clearRecords();
        activity.shoasdgiash(2);
        idle();
        assertEquals(List.of(), unityMessages());
        // A second game end right after the first sent nothing, while a last show 16 s back lets
        // the third through. The cooldown therefore ends somewhere between zero and 16 seconds.
        AdCtl.lastInterstitialShowTime = new Date(System.currentTimeMillis() - 16_000);
        activity.shoasdgiash(2);
        idle();
        assertEquals(List.of("JKCUstitiaionoshnete()"), unityMessages());
    }

    @Test
    public void resumeUsesTheGameEndListWhenNoResumeUnitsAreConfigured() {
        SdkActivity activity = startActivity();
        // With the resume list empty, resume must fall back to the game-end units.
        AdConfig.getResumeAds().clear();
        activity.shoasdgiash(1);
        // Two calls, since the first resume call shows nothing.
        activity.shoasdgiash(1);
        idle();
        assertEquals("bridalix_gameend_int", shownUnit("bridalix_interstitial_place_resume"));
    }

    @Test
    public void showAnyShowsTheReadyUnit() {
        SdkActivity activity = startActivity();
        AdConfigItem item = new AdConfigItem();
        item.setAdId("unit_x");
        item.setAdPlatform("AppLovin");
        InterstitialAdList group = new InterstitialAdList(activity, List.of(item), false);
        // Lets unit_x load first, so showAny has a ready unit and answers true.
        idle();
        clearRecords();
        assertTrue(group.showAny());
        idle();
        assertEquals("unit_x", valuesOf("bridalix_ad_show").get(0).get("ad_id"));
    }

    @Test
    public void destroyReleasesTheAdsAndTheNextActivityShowsItsOwn() {
        setNetwork(false);
        startActivity();
        controller.pause().stop().destroy();
        clearRecords();
        setNetwork(true);
        idleFor(3 * MaxAdView.REFRESH_MILLIS);
        // Loads left pending offline must not resume after destroy. Reconnecting and waiting three
        // refresh periods gives no ad events at all.
        assertEquals(List.of(), eventNames("bridalix_ad"));

        SdkActivity activity = startActivity();
        activity.shoasdgiash(2);
        idle();
        assertEquals("bridalix_gameend_int", shownUnit("bridalix_interstitial_place_gameend"));
    }

    @Test
    public void failedLoadRetriesAfterThreeSecondsAndNoNetworkWaitsForIt() {
        SdkActivity activity = startActivity();
        InterstitialAdList group = new InterstitialAdList(activity, List.of(), false);
        InterstitialAdMgr unit = new InterstitialAdMgr(activity, group, "unit_x", 0);
        idle();
        clearRecords();
        unit.onAdLoadFailed("unit_x", () -> -1);
        idleFor(2_999);
        assertTrue(valuesOf("bridalix_ad_request").isEmpty());
        // With the network up, a failed load is requested again after 3000 ms: nothing at 2999 ms,
        // one request at 3000 ms.
        idleFor(1);
        assertEquals("AppLovin", valuesOf("bridalix_ad_request").get(0).get("ad_source"));

        setNetwork(false);
        clearRecords();
        unit.onAdLoadFailed("unit_x", () -> -103);
        idleFor(10_000);
        assertTrue(valuesOf("bridalix_ad_request").isEmpty());
        setNetwork(true);
        // Offline, no request comes even after 10 s. Reconnecting alone brings it, with no further
        // idling.
        assertEquals("unit_x", valuesOf("bridalix_ad_request").get(0).get("ad_id"));
    }
}
