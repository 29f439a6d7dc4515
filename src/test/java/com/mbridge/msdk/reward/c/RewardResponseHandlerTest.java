/*
 * Drives a recording subclass of c with hand-written JSON responses and with one network error. It
 * checks which callbacks arrive, and in what order, for request types 0 and 1. Each Recorder adds
 * one line per callback to a list. The count or failure callback opens the Recorder's latch, so
 * answer() returns only once the exchange has ended. The network-error case reads its reports
 * straight away, without waiting.
 */
package com.mbridge.msdk.reward.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.a.a;
import com.mbridge.msdk.foundation.same.net.c.b;
import com.mbridge.msdk.foundation.same.net.k;
import com.mbridge.msdk.out.Frame;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unity.AppTestBase;

public class RewardResponseHandlerTest extends AppTestBase {
    /**
     * Two ads. Used as the campaign-unit body, and also as each of the two frames in the frames
     * test.
     */
    private static final String ADS = "{\"ads\":[{\"id\":\"c1\"},{\"id\":\"c2\"}]}";

    /** Keeps what the handler reports, in order. */
    private static class Recorder extends c {
        /**
         * A synchronized list, so lines added by whichever thread runs the callbacks can be read
         * by the test after the latch.
         */
        final List<String> reports = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch done = new CountDownLatch(1);

        Recorder(int requestType) {
            super(requestType);
            // unit_1 is the name the campaign-list assertion expects to see inside the
            // CampaignUnit text.
            a("unit_1");
        }

        @Override
        public void a(List<Frame> frames) {
            reports.add("frames " + frames);
        }

        @Override
        public void a(List<b> headers, CampaignUnit campaignUnit) {
            reports.add("headers " + headers + " " + campaignUnit);
        }

        @Override
        public void a(int count) {
            reports.add("count " + count);
            done.countDown();
        }

        @Override
        public void b(int code, String message) {
            reports.add("failure " + code + " " + message);
            done.countDown();
        }

        List<String> answer(String json) throws Exception {
            // A single header, which the expected report prints as [x-id: 7].
            List<b> headers = List.of(new b("x-id", "7"));
            a(new k<>(new JSONObject(json), new com.mbridge.msdk.foundation.same.net.c.c(headers)));
            // Fails the test if neither count nor failure arrives within five seconds.
            assertTrue(done.await(5, TimeUnit.SECONDS));
            return reports;
        }
    }

    @Test
    public void campaignListReportsTheHeadersAndUnitThenTheCount() throws Exception {
        List<String> reports = new Recorder(0).answer("{\"status\":1,\"version\":\"v5\",\"data\":" + ADS + "}");
        // Two ads in data give "2 ads" and "count 2", and the headers-and-unit report comes before
        // the count.
        assertEquals(List.of("headers [x-id: 7] CampaignUnit unit_1: 2 ads, 0 frames", "count 2"), reports);
    }

    @Test
    public void campaignListWithoutAdsFailsWithTheUnitsMessageElseTheTopLevelOne() throws Exception {
        // When ads is empty, the unit's own msg wins over the top-level msg. With no data at all,
        // the top-level msg is used. In both cases the failure is the second report.
        assertEquals("failure 1 no fill", new Recorder(0)
                .answer("{\"status\":1,\"msg\":\"top\",\"data\":{\"ads\":[],\"msg\":\"no fill\"}}").get(1));
        assertEquals("failure 1 top", new Recorder(0).answer("{\"status\":1,\"msg\":\"top\"}").get(1));
    }

    @Test
    public void otherStatusFailsWithTheStatusAndMessage() throws Exception {
        assertEquals(List.of("failure 2 bad unit"), new Recorder(0).answer("{\"status\":2,\"msg\":\"bad unit\"}"));
        // A response with no status is reported as failure 0.
        assertEquals(List.of("failure 0 bad unit"), new Recorder(1).answer("{\"msg\":\"bad unit\"}"));
    }

    @Test
    public void framesAreReportedThenTheirCount() throws Exception {
        List<String> reports = new Recorder(1)
                .answer("{\"status\":1,\"data\":{\"frames\":[" + ADS + "," + ADS + "]}}");
        // Each frame prints as its JSON, and the count is the number of frames, 2.
        assertEquals(List.of("frames [" + ADS + ", " + ADS + "]", "count 2"), reports);
        // Without frames the failure is the first report, at index 0.
        assertEquals("failure 1 no frames", new Recorder(1)
                .answer("{\"status\":1,\"data\":{\"msg\":\"no frames\"}}").get(0));
    }

    @Test
    public void networkErrorFailsWithItsCodeAndMessage() throws Exception {
        Recorder recorder = new Recorder(0);
        // The reports are checked right away, without awaiting the latch, so this failure must be
        // reported during the call.
        recorder.a(new a(-1, "timeout"));
        assertEquals(List.of("failure -1 timeout"), recorder.reports);
    }
}
