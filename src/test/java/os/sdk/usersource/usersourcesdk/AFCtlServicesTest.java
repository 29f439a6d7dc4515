/*
 * Checks AFCtl's services outside the activity: online time fetched over HTTP from a local time
 * server, the mail composer intent, connectivity callbacks and the stop of the channel-report
 * alarm on destroy. AppTestBase supplies looper control, network switching and the alarm lookup.
 */
package os.sdk.usersource.usersourcesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import onlinetime.OnlineTimeServer;
import os.sdk.usersource.usersourcesdk.AppsFlyer.AFCtl;
import os.sdk.usersource.usersourcesdk.utils.HttpClient;
import unity.AppTestBase;

public class AFCtlServicesTest extends AppTestBase {

    /**
     * Blocks until getOnlineTime calls back, since the answer may come on another thread. The
     * AtomicReference carries the value across threads, and the latch fails the test after 20
     * seconds.
     */
    private static String onlineTime() throws InterruptedException {
        CountDownLatch answered = new CountDownLatch(1);
        AtomicReference<String> time = new AtomicReference<>();
        AFCtl.instance().getOnlineTime(value -> {
            time.set(value);
            answered.countDown();
        });
        assertTrue(answered.await(20, TimeUnit.SECONDS));
        return time.get();
    }

    @Test
    public void onlineTimeComesFromTheTimeServerAndIsNullWhileItIsDown() throws Exception {
        // Port 0 lets the server pick a free port. The URL reaches the HTTP client through a
        // system property.
        HttpServer server = OnlineTimeServer.start(0);
        String url = "http://localhost:" + server.getAddress().getPort() + "/time";
        System.setProperty(HttpClient.ONLINE_TIME_URL_SETTING, url);
        try {
            // The answer is expected in the form yyyy-MM-dd HH:mm:ss. Once the server is stopped,
            // the same call must still call back, with null.
            assertTrue(onlineTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
            server.stop(0);
            assertNull(onlineTime());
        } finally {
            // Stopping again in finally covers an assertion that fails before the first stop. The
            // property is cleared so that later tests don't see this URL.
            server.stop(0);
            System.clearProperty(HttpClient.ONLINE_TIME_URL_SETTING);
        }
    }

    @Test
    public void sendEmailOpensTheMailComposerWithTheHtmlBody() {
        AFCtl.instance().sendEmail("help@example.com", "Help", "Stuck on level 3", "u1", "pkg", "14");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:help@example.com", intent.getDataString());
        assertEquals("Help", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = intent.getStringExtra(Intent.EXTRA_HTML_TEXT);
        assertTrue(body.contains("<p style=\"font-weight: bold;\">Stuck on level 3</p>"));
        assertTrue(body.contains("<p>User ID: u1</p>"));
    }

    @Test
    public void networkStatusListenerHearsEachConnectivityChange() {
        // The list is synchronized because the listener may be called off the test thread.
        List<Boolean> heard = Collections.synchronizedList(new ArrayList<>());
        AFCtl.instance().setNetWorkStatusListener(heard::add);
        setNetwork(false);
        setNetwork(true);
        assertEquals(List.of(false, true), heard);
    }

    @Test
    public void onDestoryStopsTheChannelReport() {
        // A non-organic answer starts the channel report, whose alarm uses request code 3002.
        AppsFlyerLib.getInstance().answerConversion(Map.of("af_status", "Non-organic", "media_source", "x"));
        idle();
        assertNotNull(scheduledAlarm(3002));
        AFCtl.instance().onDestory();
        assertNull(scheduledAlarm(3002));
    }
}
