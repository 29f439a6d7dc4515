/*
 * Wraps one AppLovin MAX interstitial as an AdProxy: it starts loading on construction, shows on
 * request, and reloads after every close or failed display. Load, display and click results go to
 * the AdGroup with the stored placement, and fills and requests are tracked through AnsManager.
 * Failed loads retry after 3 seconds, except a failure of the first splash unit once startup
 * interstitials are stopped. Error -103 instead registers a connectivity receiver that reloads
 * when the network is available, and destroy unregisters it along with the ad.
 */
package os.sdk.ad.med.ad.applovin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.Date;

import os.sdk.ad.med.ad.AdConfig;
import os.sdk.ad.med.ad.AdCtl;
import os.sdk.ad.med.ad.proxy.AdGroup;
import os.sdk.ad.med.ad.proxy.AdProxy;
import os.sdk.ad.med.analysis.AnsManager;
import os.sdk.ad.med.loading.AdEventReporter;
import os.sdk.ad.med.listener.IntAdListener;
import os.sdk.ad.med.utils.ActUtil;
import os.sdk.ad.med.utils.Logger2;
import os.sdk.ad.med.utils.NetworkUtil;

public class InterstitialAdMgr extends AdProxy implements MaxAdListener {
    private MaxInterstitialAd interstitialAd;
    /**
     * Set by showAdAt and passed to every group report; it stays 0 until the first showAdAt, and
     * showNow leaves it unchanged.
     */
    private int placement;
    /**
     * Unit of the last failure, kept for NetworkReceiver's report.
     */
    private String adUnitId = "";
    /**
     * Null until the first -103 error; registerNetworkReceiver creates it once and destroy clears
     * it.
     */
    private NetworkReceiver receiver;

    /**
     * The first load is requested at once, so the ad can become ready without any other call;
     * results arrive through the listener methods below.
     */
    public InterstitialAdMgr(final Activity activity, final AdGroup group, String unitId, int index) {
        super(activity, group, unitId, index);
        adType = AdConfig.AdPlatform.APPLOVIN;
        Logger2.error("AlMaxInterstitialAdMgr", "IsInstanced :" + "unitId--->" + unitId + " ");
        interstitialAd = new MaxInterstitialAd(unitId, activity);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }


    @Override
    public boolean isReady() {
        Logger2.error("AlMaxInterstitialAdMgr", " show " + unitId);
        // Readiness comes from the SDK object alone; the log text says show, but nothing is shown
        // here.
        return interstitialAd.isReady();
    }

    @Override
    public void showAd() {
    }

    @Override
    public void showAdAt(final int placement) {
        Logger2.info("AlMaxInterstitialAdMgr", "showAds " + "index " + "---Interstital_Show_ID---> " + unitId);

        // The AdCtl statics are set before showAd, and unitId doubles as the MAX placement string.
        AdCtl.lastAdType = AdCtl.AdType.Intertitial;
        AdCtl.firstResumePending = true;
        interstitialAd.showAd(unitId);
        // placement is stored after the showAd call, and the onAdLoaded, onAdDisplayed and
        // onAdClicked reports read it later.
        this.placement = placement;
        Logger2.info("AlMaxInterstitialAdMgr", "showAds " + "index " + "-----> " + placement);    }

    @Override
    public void showNow() {
        Logger2.info("AlMaxInterstitialAdMgr", "showAds" + "---Interstital_Show_ID---> " + unitId);
        // Same as showAdAt except that placement keeps its previous value, so reports carry the
        // last showAdAt placement, or 0.
        AdCtl.lastAdType = AdCtl.AdType.Intertitial;
        AdCtl.firstResumePending = true;
        interstitialAd.showAd(unitId);
    }

    @Override
    public void destroy() {
        // Unregistering only when registered avoids the IllegalArgumentException that
        // unregisterReceiver throws for a receiver it does not know.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
        interstitialAd.destroy();
    }
    /*****************************************************  MAX Ad Listener  *****************************************************/

