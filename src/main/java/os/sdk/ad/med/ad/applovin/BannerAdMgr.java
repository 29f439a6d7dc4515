/*
 * Shows one AppLovin MAX banner at a chosen vertical position over the current activity's content,
 * and reports its loads, displays and clicks to AnsManager. loadBanner tears down any earlier
 * banner, inflates the banner layout into the content view and positions its container with a
 * ConstraintSet. It then adds a hidden MaxAdView that starts loading at once. show and hide toggle
 * visibility, while the autoRefreshing flag decides in onAdLoaded whether refresh continues or
 * stops after the load that just finished.
 */
package os.sdk.ad.med.ad.applovin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.util.HashMap;

import os.sdk.ad.med.R;
import os.sdk.ad.med.ad.AdCtl;
import os.sdk.ad.med.analysis.AdEventNames;
import os.sdk.ad.med.analysis.AnsManager;
import os.sdk.ad.med.utils.Logger2;

/**
 * Single banner manager for the app. One MaxAdView and one static container are shared, and each
 * loadBanner call destroys the previous view and replaces both references with new ones.
 */
public class BannerAdMgr implements MaxAdViewAdListener {

    /**
     * When false, the next onAdLoaded calls stopAutoRefresh, so a startAutoRefresh call then
     * yields just one more load.
     */
    private boolean autoRefreshing = false;
    /**
     * Set only by show and cleared by hide and destroy; resumeAutoRefresh and refreshOnce do
     * nothing while it is false, and show does nothing while it is true.
     */
    private boolean visible = false;
    private MaxAdView adView;
    private static volatile BannerAdMgr instance;
    /**
     * Set by applyPosition and cleared by destroy, so it is null between a destroy and the next
     * loadBanner.
     */
    private static FrameLayout container;


    /**
     * The context is not kept, so the singleton holds no reference to it.
     */
    private BannerAdMgr(Context context) {
    }


