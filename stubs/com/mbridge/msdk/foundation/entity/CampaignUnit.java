package com.mbridge.msdk.foundation.entity;

import com.mbridge.msdk.out.Frame;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Mintegral SDK's campaign list (an ad SDK our registries don't serve; see the
 * README). It reads a response's data object as it is: "ads" (the campaigns), "frames" (groups
 * of campaigns) and "msg". Both response versions share this layout here. No data gives no unit.
 */
public class CampaignUnit {
    private final String unitId;
    private final List<JSONObject> ads = new ArrayList<>();
    private final List<Frame> listFrames = new ArrayList<>();
    private String msg;

    private CampaignUnit(String unitId) {
        this.unitId = unitId;
    }

    public static CampaignUnit parseCampaignUnit(JSONObject data, String unitId) {
        if (data == null) {
            return null;
        }
        CampaignUnit unit = new CampaignUnit(unitId);
        unit.msg = data.optString("msg", null);
        JSONArray ads = data.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            unit.ads.add(ads.optJSONObject(i));
        }
        JSONArray frames = data.optJSONArray("frames");
        for (int i = 0; frames != null && i < frames.length(); i++) {
            unit.listFrames.add(new Frame(frames.optJSONObject(i)));
        }
        return unit;
    }

    public static CampaignUnit parseV5CampaignUnit(JSONObject data, String unitId) {
        return parseCampaignUnit(data, unitId);
    }

    public List<JSONObject> getAds() {
        return ads;
    }

    public String getMsg() {
        return msg;
    }

    public List<Frame> getListFrames() {
        return listFrames;
    }

    @Override
    public String toString() {
        return "CampaignUnit " + unitId + ": " + ads.size() + " ads, " + listFrames.size() + " frames";
    }
}
