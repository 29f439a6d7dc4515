/*
 * Coordinates ad display for the app. init loads the configuration, starts the ad SDK, preloads
 * rewarded ads and builds three interstitial groups; after that, show, hide and refresh calls are
 * routed to the banner, MREC, rewarded and interstitial managers. Interstitial requests pass
 * through canShowInterstitial, which applies the ad mode and several cooldowns kept in static Date
 * fields, and the chosen group is then asked to show on the main thread. Many public methods do
 * nothing until init has set sInitialized. onDestory tears down the groups and managers and drops
 * the singleton and its context.
 */
package os.sdk.ad.med.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import os.sdk.ad.med.ad.applovin.BannerAdMgr;
import os.sdk.ad.med.ad.applovin.MrecAdMgr;
import os.sdk.ad.med.ad.applovin.RewardedAdManager;
import os.sdk.ad.med.ad.proxy.AdGroup;
import os.sdk.ad.med.ad.type.AdEntryType;
import os.sdk.ad.med.analysis.AdEventNames;
import os.sdk.ad.med.analysis.AnsManager;
import os.sdk.ad.med.loading.AdEventReporter;
import os.sdk.ad.med.listener.VideoAdIsReadyListener;
import os.sdk.ad.med.listener.VideoAdListener;
import os.sdk.ad.med.utils.ActUtil;
import os.sdk.ad.med.utils.CountryUtil;
import os.sdk.ad.med.utils.Logger2;
import os.sdk.ad.med.utils.MainThreadDispatcher;

public class AdCtl {
    private static AdCtl sInstance;//单例
    //上一次插屏显示时间
    public static Date lastInterstitialShowTime;
    //激励视频显示时间
    public static Date lastRewardShowTime;
    //恢复显示时间
    public static Date lastResumeShowTime;
    //第一次显示时间
    public static Date firstShowTime;
    //第一次恢复显示，即启动时
    public static boolean firstResumePending = true;
    public static AdType lastAdType;
    /**
     * This is the context from the first instance(Context) call; init casts it to Activity when it
     * builds the interstitial groups.
     */
    private static Context sAppContext;
    //插屏对象列表
    private static List<InterstitialAdList> adLoaders = new ArrayList<>();
    //为true时不展示启动结束插屏
    public static boolean stopStartupInterstitial = false;
    /**
     * 广告禁止模式
     */
    private boolean adDisabled = false;
    /**
     * 广告展示模式
     */
    private int adMode = 0;
    //激励视频时间间隔
    private int rewardCdSeconds = 60;
    //插屏广告时间间隔
    private int interstitialCdSeconds = 60;
    //恢复时间间隔
    private int resumeCdSeconds = 60;
    //首次展示时间间隔
    private int firstShowDelaySeconds = 0;
    /**
     * Static and only ever set to true here; onDestory does not reset it.
     */
    private static boolean sInitialized;

    private AdCtl(Context context) {
        sAppContext = context;
    }

