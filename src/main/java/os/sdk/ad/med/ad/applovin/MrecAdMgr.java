/*
 * Shows one AppLovin MAX MREC ad, 250 dp tall, over the current activity's content, and reports
 * its loads, displays and clicks to AnsManager under banner event names converted for MREC.
 * loadMrec destroys any earlier view, inflates the MREC layout into the content view and adds a
 * hidden MaxAdView that starts loading and refreshing at once. show and hide toggle it and trade
 * visibility with the BannerAdMgr singleton: the banner is hidden while the MREC shows and is
 * shown with auto refresh on hide. The autoRefreshing flag decides in onAdLoaded whether refresh
 * continues.
 */
package os.sdk.ad.med.ad.applovin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.HashMap;

import os.sdk.ad.med.R;
import os.sdk.ad.med.analysis.AdEventNames;
import os.sdk.ad.med.analysis.AnsManager;
import os.sdk.ad.med.utils.Logger2;

public class MrecAdMgr implements MaxAdViewAdListener {

    /**
     * When false, onAdLoaded stops refresh after the load that just completed.
     */
    private boolean autoRefreshing = false;
    /**
     * Set by show and cleared by hide and destroy; it gates resumeAutoRefresh, refreshOnce and a
     * repeated show.
     */
    private boolean visible = false;
    private MaxAdView adView;
    /**
     * Application context of the first getInstance call, and later calls' contexts are ignored.
     * It is used only to reach the BannerAdMgr singleton.
     */
    private Context context;
    private static volatile MrecAdMgr instance;
    /**
     * Static; set by inflateContainer and cleared by destroy.
     */
    private static FrameLayout container;


    private MrecAdMgr(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Single Instance of the class.
     *
     * @param context {@link Context}
     * @return the shared instance.
     */
    public static MrecAdMgr getInstance(Context context) {
        if (null == instance) {
            synchronized (MrecAdMgr.class) {
                if (null == instance) {
                    instance = new MrecAdMgr(context);
                }
            }
        }
        return instance;
    }

    private void inflateContainer(Activity activity) {
        // Because the content view is passed as root, inflate attaches mrec_layout to it and
        // returns that root, so findViewById searches from there. No position is applied here, so
        // placement comes from mrec_layout alone.
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);

        final View inflatedLayout = LayoutInflater.from(activity).inflate(R.layout.mrec_layout, viewGroup);
        container = inflatedLayout.findViewById(R.id.mrecContainer);

    }

    /**
     * Setting autoRefreshing first keeps onAdLoaded from stopping the refresh that
     * startAutoRefresh resumes.
     */
    public void resumeAutoRefresh() {
        if (!visible) {
            Logger2.info("AlManxMRECAdMgr","没有展示，刷新无效");
            return;
        }
        if(adView!=null) {
            Logger2.info("AlManxMRECAdMgr","开始自动刷新");
            autoRefreshing = true;
            adView.startAutoRefresh();
        }
    }


    @SuppressLint("ResourceAsColor")
    public void loadMrec(Activity activity, String unitId) {

        // Order matters: destroy clears the old view and container, and inflateContainer must set
        // container before the addView below.
        destroy();
        inflateContainer(activity);
        Context ctx = activity.getApplicationContext();
        adView = new MaxAdView(unitId, MaxAdFormat.MREC, activity);
        adView.setListener(this);
        // 250 dp converted for this screen; at a density of 3 it becomes 750 px.
        int heightPx = AppLovinSdkUtils.dpToPx(ctx, 250);


        Logger2.error("AlManxMRECAdMgr", "mrec_height px " + heightPx);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx);
        adView.setLayoutParams(layoutParams);
        // Hidden until show, yet loading and refresh start now.
        adView.setVisibility(View.GONE);

