/*
 * Base for the app's Robolectric tests. It starts SdkActivity, runs the paused main looper,
 * switches connectivity, finds scheduled alarms and reads the recorded AppsFlyer events and Unity
 * messages. After each test it uses reflection to reset the static fields of the ad and
 * attribution classes, so the next test builds them again. controller is valid only after
 * startActivity.
 */
package unity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.appsflyer.AppsFlyerLib;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import os.sdk.ad.med.ad.AdCtl;
import os.sdk.ad.med.ad.AdConfig;
import os.sdk.ad.med.ad.applovin.BannerAdMgr;
import os.sdk.ad.med.ad.applovin.MrecAdMgr;
import os.sdk.ad.med.ad.applovin.RewardedAdManager;
import os.sdk.usersource.usersourcesdk.AppsFlyer.AFCtl;
import os.sdk.usersource.usersourcesdk.alarm.AlarmManager;
import os.sdk.usersource.usersourcesdk.alarm.AlarmManagerPool;
import os.sdk.usersource.usersourcesdk.utils.PreferenceCache;

/**
 * Robolectric starts UnityApplication from the manifest before each test; the app's singletons
 * keep the first context they get, so after each test they are cleared for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<SdkActivity> controller;

    protected SdkActivity startActivity() {
        // setup() takes the activity through to resumed and visible. idle() then runs the work the
        // app posted to the main looper during those steps.
        controller = Robolectric.buildActivity(SdkActivity.class).setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        // Runs only the tasks already due on the paused looper. Delayed tasks wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        // Moves the looper clock forward by ms and runs every task due by then, including alarms
        // when auto-schedule is on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Connects or disconnects the device, and tells the app's receivers. */
    protected static void setNetwork(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, connected,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // A disconnected state clears the active network instead of setting a disconnected one, so
        // the app sees no network at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected ? info : null);
        // The broadcast wakes the registered connectivity receivers, and idle() lets them finish
        // before the test goes on.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** The alarm the app's AlarmManager holds for that request code, or null. */
    protected static ShadowAlarmManager.ScheduledAlarm scheduledAlarm(int requestCode) {
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Alarms are matched by their PendingIntent request code. If two alarms share a code,
            // the first one found is returned.
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return alarm;
            }
        }
        return null;
    }

    /** The names of the events the AppsFlyer stand-in received, in order. */
    protected static List<String> eventNames() {
        // An empty prefix matches every name.
        return eventNames("");
    }

    /** The same, only those that start with the prefix (analytics timers send events of their own). */
    protected static List<String> eventNames(String prefix) {
        List<String> names = new ArrayList<>();
        // Locks the list itself, since events may be added from other threads while it is being
        // read.
        synchronized (AppsFlyerLib.events) {
            for (AppsFlyerLib.Event event : AppsFlyerLib.events) {
                if (event.name.startsWith(prefix)) {
                    names.add(event.name);
                }
            }
        }
        return names;
    }

    /** The values of each event of that name, in order. */
    protected static List<Map<String, Object>> valuesOf(String eventName) {
        List<Map<String, Object>> values = new ArrayList<>();
        synchronized (AppsFlyerLib.events) {
            for (AppsFlyerLib.Event event : AppsFlyerLib.events) {
                if (event.name.equals(eventName)) {
                    values.add(event.values);
                }
            }
        }
        return values;
    }

    /** Each message to the game as "method(message)", in order. */
    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        synchronized (UnityPlayer.messages) {
            for (String[] message : UnityPlayer.messages) {
                // Index 1 holds the method and index 2 the message. Index 0 is left out.
                messages.add(message[1] + "(" + message[2] + ")");
            }
        }
        return messages;
    }

    protected static void clearRecords() {
        AppsFlyerLib.events.clear();
        UnityPlayer.messages.clear();
    }

    @After
    public void clearAppState() throws Exception {
        // Sets whichever of sInstance or instance each class declares to null, so the singletons
        // are built again against the next test's context.
        for (Class<?> type : new Class<?>[]{AdCtl.class, AdConfig.class, BannerAdMgr.class, MrecAdMgr.class,
                RewardedAdManager.class, AFCtl.class, AlarmManagerPool.class, PreferenceCache.class}) {
            for (String name : new String[]{"sInstance", "instance"}) {
                setStatic(type, name, null);
            }
        }
        ((List<?>) getStatic(AdCtl.class, "adLoaders")).clear();
        setStatic(AdCtl.class, "sInitialized", false);
        // Restores the flags and times that a new process would start with: firstResumePending
        // true, and no last show times.
        setStatic(AdCtl.class, "firstResumePending", true);
        setStatic(AdCtl.class, "lastInterstitialShowTime", null);
        setStatic(AdCtl.class, "lastRewardShowTime", null);
        setStatic(AdCtl.class, "lastResumeShowTime", null);
        setStatic(RewardedAdManager.class, "loadToShow", false);
        setStatic(RewardedAdManager.class, "readyListener", null);
        setStatic(RewardedAdManager.class, "readyPending", false);
        setStatic(AlarmManager.class, "alarmCount", 0);
        ((Map<?, ?>) getStatic(MaxRewardedAd.class, "instances")).clear();
        // Resets AppLovin consent, which the German SIM test sets to true.
        AppLovinPrivacySettings.setHasUserConsent(false, null);
        SdkActivity.activity = null;
        clearRecords();
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        // Unlike setStatic, a missing field throws here and fails the teardown.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field;
        try {
            field = type.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return;
        }
        field.setAccessible(true);
        field.set(null, value);
    }
}
