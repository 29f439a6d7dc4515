/*
 * Hands one recorded response, read from a file, to an anonymous subclass of c and prints every
 * callback that comes back. The count and failure callbacks each release a one-shot latch, so the
 * run ends when either of them arrives, or after five seconds.
 */
package example;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.c.b;
import com.mbridge.msdk.foundation.same.net.k;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.reward.c.c;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The reward response handler's example: gives the handler the unit id -Dunit, the request type
 * -Dtype (0 campaign list, 1 frames) and the response JSON in the file -Dresponse, and prints
 * what it reports.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardResponseExample {

    @Test
    public void handleResponse() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The type property defaults to 0, the campaign-list request, when -Dtype is not given.
        c handler = new c(Integer.parseInt(System.getProperty("type", "0"))) {
            @Override
            public void a(List<Frame> frames) {
                System.out.println("frames: " + frames);
            }

            @Override
            public void a(List<b> headers, CampaignUnit campaignUnit) {
                System.out.println("headers: " + headers + ", unit: " + campaignUnit);
            }

            @Override
            public void a(int count) {
                System.out.println("count: " + count);
                // Releases the latch so that the wait below ends early.
                done.countDown();
            }

            @Override
            public void b(int code, String message) {
                System.out.println("failure: " + code + " " + message);
                // Releases the same latch, so the run also ends on a failure.
                done.countDown();
            }
        };
        handler.a(System.getProperty("unit", "unit_1"));
        // The file is read whole as UTF-8. The response property has no default, so -Dresponse
        // must be set.
        String body = new String(Files.readAllBytes(Paths.get(System.getProperty("response"))), "UTF-8");
        // The header list is empty here, so the headers callback prints [].
        handler.a(new k<>(new JSONObject(body), new com.mbridge.msdk.foundation.same.net.c.c(new ArrayList<>())));
        // The result of await is ignored, so the run ends after five seconds even if neither count
        // nor failure arrived.
        done.await(5, TimeUnit.SECONDS);
    }
}