        container.addView(adView);
        // Load the ad
        adView.loadAd();
        adView.startAutoRefresh();
        Logger2.info("AlManxMRECAdMgr", "inited mrec");
    }

    /**
     * 显示广告
     *
     * @param autoRefresh 是否自动刷新
     */
    public void show(boolean autoRefresh) {
        if (visible) {
            Logger2.info("AlManxMRECAdMgr", " show failed");
            return;
        }
        Logger2.info("AlManxMRECAdMgr", " adview" + adView);
        if (adView != null) {
            // The banner is hidden before the MREC appears, so the banner gives way while the MREC
            // is shown.
            BannerAdMgr.getInstance(context).hide();
            autoRefreshing = autoRefresh;
            visible = true;
            adView.setVisibility(View.VISIBLE);
            adView.startAutoRefresh();
        }
    }

    public void hide() {
        Log.d("AlManxMRECAdMgr", "hideMrecAd: ");
        if (!visible) {
            return;
        }
        if (adView != null) {
            // The banner comes back with auto refresh; BannerAdMgr.show does nothing if the banner
            // is already visible or has no view.
            BannerAdMgr.getInstance(context).show(true);
            visible = false;
            adView.setVisibility(View.GONE);
            autoRefreshing = false;
        }
    }

    /**
     * Removes and destroys the ad view, and lets go of the container.
     */
    public void destroy() {
        // Relies on container being set whenever adView is, which loadMrec ensures by setting
        // both.
        if (adView != null) {
            container.removeView(adView);
            adView.destroy();
            adView = null;
        }
        container = null;
        visible = false;
    }

    public void refreshOnce() {
        if (!visible) {
            Logger2.info("AlManxMRECAdMgr","没有展示，刷新无效");
            return;
        }
        Logger2.error("AlManxMRECAdMgr","停止自动刷新，开始手动刷新一次");
        if(adView!=null) {
            // Clearing autoRefreshing before startAutoRefresh lets one ad load, after which
            // onAdLoaded stops refresh.
            autoRefreshing = false;
            Logger2.info("AlManxMRECAdMgr","开始刷新一次");
            adView.startAutoRefresh();
        }
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        Logger2.info("AlManxMRECAdMgr", "onAdLoaded : " + describeAd(ad));
        // Runs on each load, including refresh cycles.
        if (!autoRefreshing) {
            adView.stopAutoRefresh();
        }
        // The "4" matches the _Ad_TYPE value sent with MREC display and click events.
        AnsManager.instance().trackMrecLoad("1", "4",  ad.getNetworkName(),  ad.getAdUnitId());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Logger2.info("AlManxMRECAdMgr", "onAdDisplayed :" + describeAd(ad));
        HashMap<String, String> map = new HashMap<>();
        map.put("_Ad_TYPE", "4");
        map.put("ad_source", ad.getNetworkName());
        map.put("ad_id", ad.getAdUnitId());
        // AdEventNames.toMrec converts the banner event names, so each MREC show is sent as two
        // events, generic and per-network, sharing one map.
        AnsManager.instance().sendEvent(AdEventNames.toMrec(AdEventNames.getBannerShowEvent()), map);
        AnsManager.instance().sendEvent(AdEventNames.toMrec(AdEventNames.getBannerShowEventFor(ad.getNetworkName())), map);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Logger2.info("AlManxMRECAdMgr", "onAdHidden : ");
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        Logger2.info("AlManxMRECAdMgr", "onAdClicked : " + describeAd(ad));
        HashMap<String, String> map = new HashMap<>();
        map.put("_Ad_TYPE", "4");
        map.put("ad_source", ad.getNetworkName());
        map.put("ad_id", ad.getAdUnitId());
        AnsManager.instance().sendEvent(AdEventNames.toMrec(AdEventNames.getBannerClickEvent()), map);
        AnsManager.instance().sendEvent(AdEventNames.toMrec(AdEventNames.getBannerClickEventFor(ad.getNetworkName())), map);
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Failures are only logged; nothing is reloaded here.
        Logger2.info("AlManxMRECAdMgr", "onAdLoadFailed : " + error.getCode());
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        Logger2.info("AlManxMRECAdMgr", "onAdDisplayFailed : " + describeAd(ad));
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        Logger2.info("AlManxMRECAdMgr", "onAdExpanded : " + describeAd(ad));
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        Logger2.info("AlManxMRECAdMgr", "onAdCollapsed : " + describeAd(ad));
    }

    private String describeAd(final MaxAd ad) {
        return " AdUnitId: " + ad.getAdUnitId() + ", NetworkName: " + ad.getNetworkName() + ", Format " + ad.getFormat();
    }

}
