/*
 * Tests rewarded video through SdkActivity.shASDGrHSAdeo and AdCtl.isVideoAdReady. It checks the
 * Unity messages sent for a reward, the loading window, a late play and a close without reward.
 * Connectivity is the lever: going offline after a video plays leaves none ready, and
 * setNetwork(true) alone makes the next one load and play.
 */
package os.sdk.ad.med.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import os.sdk.ad.med.ad.applovin.RewardedAdManager;
import os.sdk.ad.med.listener.VideoAdIsReadyListener;
import unity.AppTestBase;
import unity.SdkActivity;

public class RewardedVideoTest extends AppTestBase {

    /**
     * A minimal rewarded MaxAd for one unit, used to call RewardedAdManager's callbacks by hand.
     */
    static MaxAd ad(String unitId) {
        return new MaxAd() {
            public String getAdUnitId() {
                return unitId;
            }

            public String getNetworkName() {
                return "AppLovin";
            }

            public MaxAdFormat getFormat() {
                return MaxAdFormat.REWARDED;
            }
        };
    }

    /** Plays the loaded video while the device is offline, so the next one can't load. */
    private SdkActivity startWithNoVideoReady() {
        SdkActivity activity = startActivity();
        setNetwork(false);
        // Playing uses up the loaded video, and while offline no replacement can load.
        activity.shASDGrHSAdeo(1);
        idle();
        clearRecords();
        return activity;
    }

    @Test
    public void readyVideoRewardsTheGameAndItsCloseSendsNoFailure() {
        SdkActivity activity = startActivity();
        clearRecords();
        activity.shASDGrHSAdeo(1);
        idle();
        assertEquals(List.of("ReasdtchwarddashVidte()"), unityMessages());
        assertTrue(eventNames().contains("bridalix_video_reward"));
    }

    @Test
    public void videoThatIsNotReadyShowsTheLoadingWindowThenPlaysOnceLoaded() {
        SdkActivity activity = startWithNoVideoReady();
        activity.shASDGrHSAdeo(2);
        idle();
        assertEquals(List.of("Rewardasdhaagindow()"), unityMessages());
        setNetwork(true);
        // Reconnecting loads the video and plays it straight away. Two more messages follow the
        // loading window's.
        assertEquals(List.of("Rewardasdhaagindow()", "ReasdinddVidehawaroWow()", "ReasdtchwarddashVidte()"),
                unityMessages());
    }

    @Test
    public void videoClosedWithoutTheRewardTellsTheGame() {
        startActivity();
        clearRecords();
        // Hiding the ad with no reward before it gives the game Rewatcashil().
        RewardedAdManager.getInstance(null).onAdHidden(ad("bridalix_reward"));
        assertEquals(List.of("Rewatcashil()"), unityMessages());
    }

    @Test
    public void isVideoAdReadyAnswersAtOnceThenOnceMoreWhenTheVideoLoads() {
        SdkActivity activity = startWithNoVideoReady();
        List<String> heard = new ArrayList<>();
        AdCtl.instance(activity).isVideoAdReady(new VideoAdIsReadyListener() {
            public void videoAdReady() {
                heard.add("videoAdReady");
            }

            public void isReady(boolean ready) {
                heard.add("isReady " + ready);
            }
        });
        idle();
        // Without a ready video, the listener is told false straight away.
        assertEquals(List.of("isReady false"), heard);
        setNetwork(true);
        // The second reconnect must not add another videoAdReady. Only one is expected.
        setNetwork(true);
        assertEquals(List.of("isReady false", "videoAdReady"), heard);
    }
}
