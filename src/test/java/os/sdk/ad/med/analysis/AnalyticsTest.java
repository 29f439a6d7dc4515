/*
 * Drives SdkActivity's game-facing calls and lifecycle under Robolectric and reads the recorded
 * analytics events. The tests cover ad show events and their copies, foreground seconds on pause,
 * forwarding of game events, silence while the app is debuggable, and removal of the rewarded
 * network receiver on destroy. Most tests clear the records after start so that start-up events
 * don't shift the indexes they read.
 */
package os.sdk.ad.med.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Map;

import os.sdk.ad.med.ad.AdCtl;
import os.sdk.ad.med.ad.applovin.RewardedAdManager;
import unity.AppTestBase;
import unity.SdkActivity;

public class AnalyticsTest extends AppTestBase {

    @Test
    public void adEventsCarryThePrefixTheAdTypeAndAppsFlyerIdCopies() {
        SdkActivity activity = startActivity();
        clearRecords();
        // Entry 3 comes back as the show event's "entry" value. idle() runs whatever the call
        // posted to the main looper before the events are read.
        activity.shASDGrHSAdeo(3);
        idle();
        Map<String, Object> shown = valuesOf("bridalix_ad_show").get(0);
        assertEquals("2", shown.get("_Ad_TYPE"));
        assertEquals("3", shown.get("entry"));
        assertEquals("AppLovin", shown.get("ad_source"));
        assertEquals(shown, valuesOf("bridalix_ad_show_vc106").get(0));
        assertTrue(eventNames().contains("bridalix_video_show_vc106"));
        assertTrue(eventNames().contains("bridalix_ad_show_al"));
        assertFalse(eventNames().contains("bridalix_video_trigger_show_vc106"));
    }

    @Test
    public void pauseSendsTheSecondsInTheForegroundAndResumeSendsResume() throws InterruptedException {
        SdkActivity activity = startActivity();
        activity.geiejdpxnhgy();
        AnsManager.onResume();
        // Sleeps just over a second of wall clock so the leave event's "time", in whole seconds,
        // is at least 1. Records are cleared after this, so only the pause's event is read.
        Thread.sleep(1_100);
        clearRecords();
        controller.pause();
        assertTrue(Integer.parseInt((String) valuesOf("bridalix_app_leave").get(0).get("time")) >= 1);
        controller.resume();
        assertEquals(1, valuesOf("bridalix_app_resume").size());
    }

    @Test
    public void gameEventsAreForwardedWithTheirValues() {
        SdkActivity activity = startActivity();
        activity.Lodpjuhoen("level_start", "{\"level\":3,\"mode\":\"hard\"}");
        activity.Lodpjuhoen("menu_open", null);
        // Numbers parsed from the JSON arrive as Double, so 3 is compared as 3.0. A null JSON
        // still sends the event, with null values.
        assertEquals(Map.of("level", 3.0, "mode", "hard"), valuesOf("level_start").get(0));
        assertNull(valuesOf("menu_open").get(0));
    }

    @Test
    public void eventsAreNotForwardedWhileTheAppIsDebuggable() {
        SdkActivity activity = startActivity();
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        // The flag is set after the activity has started, so the test passes only if the
        // debuggable check is made when each event is sent.
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            activity.Lodpjuhoen("level_start", "{}");
            assertTrue(valuesOf("level_start").isEmpty());
        } finally {
            info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        }
    }

    @Test
    public void onDestoryUnregistersTheVideoNetworkReceiver() {
        SdkActivity activity = startActivity();
        // The device is offline before the show with entry 1, and this is the state in which a
        // RewardedAdManager.NetworkReceiver is expected to be registered.
        setNetwork(false);
        activity.shASDGrHSAdeo(1);
        idle();
        assertTrue(videoReceiverRegistered());
        AdCtl.instance(activity).onDestory();
        assertFalse(videoReceiverRegistered());
    }

    /**
     * Scans every receiver registered on the application and returns true at the first
     * RewardedAdManager.NetworkReceiver.
     */
    private static boolean videoReceiverRegistered() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof RewardedAdManager.NetworkReceiver) {
                return true;
            }
        }
        return false;
    }
}
