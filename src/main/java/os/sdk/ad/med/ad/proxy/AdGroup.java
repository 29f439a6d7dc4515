/*
 * Holds a list of AdProxy objects, shows the first one that is ready, and reports display and
 * click analytics with ad type "1". showOrQueue tries an immediate show and, if none is ready,
 * sets pendingShow so the next onProxyLoaded retries through tryShowAt with that load's index.
 * scheduleAll instead gives every proxy a delayed show, and the delay grows with a counter shared
 * by all groups. Nothing in this class adds to proxies, and the constructor and init do nothing.
 */
package os.sdk.ad.med.ad.proxy;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import os.sdk.ad.med.ad.AdCtl;
import os.sdk.ad.med.analysis.AdEventNames;
import os.sdk.ad.med.analysis.AnsManager;
import os.sdk.ad.med.utils.Logger2;

public abstract class AdGroup {

    /**
     * Static, so it keeps counting across all groups and calls; it is only ever incremented, so
     * each new delay is longer than the last.
     */
    private static int showSequence = 0;

    /**
     * 广告列表
     */
    protected List<AdProxy> proxies = new ArrayList<>();
    /**
     * 为 true 时，在下一个广告加载完成后显示广告
     */
    protected boolean pendingShow = false;

    protected AdGroup(Activity activity, boolean fireAdd) {

    }

    public void init(Context context) {

    }

    public void destroy() {
        for (AdProxy proxy : proxies) {
            proxy.destroy();
        }
    }

    public void reportClick(String platform, String adId, int index) {
        HashMap<String, String> params = new HashMap<>();
        params.put("entry", String.valueOf(index));
        params.put("_Ad_TYPE", "1");
        params.put("ad_source", platform);
        params.put("ad_id", adId);
        AnsManager.instance().sendEvent(AdEventNames.getAdClickEvent(), params);
    }

    public void reportDisplayed(String platform, String adId, int index) {
        HashMap<String, String> params = new HashMap<>();
        params.put("entry", index + "");
        params.put("_Ad_TYPE", "1");
        params.put("ad_source", platform);
        params.put("ad_id", adId);
        AnsManager.instance().sendEvent(AdEventNames.getAdShowEvent(), params);
        AnsManager.instance().sendEvent(AdEventNames.getInterstitialShowEvent(), params);
        AnsManager.instance().trackNetworkEvent(platform, params);
        Logger2.debug("AdProxy", "onAdDisplayed index:" + index);

        // index picks the event: 0 sends the start event, 1 sends the resume event and records
        // lastResumeShowTime, and any other value sends the placement event.
        if (index == 0) {
            AnsManager.instance().sendEvent(AdEventNames.getInterstitialStartEvent(), params);
        } else if (index == 1) {
            AdCtl.lastResumeShowTime = new Date();
            AnsManager.instance().sendEvent(AdEventNames.getInterstitialResumeEvent(), params);
        } else {
            AnsManager.instance().sendEvent(AdEventNames.getInterstitialPlace(), params);
        }
    }

    protected boolean hasProxies() {
        return proxies.size() > 0;
    }

    /**
     * Acts only while pendingShow is set, and clears it before showing, so one load uses up one
     * queued request; if tryShowAt finds no ready proxy, that request is dropped.
     */
    public void onProxyLoaded(String platform, String adId, int index) {
        Logger2.error("AdProxy", " onAdLoaded " + platform);
        if (pendingShow) {
            Logger2.error("AdProxy", "ad loaded to show " + platform);
            pendingShow = false;

            tryShowAt(index);

        }
    }

    public boolean showOrQueue() {
        if (!showAny()) {
            pendingShow = true;
            return false;
        }
        return true;
    }

    /**
     * Asks the proxies in list order; the first whose isReady is true shows at index and ends the
     * loop. An empty list returns false.
     */
    public boolean tryShowAt(int index) {
        if (hasProxies()) {
            for (int i = 0; i < proxies.size(); i++) {
                Logger2.error("AdProxy", "tryShow for：" + i);
                if (proxies.get(i).tryShow(index)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Goes in the same order as tryShowAt but uses tryShowNow, and records
     * lastInterstitialShowTime only when a proxy accepts.
     */
    public boolean showAny() {
        if (hasProxies()) {
            for (int i = 0; i < proxies.size(); i++) {
                if (proxies.get(i).tryShowNow()) {
                    AdCtl.lastInterstitialShowTime = new Date();
                    return true;
                }
            }
        }
        return false;
    }

    protected void scheduleAll() {
        if (hasProxies()) {
            for (int i = 0; i < proxies.size(); i++) {
                // Example: on the first call with two proxies the counter goes 0→1→2, giving 2500
                // and 3000 ms; a second call gives 3500 and 4000 ms.
                int delay = 2000 + (500 * ++showSequence);
                AdProxy proxy = proxies.get(i);
                proxy.scheduleShow(delay);
            }
        }
    }

    public void setPendingShow(boolean show) {
        pendingShow = show;
    }
}
