/*
 * Feeds conversion and failure answers into AppsFlyerLib and checks the results: the status
 * message to the game, the events, the stored answer, and the repeating channel-report alarm with
 * request code 3002. Some tests answer before any activity starts, which covers reports that have
 * to wait for the game.
 */
package unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashMap;
import java.util.Map;

import os.sdk.usersource.usersourcesdk.AppsFlyer.AFCtl;
import os.sdk.usersource.usersourcesdk.utils.PreferenceCache;

public class AttributionTest extends AppTestBase {
    private static final int CHANNEL_REPORT = 3002;

    @Before
    public void fireAlarmsAsTheClockMoves() {
        ShadowAlarmManager.setAutoSchedule(true);
    }

    private static Map<String, Object> answer(String status) {
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", status);
        if (status.equals("Non-organic")) {
            data.put("media_source", "unityads_int");
            data.put("campaign", "spring_us_123");
        }
        return data;
    }

    @Test
    public void organicAnswerSendsStatusZeroToTheGame() {
        startActivity();
        AppsFlyerLib.getInstance().answerConversion(answer("Organic"));
        idle();
        assertTrue(unityMessages().contains("JFHsFStatlyeriinhnus(0)"));
        assertTrue(eventNames().contains("Bridalix_AWX_Organic_1.1.2"));
        assertNull(scheduledAlarm(CHANNEL_REPORT));
    }

    @Test
    public void nonOrganicAnswerIsStoredAndReportedUntilTheGameTakesIt() {
        AppsFlyerLib.getInstance().answerConversion(answer("Non-organic"));
        idle();
        // Lets the report alarm, which repeats every 500 ms, fire with no activity to take it. The
        // answer stays stored.
        idleFor(1500);
        assertTrue(UnityApplication.unityApplication.isAFOK);
        assertEquals(1, UnityApplication.unityApplication.afStatus);
        assertEquals(500, scheduledAlarm(CHANNEL_REPORT).interval);
        assertEquals("unityads_int@_@123", AFCtl.instance().getMediaSourceAndCampaign());
        assertTrue(eventNames().contains("Bridalix_af_safe_channel"));

        SdkActivity activity = startActivity();
        clearRecords();
        // Once the activity exists, geiejdpxnhgy returns "0" and the first Unity message carries
        // status 1. After that the report alarm is gone.
        assertEquals("0", activity.geiejdpxnhgy());
        assertEquals("JFHsFStatlyeriinhnus(1)", unityMessages().get(0));
        assertTrue(eventNames().contains("Bridalix_AWX_NoOrganic_1.1.2"));
        assertNull(scheduledAlarm(CHANNEL_REPORT));
    }

    @Test
    public void liveReportGoesStraightToARunningActivityOnce() {
        startActivity();
        AppsFlyerLib.getInstance().answerConversion(answer("Non-organic"));
        idle();
        idleFor(2000);
        // Across 2 s of alarm time, the status 1 message reaches the game exactly once.
        assertEquals(1, unityMessages().stream().filter("JFHsFStatlyeriinhnus(1)"::equals).count());
    }

    @Test
    public void channelReportStopsItselfAfter240Reports() {
        AppsFlyerLib.getInstance().answerConversion(answer("Non-organic"));
        idle();
        // 240 reports at 500 ms take 120 s. The alarm is still there after them and gone after one
        // more interval.
        idleFor(240 * 500);
        assertNotNull(scheduledAlarm(CHANNEL_REPORT));
        idleFor(500);
        assertNull(scheduledAlarm(CHANNEL_REPORT));
    }

    @Test
    public void storedAnswerIsReplayedAtTheNextStartWithoutRewritingIt() {
        AppsFlyerLib.getInstance().answerConversion(answer("Non-organic"));
        idle();
        // After notifyAF, the stored campaign is overwritten with "kept" and onCreate runs again.
        // The report restarts from storage, and a new answer must not replace the stored campaign.
        AFCtl.instance().notifyAF();
        PreferenceCache.getInstance(UnityApplication.unityApplication).putString("sp_campaign", "kept");

        UnityApplication.unityApplication.onCreate();
        assertNotNull(scheduledAlarm(CHANNEL_REPORT));
        AppsFlyerLib.getInstance().answerConversion(answer("Non-organic"));
        idle();
        assertEquals("unityads_int@_@kept", AFCtl.instance().getMediaSourceAndCampaign());
    }

    @Test
    public void failureReachesTheListenerAndSendsNoStatus() {
        startActivity();
        AppsFlyerLib.getInstance().answerFailure("timeout");
        idle();
        // The failure reason arrives as the af_fail value. isAFOK stays false and no status
        // message is sent.
        assertEquals("timeout", valuesOf("Bridalix_af_fail").get(0).get("af_fail"));
        assertFalse(UnityApplication.unityApplication.isAFOK);
        assertFalse(unityMessages().stream().anyMatch(m -> m.startsWith("JFHsFStatlyeriinhnus")));
    }
}