    /**
     * 是否能显示
     * @param category
     */
    private boolean canShowInterstitial(int category) {
        // Every interstitial request first passes the mode check below and is then gated by
        // category; the category is also the index of the group in adLoaders.
        String logLabel = "AlMaxMgr";
        String intervalMsg = "canShowInterstitialAd:false:1";
        // Modes 1, 4 and 5 turn interstitials off, and init builds no groups in those modes;
        // elsewhere in this class modes 2, 5 and 6 block rewarded video, and modes 3, 4 and 6
        // block the banner.
        if (adDisabled || adMode == 1 || adMode == 4 || adMode == 5) {
            Logger2.debug(logLabel, intervalMsg);
            return false;
        }

        Logger2.debug(logLabel, "canShowInterstitialAd:true:1");
        Date now = new Date();//获得当前时间
        // Category 1 is the resume slot; the first request after startup is swallowed and clears
        // firstResumePending, so the first onResume shows nothing.
        if (category == 1) {
            if (firstResumePending) {
                firstResumePending = false;
                return false;
            }

            intervalMsg = "Interstitial Resume cd is not allowed";
            if (lastResumeShowTime == null) {
                return true;
            }

            // A resume ad is allowed only when more than resumeCdSeconds have passed; with 60 s,
            // an elapsed 45000 ms is refused, while 61000 ms is allowed and clears the timestamp.
            long diff = now.getTime() - lastResumeShowTime.getTime();
            Logger2.debug(logLabel, "Interstitial Resume cd time:" + diff / 1000);
            if (diff <= resumeCdSeconds * 1000) {
                Logger2.debug(logLabel, intervalMsg);
                return false;
            }
            lastResumeShowTime = null;
            return true;
        } else if (category == 2) {
            boolean canShow;
            //如果有首次展示
            if (firstShowTime != null) {
                long diff = now.getTime() - firstShowTime.getTime();
                Logger2.debug(logLabel, "initFirstShowDelay:" + diff / 1000);
                // firstShowTime is set at the end of init, so with firstShowDelaySeconds of 30 a
                // request 20 s later is refused; once the delay has passed the field is cleared
                // and this gate is skipped from then on.
                canShow = diff > firstShowDelaySeconds * 1000;
                if (!canShow) {
                    Logger2.debug(logLabel, "FirstShowDelay is not allowed");
                    return false;
                } else {
                    firstShowTime = null;
                }
            } else {
                canShow = true;
            }
            //当有激励视频展示时间,且激励视频时间间隔不为0时
            if (lastRewardShowTime != null && rewardCdSeconds != 0) {
                long diff = now.getTime() - lastRewardShowTime.getTime();
                Logger2.debug(logLabel, "Reward cd time:" + diff / 1000);
                if (diff > rewardCdSeconds * 1000) {
                    lastRewardShowTime = null;
                    //插屏广告展示时间不为空
                    if (lastInterstitialShowTime != null) {
                        diff = now.getTime() - lastInterstitialShowTime.getTime();
                        Logger2.debug(logLabel, "Interstitial cd time:" + diff / 1000);
                        if (diff <= interstitialCdSeconds * 1000) {
                            canShow = false;
                        }

                        if (!canShow) {
                            Logger2.debug(logLabel, "Interstitial cd is not allowed");
                            return false;
                        }

                        lastInterstitialShowTime = null;
                        return canShow;
                    } else {
                        return canShow;
                    }
                } else {
                    intervalMsg = "Reward cd is not allowed";
                    Logger2.debug(logLabel, intervalMsg);
                    return false;
                }
            }

            //插屏广告展示时间不为空
            if (lastInterstitialShowTime != null) {
                long diff = now.getTime() - lastInterstitialShowTime.getTime();
                Logger2.debug(logLabel, "Interstitial cd time:" + diff / 1000);
                if (diff <= interstitialCdSeconds * 1000) {
                    canShow = false;
                }

                if (!canShow) {
                    Logger2.debug(logLabel, "Interstitial cd is not allowed");
                    return false;
                }

                lastInterstitialShowTime = null;
                return canShow;
            } else {
                return canShow;
            }
        } else {
            // Any other category, including 0 for the splash slot, skips every time gate once the
            // mode check has passed.
            return true;
        }
    }