    /**
     * Single Instance of the class.
     *
     * @param context {@link Context}
     * @return the shared instance.
     */
    public static BannerAdMgr getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one. Only the first caller's context reaches the constructor.
        if (null == instance) {
            synchronized (BannerAdMgr.class) {
                if (null == instance) {
                    instance = new BannerAdMgr(context);
                }
            }
        }
        return instance;
    }

    private void applyPosition(Activity activity, AdCtl.BannerPosition bannerPosition) {

        // Because a root is passed, inflate attaches banner_layout to the content view and returns
        // that root, so the findViewById calls below search the whole content view.
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        final View inflatedLayout = LayoutInflater.from(activity).inflate(R.layout.banner_layout, viewGroup);
        container = inflatedLayout.findViewById(R.id.adContainer);
        ConstraintSet set = new ConstraintSet();
        // The set starts from the constraints declared in banner_layout, so only the vertical bias
        // differs; in ConstraintLayout a bias of 0 puts the container at the top of its
        // constrained span and 1 at the bottom.
        set.clone(activity.getApplicationContext(), R.layout.banner_layout);
        ConstraintLayout constraintLayout = inflatedLayout.findViewById(R.id.constraintLayout);


        set.setVerticalBias(R.id.adContainer, bannerPosition.getPosf());
        // beginDelayedTransition exists only from API 19, so on older devices the new position
        // applies without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(constraintLayout);
        }


        set.applyTo(constraintLayout);
    }

    /**
     * Setting autoRefreshing before restarting keeps onAdLoaded from stopping the refresh again
     * after the next load.
     */
    public void resumeAutoRefresh() {
        if (!visible) {
            Logger2.info("AlManxBannerAdMgr","没有展示，刷新无效");
            return;
        }
        if(adView!=null){
            Logger2.info("AlManxBannerAdMgr","开始自动刷新");
            autoRefreshing = true;
            adView.startAutoRefresh();
        }
    }


    @SuppressLint("ResourceAsColor")
    public void loadBanner(Activity activity, AdCtl.BannerPosition position, String unitId) {

        // Clears the old view and the static container first; applyPosition then supplies a fresh
        // container.
        destroy();
        // Must run before the adView is added below, because it sets container.
        applyPosition(activity, position);
        Context ctx = activity.getApplicationContext();
        // Create the banner
        adView = new MaxAdView(unitId, activity);
        // You must register your implementation to receive ad events.
        adView.setListener(this);
        // Density and screen size are only logged here; density is used again below for the
        // special case.
        float density = ctx.getResources().getDisplayMetrics().density;
        Logger2.error("AlManxBannerAdMgr", "density : " + density);
        Logger2.error("AlManxBannerAdMgr", " width=" + (float) ctx.getResources().getDisplayMetrics().widthPixels
                + "   height=" + (float) ctx.getResources().getDisplayMetrics().heightPixels);


        Resources resources = ctx.getResources();
        Logger2.error("AlManxBannerAdMgr", "banner_height dp: " + 50);
        // Fallback of 50 raw pixels, used only when resources is null; otherwise the banner_height
        // dimension, already converted to pixels, replaces it.
        int heightPx = 50;
        if (resources != null) {
            heightPx = resources.getDimensionPixelSize(R.dimen.banner_height);
            Logger2.info("AlManxBannerAdMgr", "获取到dimension px " + heightPx);
        }

        // Fixed height for this particular screen density
        if (density == 3.375) {
            // 3.375 is exact as a float, so this holds only for that density; for example, a
            // density of 3.375 gives 150 px whatever banner_height resolves to.
            heightPx = 150;
        }
        Logger2.error("AlManxBannerAdMgr", "banner_height px " + heightPx);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx);
        adView.setLayoutParams(layoutParams);


        // Added hidden, so the banner loads in the background and appears only after show; loadAd
        // and startAutoRefresh start fetching right away.
        adView.setVisibility(View.GONE);
        container.addView(adView);
        // Load the ad
        adView.loadAd();
        adView.startAutoRefresh();
        Logger2.info("AlManxBannerAdMgr", "inited banner");
    }


    /**
     * 显示广告
     *
     * @param autoRefresh 是否自动刷新
     */
    public void show(boolean autoRefresh) {
        if (visible) {
            Logger2.info("AlManxBannerAdMgr", " show failed");
            return;
        }
        Logger2.info("AlManxBannerAdMgr", " adview" + adView);
        if (adView != null) {
            // With autoRefresh false, the startAutoRefresh below still lets one more load happen,
            // after which onAdLoaded stops refresh. If adView is null nothing changes and visible
            // stays false.
            autoRefreshing = autoRefresh;
            visible = true;
            adView.setVisibility(View.VISIBLE);
            adView.startAutoRefresh();
        }
    }


    /**
     * Does not call stopAutoRefresh itself; clearing autoRefreshing makes the next onAdLoaded stop
     * refresh.
     */
    public void hide() {
        Log.d("AlManxBannerAdMgr", "hideBannerAd: ");
        if (!visible) {
            return;
        }
        if (adView != null) {
            visible = false;
            adView.setVisibility(View.GONE);
            autoRefreshing = false;
        }
    }

    /**
     * Removes and destroys the ad view, and lets go of the container.
     */
    public void destroy() {
        // Relies on container being set whenever adView is, which loadBanner ensures by setting
        // both.
        if (adView != null) {
            container.removeView(adView);
            adView.destroy();
            adView = null;
        }
        container = null;
        visible = false;
    }

    /**
     * Gets a single new ad: clearing autoRefreshing and then starting refresh means onAdLoaded
     * stops refresh again once that ad loads.
     */
    public void refreshOnce() {
        if (!visible) {
            Logger2.info("AlManxBannerAdMgr","没有展示，刷新无效");
            return;
        }
        Logger2.error("AlManxBannerAdMgr","停止自动刷新，开始手动刷新一次");
        if(adView!=null){
            autoRefreshing = false;
            Logger2.info("AlManxBannerAdMgr","开始刷新一次");
            adView.startAutoRefresh();
        }
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        Logger2.info("AlManxBannerAdMgr", "onAdLoaded : " + describeAd(ad));
        // Runs on every load, including each refresh cycle; with autoRefreshing false this is what
        // turns refresh off after one load.
        if (!autoRefreshing) {
            adView.stopAutoRefresh();
        }
        // The "3" here matches the _Ad_TYPE value sent with display and click events.
        AnsManager.instance().trackBannerLoad("1", "3",  ad.getNetworkName(),  ad.getAdUnitId());
    }


    @Override
    public void onAdDisplayed(MaxAd ad) {
        Logger2.info("AlManxBannerAdMgr", "onAdDisplayed :" + describeAd(ad));
        // One map serves both the generic banner show event and the per-network event built from
        // the same network name.
        HashMap<String, String> map = new HashMap<>();
        map.put("_Ad_TYPE", "3");
        map.put("ad_source", ad.getNetworkName());
        map.put("ad_id", ad.getAdUnitId());
        AnsManager.instance().sendEvent(AdEventNames.getBannerShowEvent(), map);
        AnsManager.instance().sendEvent(AdEventNames.getBannerShowEventFor(ad.getNetworkName()), map);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Logger2.info("AlManxBannerAdMgr", "onAdHidden : ");
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        Logger2.info("AlManxBannerAdMgr", "onAdClicked : " + describeAd(ad));
        HashMap<String, String> map = new HashMap<>();
        map.put("_Ad_TYPE", "3");
        map.put("ad_source", ad.getNetworkName());
        map.put("ad_id", ad.getAdUnitId());
        AnsManager.instance().sendEvent(AdEventNames.getBannerClickEvent(), map);
        AnsManager.instance().sendEvent(AdEventNames.getBannerClickEventFor(ad.getNetworkName()), map);
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Failures are only logged; no reload is scheduled here.
        Logger2.info("AlManxBannerAdMgr", "onAdLoadFailed : " + error.getCode());

    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        Logger2.info("AlManxBannerAdMgr", "onAdDisplayFailed : " + describeAd(ad));
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        Logger2.info("AlManxBannerAdMgr", "onAdExpanded : " + describeAd(ad));
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        Logger2.info("AlManxBannerAdMgr", "onAdCollapsed : " + describeAd(ad));
    }

    private String describeAd(final MaxAd ad) {
        return " AdUnitId: " + ad.getAdUnitId() + ", NetworkName: " + ad.getNetworkName() + ", Format " + ad.getFormat();
    }

}
