/*
 * Wraps one MAX rewarded ad: it loads the ad for a unit, shows it on request, and answers the MAX
 * listener callbacks by reloading, reporting fill, show, click and reward events, and settling
 * reward and close through AdCtl. loadRewardedAd must run before any show, readiness check or
 * callback, because all of them use rewardedAd. If a show is asked for before the ad is ready,
 * loadToShow is set and a loading window opens; the next onAdLoaded closes that window and calls
 * showRewardedAd again. Load failures with code -103 register a connectivity receiver that reloads
 * on network changes, while other failures retry after 3000 ms. A readiness query through
 * notifyWhenReady can leave a pending listener, which onAdLoaded completes.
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
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.Date;
import java.util.HashMap;

import os.sdk.ad.med.ad.AdCtl;
import os.sdk.ad.med.ad.AdConfig;
import os.sdk.ad.med.analysis.AdEventNames;
import os.sdk.ad.med.analysis.AnsManager;
import os.sdk.ad.med.loading.AdEventReporter;
import os.sdk.ad.med.listener.LoadingAdView;
import os.sdk.ad.med.listener.VideoAdIsReadyListener;
import os.sdk.ad.med.utils.ActUtil;
import os.sdk.ad.med.utils.Logger2;
import os.sdk.ad.med.utils.NetworkUtil;
import os.sdk.ad.med.utils.MainThreadDispatcher;

public class RewardedAdManager implements MaxRewardedAdListener {
    private final Context context;
    private static RewardedAdManager instance;
    private MaxRewardedAd rewardedAd;
    private NetworkReceiver receiver;
    private String adUnitId;
    /**
     * showRewardedAd records entryType, and the display, click and reward events send it as
     * "entry"; errorCode holds the code of the latest recorded failure.
     */
    private int entryType, errorCode = 0;
    /**
     * Unit id of the latest load failure, or of a -103 display failure; the network and delayed
     * retries report their request events with it.
     */
    private String errorAdUnitId = "";
    /**
     * Set when a show finds no ready ad; onAdLoaded clears it and goes back into the show path
     * through toggleLoadingWindow.
     */
    public static boolean loadToShow;
    /**
     * Listener kept by notifyWhenReady when the ad was not ready; together with readyPending it
     * lets onAdLoaded call videoAdReady once, after which both are cleared.
     */
    private static VideoAdIsReadyListener readyListener;
    private static boolean readyPending;
    /**
     * Set by onUserRewarded, then read and reset by onAdHidden, so a reward is granted at most
     * once per shown ad.
     */
    private boolean rewarded = false;

    private RewardedAdManager(Context context) {
        this.context = context;
    }

    /**
     * An instance is created only while instance is null, so the context from the first call is
     * kept and contexts passed later are ignored.
     */
    public static RewardedAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RewardedAdManager.class) {
                instance = new RewardedAdManager(context);
            }
        }
        return instance;
    }

    public static void setReadyListener(VideoAdIsReadyListener listener) {
        readyListener = listener;
    }

    public void showRewardedAd(int entry) {
        entryType = entry;
        // rewardedAd is assigned only by loadRewardedAd, so that call has to come first.
        if (rewardedAd.isReady()) {
            Logger2.error("AlMaxRewardedAdMgr", "showRewardedAd: isReady");
            // Ready branch: AdCtl gets the show time and a resume flag before showAd runs.
            AdCtl.firstResumePending = true;
            AdCtl.lastRewardShowTime = new Date();
            rewardedAd.showAd();
        } else {
            Logger2.error("AlMaxRewardedAdMgr", "showRewardedAd: isNotReady");
            // Not-ready branch: the loading window stays open until onAdLoaded sees loadToShow and
            // tries the show again.
            loadToShow = true;
            AnsManager.instance().trackAdFill("0", "2", "isNotReady", adUnitId);
            ((LoadingAdView) ActUtil.getActivity()).showWindow();
            // The web loading window is opened through AdEventReporter only when a fallback
            // activity exists.
            if (ActUtil.getFallbackActivity() != null) {
                AdEventReporter.getInstance(context).invoke("showWindow");
            }
        }
    }

    public void loadRewardedAd(String adUnit) {
        this.adUnitId = adUnit;
        // context is cast to Activity here, so the instance must have been created with an
        // Activity. Each call replaces rewardedAd and adUnitId, and the listener is set before
        // loadAd so the load result comes back to this class.
        rewardedAd = MaxRewardedAd.getInstance(adUnit, (Activity) context);
        rewardedAd.setListener(this);
        rewardedAd.loadAd();
    }

    /**
     * Closes whichever loading window is playing, checking the native LoadingAdView first and then
     * the web one through AdEventReporter, and then retries the show with the stored entryType. If
     * neither window is playing, or the web one is playing with no fallback activity, it returns
     * without showing.
     */
    public void toggleLoadingWindow() {
        if (((LoadingAdView) ActUtil.getActivity()).isPlaying()) {
            Logger2.debug("AlMaxRewardedAdMgr", "LoadingRewardVideoView Loading isShowing");
            ((LoadingAdView) ActUtil.getActivity()).hideWindow();
        } else if (AdEventReporter.getInstance(context).invokeBoolean("isPlaying")) {
            Logger2.debug("AlMaxRewardedAdMgr", "WebLoadingRewardVideoView Loading isShowing");
            if (ActUtil.getFallbackActivity() != null) {
                AdEventReporter.getInstance(context).invoke("hideWindow");
            } else return;
        } else return;
        showRewardedAd(entryType);
    }

    public void unregisterNetworkReceiver(Context context) {
        if (receiver != null) {
            // Unregisters from the stored context, not the one passed in; clearing receiver lets
            // registerNetworkReceiver register again later.
            this.context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Runs on every connectivity broadcast. It reloads the ad and reports the request under
     * errorAdUnitId only when NetworkUtil reports a network; when offline it only logs.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message;

            if (NetworkUtil.isNetworkAvailable(context)) {
                rewardedAd.loadAd();
                AnsManager.instance().trackAdRequest("2", AdConfig.AdPlatform.APPLOVIN.getLabel(), errorAdUnitId);
                message = "Network is Connected";
            } else {
                message = "Network is not Connected";
            }
            Logger2.info("NetWorkBroadcastReceiver", message);
        }
    }

    /**
     * Runs on the main thread through MainThreadDispatcher and reports the current readiness at
     * once through isReady. If the ad is not ready, the listener stays as readyListener with
     * readyPending true, so the next onAdLoaded calls videoAdReady. The listener is stored before
     * the null check, so passing null clears any earlier listener.
     */
    public void notifyWhenReady(VideoAdIsReadyListener listener) {
        MainThreadDispatcher.post(new Runnable() {
            @Override
            public void run() {
                setReadyListener(listener);
                // Reset first, so a null listener leaves nothing pending.
                readyPending = false;
                synchronized (RewardedAdManager.class) {
                    if (listener == null) {
                        Logger2.error("AdMgr", "reward Video IsReady Callback is null  ... ");
                        return;
                    }
                    boolean ready = rewardedAd.isReady();
                    listener.isReady(ready);
                    if (ready) {
                        readyListener = null;
                    } else {
                        readyPending = true;
                    }
                }
            }
        });
    }

    /**
     * Registers at most once; the receiver then stays registered until unregisterNetworkReceiver
     * and reloads on every connectivity change.
     */
    public void registerNetworkReceiver() {
        if (receiver == null) {
            receiver = new NetworkReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver, intentFilter);
        }

    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Logger2.debug("AlMaxRewardedAdMgr", "AdREADY-->" + "onAdLoaded: getAdUnitId:" + ad.getAdUnitId() + "--" + "getNetworkName:" + ad.getNetworkName());
        // Both checks are needed: setReadyListener can set readyListener with no pending query
        // behind it.
        if (readyListener != null && readyPending) {
            readyListener.videoAdReady();
            readyPending = false;
            readyListener = null;
        }
        // loadToShow is cleared before the retry, so later loads do not reopen the show path.
        if (loadToShow) {
            Logger2.debug("AlMaxRewardedAdMgr", "Loading loadToShow");
            loadToShow = false;
            toggleLoadingWindow();
        }
        AnsManager.instance().trackAdFill("1", "2", ad.getNetworkName(), ad.getAdUnitId());
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        int code = error.getCode();
        Logger2.debug("AlMaxRewardedAdMgr", "onAdLoadFailed: adUnitId:" + adUnitId + "--->" + "errorCode:" + error.getCode());
        errorCode = code;
        errorAdUnitId = adUnitId;
        AnsManager.instance().trackAdFill("0", "2", String.valueOf(errorCode), adUnitId);

        // -103 waits for a connectivity change through the receiver instead of retrying on a
        // timer.
        if (code == -103) {
            registerNetworkReceiver();
        } else {
            // The Handler uses the calling thread's Looper. The retry runs 3000 ms later and
            // reports the unit of the latest failure.
            Handler handler = new Handler();
            // The retry reloads the same rewardedAd object that failed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rewardedAd.loadAd();
                    AnsManager.instance().trackAdRequest("2", AdConfig.AdPlatform.APPLOVIN.getLabel(), errorAdUnitId);
                }
            }, 3000);

        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Logger2.debug("AlMaxRewardedAdMgr", "onAdDisplayed: getAdUnitId:" + ad.getAdUnitId() + "--" + "getNetworkName:" + ad.getNetworkName());
        // The same map is sent with all three events below.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("entry", String.valueOf(entryType));
        params.put("_Ad_TYPE", "2");
        params.put("ad_source", ad.getNetworkName());
        params.put("ad_id", ad.getAdUnitId());
        AnsManager.instance().sendEvent(AdEventNames.getAdShowEvent(), params);
        AnsManager.instance().sendEvent(AdEventNames.getVideoShowEvent(), params);
        AnsManager.instance().trackNetworkEvent(ad.getNetworkName(), params);
    }


    @Override
    public void onAdHidden(MaxAd ad) {
        Logger2.debug("AlMaxRewardedAdMgr", "onAdHidden: getAdUnitId:" + ad.getAdUnitId() + "--" + "getNetworkName:" + ad.getNetworkName());
        // The reward is granted only if onUserRewarded ran before the close; the flag is then
        // reset so the next ad starts unrewarded.
        if (rewarded) {
            AdCtl.rewardedVidowReward();
        }
        rewarded = false;
        AdCtl.rewardedVideoClose();
        // Every close starts a new load at once, so a later show can find a ready ad.
        AnsManager.instance().trackAdRequest("2", AdConfig.AdPlatform.APPLOVIN.getLabel(), ad.getAdUnitId());
        rewardedAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Logger2.debug("AlMaxRewardedAdMgr", "onAdClicked: getAdUnitId:" + ad.getAdUnitId() + "--" + "getNetworkName:" + ad.getNetworkName());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("entry", String.valueOf(entryType));
        params.put("_Ad_TYPE", "2");
        params.put("ad_source", ad.getNetworkName());
        params.put("ad_id", ad.getAdUnitId());
        AnsManager.instance().sendEvent(AdEventNames.getAdClickEvent(), params);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        int code = error.getCode();
        Logger2.debug("AlMaxRewardedAdMgr", "onAdDisplayFailed:errorCode:" + code + "--" + "getAdUnitId:" + ad.getAdUnitId() + "--" + "getNetworkName:" + ad.getNetworkName());
        AnsManager.instance().trackAdFill("0", "2", String.valueOf(code), ad.getAdUnitId());
        // With -103 the failure is stored as in onAdLoadFailed, so the receiver reports this unit;
        // any other code reloads at once with no delay.
        if (code == -103) {
            errorCode = code;
            errorAdUnitId = ad.getAdUnitId();
            registerNetworkReceiver();
        } else {
            rewardedAd.loadAd();
            AnsManager.instance().trackAdRequest("2", AdConfig.AdPlatform.APPLOVIN.getLabel(), ad.getAdUnitId());
        }
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        Logger2.debug("AlMaxRewardedAdMgr", "onRewardedVideoCompleted: getAdUnitId:" + ad.getAdUnitId() + "--" + "getNetworkName:" + ad.getNetworkName());
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        Logger2.debug("AlMaxRewardedAdMgr", "onRewardedVideoStarted:" + "getAdUnitId:" + ad.getAdUnitId() + "--" + "getNetworkName:" + ad.getNetworkName());
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        Logger2.debug("AlMaxRewardedAdMgr", "onUserRewarded: getAdUnitId:" + ad.getAdUnitId() + "--" + "getNetworkName:" + ad.getNetworkName());
        // Only the flag is set here; AdCtl gets the reward when onAdHidden runs.
        rewarded = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("entry", String.valueOf(entryType));
        AnsManager.instance().sendEvent(AdEventNames.getVideoRewardEvent(), params);
    }
}