    @Override
    public void onAdLoaded(final MaxAd ad) {
        Logger2.debug("AlMaxInterstitialAdMgr", "AdREADY-->" + "onAdLoaded:" + "getAdUnitId:" + ad.getAdUnitId() + "--" + "getNetworkName:" + ad.getNetworkName());
        // placement is whatever the last showAdAt stored, or 0 for the first load.
        group.onProxyLoaded(ad.getNetworkName(), ad.getAdUnitId(), placement);
        AnsManager.instance().trackAdFill("1", "2", ad.getNetworkName(), ad.getAdUnitId());
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        Logger2.debug("AlMaxInterstitialAdMgr", "onAdDisplayed: " + "getAdUnitId:" + ad.getAdUnitId() + "--" + "getNetworkName:" + ad.getNetworkName());
        ((IntAdListener) ActUtil.getActivity()).onIntAdStarted();
        // The cast above requires the activity returned by ActUtil to implement IntAdListener; the
        // reporter is also invoked only when a fallback activity exists.
        if(ActUtil.getFallbackActivity()!=null){
            AdEventReporter.getInstance(activity).invoke("onIntAdStarted");
        }
        group.reportDisplayed(ad.getNetworkName(), ad.getAdUnitId(), placement);
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        Logger2.debug("AlMaxInterstitialAdMgr", "onAdHidden: " + "getAdUnitId:" + ad.getAdUnitId() + "--" + "getNetworkName:" + ad.getNetworkName());
        // Interstitial ad is hidden. Pre-load the next ad.
        AdCtl.lastInterstitialShowTime = new Date();
        ((IntAdListener) ActUtil.getActivity()).onIntAdClosed();
        // Closing uses up the shown ad, so the next one is requested at once, and the request is
        // tracked with the APPLOVIN label as its source.
        interstitialAd.loadAd();
        AnsManager.instance().trackAdRequest("1", AdConfig.AdPlatform.APPLOVIN.getLabel(), ad.getAdUnitId());
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        int errorCode = error.getCode();
        Logger2.debug("AlMaxInterstitialAdMgr", "onAdLoadFailed: " + "adUnitId:" + adUnitId + "--" + "errorCode:" + errorCode);
        // Saved so that a NetworkReceiver registered through retryLoad tracks this unit when it
        // reloads.
        this.adUnitId = adUnitId;
        // No retry when the failed unit is the first splash unit and startup interstitials are
        // stopped. getSplashAds() must hold at least one entry, or get(0) throws.
        AnsManager.instance().trackAdFill("0", "2", String.valueOf(errorCode), adUnitId);
        // 开屏失败不需要重试了
        if(adUnitId.equals(AdConfig.getSplashAds().get(0).getAdId()) && AdCtl.stopStartupInterstitial) {
            Logger2.info("AlMaxInterstitialAdMgr", "sStopStartupInterstitial stopLoad");
        } else {
            // Each failure that reaches here schedules another attempt, so retries continue until
            // a load succeeds or the splash condition above holds.
            retryLoad(errorCode, adUnitId);
        }
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        int errorCode = error.getCode();
        Logger2.debug("AlMaxInterstitialAdMgr", "onAdDisplayFailed: " + "errorCode:" + errorCode + "--" + "getAdUnitId:" + ad.getAdUnitId() + "--" + "getNetworkName:" + ad.getNetworkName());
        AnsManager.instance().trackAdFill("0", "2", String.valueOf(errorCode), ad.getAdUnitId());
        // -103 waits for connectivity instead of reloading now. The unit is saved for the
        // receiver's report.
        if(-103 == errorCode) {
            this.adUnitId = ad.getAdUnitId();
            registerNetworkReceiver();

        } else {
            // Interstitial ad failed to display. Load the next ad
            interstitialAd.loadAd();
            // Unlike onAdHidden, this request is tracked with the failed ad's network name rather
            // than the platform label.
            AnsManager.instance().trackAdRequest("1", ad.getNetworkName(), ad.getAdUnitId());
        }
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        Logger2.debug("AlMaxInterstitialAdMgr", "onAdClicked: " + "getAdUnitId:" + ad.getAdUnitId() + "--" + "getNetworkName:" + ad.getNetworkName());
        // Click reports reuse the stored placement, like the load and display reports.
        group.reportClick(ad.getNetworkName(), ad.getAdUnitId(), placement);
    }

    /*****************************************************  Helper Methods  *****************************************************/

    // Error -103 waits for connectivity; other errors retry after a delay
    private void retryLoad(int errorCode, final String unitId) {
        Logger2.info("AlMaxInterstitialAdMgr", unitId + ":try again loadAd");
        if(-103 == errorCode) {
            registerNetworkReceiver();

        } else {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread. After 3000 ms the same interstitial reloads
            // and the request is tracked with the unit passed in.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    interstitialAd.loadAd();
                    AnsManager.instance().trackAdRequest("1", AdConfig.AdPlatform.APPLOVIN.getLabel(), unitId);
                }
            }, 3000);
        }

    }

    /**
     * Registers at most one receiver per instance, and it stays registered until destroy. Every
     * later broadcast that finds a network available triggers another loadAd.
     */
    public void registerNetworkReceiver() {
        if(receiver == null) {
            receiver = new NetworkReceiver();
            final IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive can run right after
            // registration with the current network state.
            activity.registerReceiver(receiver, filter);
        }
    }

    /**
     * A non-static inner class, so it reaches the outer interstitialAd and adUnitId; each
     * broadcast reads adUnitId at that moment, which is the unit of the latest failure.
     */
    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String status = "Network is not Connected";

            // Only a broadcast that finds a network available reloads; any other broadcast is just
            // logged.
            if(NetworkUtil.isNetworkAvailable(context)) {
                status = "Network is Connected";
                interstitialAd.loadAd();
                AnsManager.instance().trackAdRequest("1", AdConfig.AdPlatform.APPLOVIN.getLabel(), adUnitId);
            }
            Logger2.info("NetWorkBroadcastReceiver", status);
        }
    }

}
