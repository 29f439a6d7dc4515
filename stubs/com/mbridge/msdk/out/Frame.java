package com.mbridge.msdk.out;

import org.json.JSONObject;

/**
 * Stand-in for a Mintegral frame (see com.mbridge.msdk.foundation.entity.CampaignUnit): one
 * group of campaigns, kept as the JSON it came in.
 */
public class Frame {
    private final JSONObject json;

    public Frame(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
