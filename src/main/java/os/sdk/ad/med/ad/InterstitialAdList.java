/*
 * Builds an interstitial group from configured entries. Entries with a blank ad id are skipped,
 * only AppLovin entries get an InterstitialAdMgr proxy indexed by its position in proxies, and
 * every non-blank entry is tracked as request type "1". A null or empty list returns before the
 * optional showOrQueue and the final scheduleAll.
 */
package os.sdk.ad.med.ad;

import android.app.Activity;

import java.util.List;

import os.sdk.ad.med.ad.applovin.InterstitialAdMgr;
import os.sdk.ad.med.ad.proxy.AdGroup;
import os.sdk.ad.med.analysis.AnsManager;
import os.sdk.ad.med.utils.AppUtil;
import os.sdk.ad.med.utils.Logger2;

/**
 * 插屏列表
 */
public class InterstitialAdList extends AdGroup {

    public InterstitialAdList(Activity activity, List<AdConfigItem> adInfo, boolean autoShow) {
        super(activity, true);
        if (adInfo == null || adInfo.size() == 0) {
            return;
        }
        for(int i = 0; i < adInfo.size(); ++i) {
            AdConfigItem adConfigItem = adInfo.get(i);
            //获取广告平台
            String network = adConfigItem.getAdPlatform();
            if (AppUtil.isBlank(adConfigItem.getAdId())){
                continue;
            }

            // The platform is compared with the "AppLovin" label, ignoring case.
            if (network.equalsIgnoreCase(AdConfig.AdPlatform.APPLOVIN.getLabel())) {
                proxies.add(new InterstitialAdMgr(activity, this, adConfigItem.getAdId(), proxies.size()));
            }
            AnsManager.instance().trackAdRequest("1", network, adConfigItem.getAdId());
        }

        Logger2.error("Intersitial size ", proxies.size() + " ");
        //设置auto被激活
        if (autoShow) {
            showOrQueue();
        }
        scheduleAll();
    }
}