    private void showInterstitial(final int position, final boolean stoprefresh) {
        if (sInitialized) {
            Logger2.error("AlMaxMgr", " showInterstitialAd category " + position);
            // The gate runs before the trigger events are sent, so refused requests are not
            // counted.
            if (canShowInterstitial(position)) {
                Map<String, String> params = new HashMap<>();
                params.put("entry", String.valueOf(position));
                // Type "1" marks interstitial triggers; showVideoAd sends "2". Both events are
                // sent before checking whether a group exists for this position.
                params.put("_Ad_TYPE", "1");
                AnsManager.instance().sendEvent(AdEventNames.getAdTriggerShowEvent(), params);
                AnsManager.instance().sendEvent(AdEventNames.getInterstitialTriggerShowEvent(), params);
                // adLoaders holds the splash (0), resume (1) and game-end (2) groups only after
                // init ran with interstitials enabled; any other size or position shows nothing.
                if (adLoaders.size() > position) {
                    AdEventNames.setPlaceMode(position);
                    int listIndex = position;
                    // With no resume ids, a resume request falls back to the game-end group at
                    // index 2, while the place mode stays 1.
                    if (AdConfig.getResumeAds().size() == 0) {
                        Logger2.debug("AlMaxMgr", "realShowMaxInterstitialAd: getResumeAdIds == null");
                        if (listIndex == 1) {
                            AdEventNames.setPlaceMode(1);
                            listIndex = 2;
                        }
                    }

                    final int finalListIndex = listIndex;
                    //在主线程队列中加入任务，finalListIndex是为了匿名内部类的在内部类中使用其值，无法使用外部参数
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            AdGroup adList = adLoaders.get(finalListIndex);
                            // When the group reports it could not show, it is marked to show
                            // later; stoprefresh comes from showIntAd.
                            if (!adList.tryShowAt(finalListIndex)) {
                                adList.setPendingShow(stoprefresh);
                            }
                        }
                    };
                    // Posting defers the group call to the main thread, so this method returns
                    // before any show is attempted.
                    MainThreadDispatcher.post(runnable);
                } else {
                    Logger2.error("ad inter", " " + position + " is not ready");
                }
            }
        }
    }

    /**
     * 预加载广告（获取视频广告ID列表）
     */
    private void preloadAdInfos() {
        // init has just filled this list through AdConfig.init; each rewarded unit is loaded and
        // tracked with request type "2".
        List<AdConfigItem> rewardAds = AdConfig.getRewardAds();
        for (AdConfigItem adConfigItem : rewardAds) {
            RewardedAdManager.getInstance(sAppContext).loadRewardedAd(adConfigItem.getAdId());
            //上传视频广告请求
            AnsManager.instance().trackAdRequest("2", adConfigItem.getAdPlatform(), adConfigItem.getAdId());
        }
    }

    /**
     * The first context passed wins until onDestory; later contexts are ignored.
     */
    public static AdCtl instance(Context context) {
        if (null == sInstance) {
            synchronized (AdCtl.class) {
                sInstance = new AdCtl(context);
            }
        }
        return sInstance;
    }

    /**
     * The current activity from ActUtil is cast to VideoAdListener, so it must implement that
     * interface; the reporter is notified only when a fallback activity exists.
     */
    public static void rewardedVideoClose() {
        ((VideoAdListener) ActUtil.getActivity()).videoAdClose();
        if (ActUtil.getFallbackActivity() != null) {
            AdEventReporter.getInstance(sAppContext).invoke("videoAdClose");
        }
    }

    /**
     * Same pattern as rewardedVideoClose, for the reward event.
     */
    public static void rewardedVidowReward() {
        ((VideoAdListener) ActUtil.getActivity()).videoAdReward();
        if (ActUtil.getFallbackActivity() != null) {
            AdEventReporter.getInstance(sAppContext).invoke("videoAdReward");
        }
    }

    /**
     * 自动刷新
     */
    public void autoRefreshBn() {
        if (sInitialized) {
            BannerAdMgr.getInstance(sAppContext).resumeAutoRefresh();
        }
    }

    public void autoRefreshMrec() {
        if (sInitialized) {
            MrecAdMgr.getInstance(sAppContext).resumeAutoRefresh();
        }
    }

    /**
     * 隐藏广告
     */
    public void hideBnAd() {
        if (sInitialized) {
            BannerAdMgr.getInstance(sAppContext).hide();
        }
    }

    public void hideMaxMrecAd() {
        if (sInitialized) {
            MrecAdMgr.getInstance(sAppContext).hide();
        }
    }

    /**
     * 初始化广告
     * @param debug
     */
    public void init(boolean debug) {
        // sInitialized is set before any other setup step.
        Logger2.setEnabled(debug);
        sInitialized = true;

        String buildTime = "2023-03-10 15:31";
        Log.d("AlMaxMgr",
                "BUILD: ad.med-v1.6.2-gitfe275d1-s" + buildTime);
        // AdConfig.loadAdInfo must already have run, because AdConfig.init reads the parsed
        // config; AdConfig receives the application context while sAppContext keeps the original
        // one.
        AdConfig.getInstance(sAppContext).init(sAppContext.getApplicationContext(), debug);
        AppLovinSdk.getInstance(sAppContext).setMediationProvider("max");
        //初始化sdk
        AppLovinSdk.initializeSdk(sAppContext, new AppLovinSdk.SdkInitializationListener() {
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                Logger2.debug("AlMaxMgr", "initializeSdk--getConsentDialogState-->" + configuration.getConsentDialogState());
                if (CountryUtil.isTargetCountry(sAppContext)) {
                    AppLovinPrivacySettings.setHasUserConsent(true, sAppContext);
                    Logger2.debug("AlMaxMgr", "AppLovinPrivacySettings-->setHasUserConsent:true");
                }
            }
        });

        // Rewarded preloading is skipped in modes 2, 5 and 6, the same modes in which showVideoAd
        // does nothing.
        if (adMode != 2 && adMode != 5 && adMode != 6) {
            // 预加载广告视频广告ID
            preloadAdInfos();
        }

        // The groups are added in splash, resume, game-end order so their indices match the
        // categories used by canShowInterstitial and showInterstitial; firstShowTime then starts
        // the first-show delay.
        if (adMode != 1 && adMode != 4 && adMode != 5) {
            // This cast requires the context given to instance to be an Activity.
            InterstitialAdList gameEndList = new InterstitialAdList((Activity) sAppContext, AdConfig.getGameEndAds(), false);
            InterstitialAdList resumeList = new InterstitialAdList((Activity) sAppContext, AdConfig.getResumeAds(), false);
            InterstitialAdList splashList = new InterstitialAdList((Activity) sAppContext, AdConfig.getSplashAds(), false);
            adLoaders.add(splashList);
            adLoaders.add(resumeList);
            adLoaders.add(gameEndList);
            firstShowTime = new Date();
        }
    }

    /**
     * 创建bannar广告
     * @param activity
     */
    public void initBannerAd(Activity activity) {
        // Only the first banner entry is used; an empty list, a null entry or a blank id does
        // nothing, and modes 3, 4 and 6 suppress the banner. This overload places the banner at
        // the bottom and does not check sInitialized.
        List<AdConfigItem> bannerAdList = AdConfig.getBannerAds();
        if (bannerAdList != null && bannerAdList.size() != 0) {
            AdConfigItem adConfigItem = bannerAdList.get(0);//取第一组
            if (adConfigItem != null && !TextUtils.isEmpty(adConfigItem.getAdId())) {
                Logger2.info("AlMaxMgr", "create banner ad ");
                if (adMode==3 || adMode==4 || adMode==6) {
                    return;
                }
                String adUnitId = adConfigItem.getAdId();
                BannerAdMgr.getInstance(sAppContext).loadBanner(activity, BannerPosition.Bottom, adUnitId);
            } else {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Same as the single-argument overload, but uses the caller's position.
     */
    public void initBannerAd(Activity activity, BannerPosition position) {
        List<AdConfigItem> bannerAdList = AdConfig.getBannerAds();
        if (bannerAdList != null && bannerAdList.size() != 0) {
            AdConfigItem adConfigItem = bannerAdList.get(0);
            if (adConfigItem != null && !TextUtils.isEmpty(adConfigItem.getAdId())) {
                Logger2.info("AlMaxMgr", "create banner ad ");
                if (adMode == 3 || adMode == 4 || adMode == 6)
                    return;

                String adUnitId = adConfigItem.getAdId();
                BannerAdMgr.getInstance(sAppContext).loadBanner(activity, position, adUnitId);
            }
        }
    }

    /**
     * Uses the first MREC entry, with no ad-mode or sInitialized check.
     */
    public void initMRECAd(Activity activity) {
        List<AdConfigItem> mrecAdList = AdConfig.getMrecAds();
        if (mrecAdList != null && mrecAdList.size() != 0) {
            AdConfigItem adConfigItem = mrecAdList.get(0);
            if (adConfigItem != null && !TextUtils.isEmpty(adConfigItem.getAdId())) {
                Logger2.info("AlMaxMgr", "create mrec ad ");
                String adUnitId = adConfigItem.getAdId();
                MrecAdMgr.getInstance(sAppContext).loadMrec(activity, adUnitId);
            }
        }
    }

    /**
     * The listener is handed straight to the rewarded manager, which decides when to call it.
     */
    public synchronized void isVideoAdReady(VideoAdIsReadyListener videoAdIsReadyListener) {
        RewardedAdManager.getInstance(sAppContext).notifyWhenReady(videoAdIsReadyListener);
    }

    /**
     * 释放资源
     */
    public void onDestory() {
        // Teardown runs in this order: network receiver, each interstitial group, then the banner
        // and MREC managers. sInstance and sAppContext are cleared last because the manager
        // lookups above still use sAppContext.
        RewardedAdManager.getInstance(sAppContext).unregisterNetworkReceiver(sAppContext);
        for (int i=0; i<adLoaders.size(); ++i) {
            adLoaders.get(i).destroy();
        }
        adLoaders.clear();
        BannerAdMgr.getInstance(sAppContext).destroy();
        MrecAdMgr.getInstance(sAppContext).destroy();
        sInstance = null;
        sAppContext = null;
    }

    public void onPause(Context context) {
        if (sInitialized) {
            AnsManager.onPause();
        }
    }

    /**
     * Every resume asks for the category 1 interstitial, which the gate refuses on the first call
     * after startup.
     */
    public void onResume() {
        AnsManager.onResume();
        if (sInitialized) {
            showIntAd(1);
        }
    }

    public void refreshBn() {
        if (sInitialized) {
            BannerAdMgr.getInstance(sAppContext).refreshOnce();
        }
    }

    public void refreshMrec() {
        if (sInitialized) {
            MrecAdMgr.getInstance(sAppContext).refreshOnce();
        }
    }

    public void setEV(String value) {
        // The value gets a leading underscore, so "abc" is stored as "_abc".
        AdEventNames.setAppsFlyerId("_" + value);
    }

    public void setIntIntervalToInt(int interstitialSeconds, int firstDelaySeconds) {
        // Both values are in seconds; the gates multiply them by 1000 to compare them with
        // millisecond differences.
        interstitialCdSeconds = interstitialSeconds;
        firstShowDelaySeconds = firstDelaySeconds;
    }

    public void setIntIntervalToVideo(int rewardSeconds) {
        // A value of 0 turns off the reward cooldown gate for game-end interstitials.
        rewardCdSeconds = rewardSeconds;
    }

    public void showBnAd(boolean show) {
        if (sInitialized) {
            if (adMode != 3 && adMode != 4 && adMode != 6) {
                Logger2.info("AlMaxMgr", "inited " + sInitialized);
                BannerAdMgr.getInstance(sAppContext).show(show);
            }
        }
    }

    /**
     * 展示插屏广告接口
     * @param entry 广告位ID
     */
    public void showIntAd(int entry) {
        boolean stoprefresh = false;
        // The splash-end entry can be blocked by stopStartupInterstitial, and otherwise asks its
        // group to stop refreshing while it waits to show; every other entry passes false.
        if (entry == AdEntryType.SplashEnd.getValue()) {
            if (stopStartupInterstitial) {
                Logger2.info("AlMaxMgr", "sStopStartupInterstitial stopShow");
                return;
            }
            stoprefresh = true;
        }
        showInterstitial(entry, stoprefresh);
    }

    public void showMaxMrecAd(boolean show) {
        if (sInitialized) {
            Logger2.info("AlMaxMgr", "inited " + sInitialized);
            MrecAdMgr.getInstance(sAppContext).show(show);
        }
    }

    public void showVideoAd(int entry) {
        if (sInitialized) {
            if (adMode != 2 && adMode != 5 && adMode != 6) {
                Logger2.error("AlMaxMgr", "showRewadedVideo:");
                Map<String, String> params = new HashMap<>();
                params.put("entry", String.valueOf(entry));
                // Type "2" marks rewarded-video triggers, and the entry number is passed on to the
                // manager.
                params.put("_Ad_TYPE", "2");
                AnsManager.instance().sendEvent(AdEventNames.getAdTriggerShowEvent(), params);
                AnsManager.instance().sendEvent(AdEventNames.getVideoTriggerShowEvent(), params);
                RewardedAdManager.getInstance(sAppContext).showRewardedAd(entry);
            }
        }
    }

    public static enum AdType {
        Intertitial,
        Incentivized;
    }

    public static enum BannerPosition {
        /**
         * getPosf returns 0 for top and 1 for bottom.
         */
        Top(0.0F),
        Bottom(1.0F);

        private float value;

        private BannerPosition(float value) {
            this.value = value;
        }

        public float getPosf() {
            return this.value;
        }
    }
}
