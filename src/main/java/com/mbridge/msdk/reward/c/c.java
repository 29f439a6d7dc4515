/*
 * Turns a JSON network response for a reward ad request into campaign results and reports them
 * only through abstract callbacks. The success handler reads "status" and "version", picks the v5
 * or the older CampaignUnit parser, and then either hands the parsed data and its count onward or
 * reports a status and message through b. The unit id stored by a(String) is passed to the parser,
 * so it should be set before a response arrives. In list mode (0) parsing runs on an executor, so
 * subclass callbacks for that mode arrive off the calling thread. Network errors are reported
 * through the same b(code, message) callback.
 */
package com.mbridge.msdk.reward.c;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.f_2;
import com.mbridge.msdk.foundation.same.net.k;
import com.mbridge.msdk.foundation.tools.v;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

/**
 * Dispatches a network response by requestType: 0 parses a campaign list, 1 parses frames.
 * Results reach subclasses only through the abstract callbacks.
 */
public abstract class c extends f_2<JSONObject> {
    private static final String TAG = "c";
    /**
     * Fixed at construction; any value other than 0 or 1 makes the success handler return without
     * calling any callback.
     */
    private int requestType;
    /**
     * Passed to both CampaignUnit parsers; it stays null until a(String) is called.
     */
    private String unitId;

    /**
     * requestType 0 parses a campaign list, 1 parses frames.
     */
    public c(int requestType) {
        this.requestType = requestType;
    }

    public final void a(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public final void a() {
        super.a();
    }

    @Override
    public final void a(k<JSONObject> response) {
        // The superclass handler runs first; a null response, or one whose c is null, then ends
        // here with no callback at all.
        super.a(response);
        if (!(response == null || response.c == null)) {
            if (requestType == 0) {
                // The header list and JSON are captured in finals so the background task below can
                // still read them after this method has returned.
                final List<com.mbridge.msdk.foundation.same.net.c.b> headers = response.c.d;
                final JSONObject json = response.a;
                // optInt yields 0 when "status" is absent, so a response without it is reported as
                // a failure with code 0.
                final int status = json.optInt("status");
                if (1 == status) {
                    a(System.currentTimeMillis());
                    final String version = json.optString("version");
                    // Parsing moves to an executor, and the return below means the failure call
                    // after this block runs only for a status other than 1.
                    com.mbridge.msdk.foundation.same.f.b.a().execute(new Runnable() {

                        public final void run() {
                            CampaignUnit campaignUnit;
                            String message = null;
                            // Only the exact string "v5" selects the v5 parser; any other or
                            // missing version uses the older one.
                            if ("v5".equals(version)) {
                                campaignUnit = CampaignUnit.parseV5CampaignUnit(json.optJSONObject("data"), c.this.unitId);
                            } else {
                                campaignUnit = CampaignUnit.parseCampaignUnit(json.optJSONObject("data"), c.this.unitId);
                            }
                            // Headers and the unit are handed over before the emptiness check, so
                            // a(headers, unit) also runs when the unit is null or has no ads.
                            c.this.a(headers, campaignUnit);
                            // An empty result prefers the unit's own message and falls back to the
                            // response "msg" when that is null or empty; e.g. getMsg() "" and
                            // "msg" "no fill" reports b(1, "no fill").
                            if (campaignUnit == null || campaignUnit.getAds() == null || campaignUnit.getAds().size() == 0) {
                                if (campaignUnit != null) {
                                    message = campaignUnit.getMsg();
                                }
                                if (TextUtils.isEmpty(message)) {
                                    message = json.optString("msg");
                                }
                                c.this.b(status, message);
                                return;
                            }
                            // Only a non-empty ad list reaches this point, and its size goes to
                            // a(int); 3 ads passes 3.
                            c.this.a(campaignUnit.getAds().size());
                        }
                    });
                    return;
                }
                b(status, json.optString("msg"));
            } else if (requestType == 1) {
                JSONObject json = response.a;
                int status = json.optInt("status");
                if (1 == status) {
                    a(System.currentTimeMillis());
                    // Frame requests are parsed on the calling thread, unlike list requests above.
                    CampaignUnit unit = "v5".equals(json.optString("version")) ? CampaignUnit.parseV5CampaignUnit(json.optJSONObject("data"), this.unitId) : CampaignUnit.parseCampaignUnit(json.optJSONObject("data"), this.unitId);
                    // A frame list of size 0 is treated the same as a missing one.
                    if (unit == null || unit.getListFrames() == null || unit.getListFrames().size() <= 0) {
                        String str = null;
                        if (unit != null) {
                            str = unit.getMsg();
                        }
                        b(status, TextUtils.isEmpty(str) ? json.optString("msg") : str);
                        return;
                    }
                    List<Frame> listFrames = unit.getListFrames();
                    // Frames are delivered before their count is passed on.
                    a(listFrames);
                    a(listFrames.size());
                    return;
                }
                b(status, json.optString("msg"));
            }
        }
    }

    @Override
    public final void a(com.mbridge.msdk.foundation.same.net.a.a error) {
        // Network errors share the failure callback b with non-1 statuses, using the error's field
        // a as the code.
        v.d(TAG, "errorCode = " + error.a);
        b(error.a, com.mbridge.msdk.foundation.same.net.f.a.a(error));
    }

    /**
     * Receives a non-empty frame list; it is called from inside the response handler itself.
     */
    public abstract void a(List<Frame> frames);

    /**
     * In list mode this is called on the executor thread, with a unit that may be null or hold no
     * ads.
     */
    public abstract void a(List<com.mbridge.msdk.foundation.same.net.c.b> headers, CampaignUnit campaignUnit);

    /**
     * Failure callback for non-1 statuses, empty results and network errors; empty list results
     * arrive here from the executor thread.
     */
    public abstract void b(int code, String message);
}
