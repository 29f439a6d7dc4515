/*
 * Wraps the AppsFlyer SDK as a single process-wide object that turns install attribution into a
 * channel verdict for the game and sends analytics events. preInit must run first: it stores the
 * application context and listener, starts AppsFlyer, replays any cached non-organic conversion,
 * and then registers conversionDataListener for fresh results. Both paths end in
 * returnAdMediaSource. It flags whether the media source matches a fixed network list, stores the
 * media source and the last campaign segment in CacheStore, and re-sends the verdict to the
 * listener on a short repeating alarm. isGetCache is set once from the cache and stops a fresh
 * result from repeating callbacks that the cached one already made.
 */
package os.sdk.usersource.usersourcesdk.AppsFlyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import os.sdk.usersource.usersourcesdk.alarm.AlarmProvider;
import os.sdk.usersource.usersourcesdk.alarm.AlarmScheduler;
import os.sdk.usersource.usersourcesdk.alarm.GameTimeTracker;
import os.sdk.usersource.usersourcesdk.lintener.AppsFlyerReturnListener;
import os.sdk.usersource.usersourcesdk.params.EventName;
import os.sdk.usersource.usersourcesdk.utils.BalanceUtil;
import os.sdk.usersource.usersourcesdk.utils.CacheStore;
import os.sdk.usersource.usersourcesdk.utils.LogUtil;
import os.sdk.usersource.usersourcesdk.utils.MapSerializer;

public class AppsFlyerProxy {
    private static final String TAG = "AppsFlyerProxy";
    private Context mContext;
    private static AppsFlyerProxy sInstance;
    /**
     * True when preInit found cached conversion data; fresh results then still update the cache
     * but skip the listener callbacks and the stored media source and campaign.
     */
    private boolean isGetCache = false;
    private AppsFlyerReturnListener returnListener;
    private String gameName = "";
    /**
     * Verdict of the last returnAdMediaSource call, read on each tick of the repeat alarm.
     */
    private boolean mIsSafeChannel = false;
    /**
     * Milliseconds between repeated channel callbacks; with LISTENER_REPEATCOUNT at 40 the
     * callbacks span about 40 × 500 = 20000 ms.
     */
    private final long USER_REPEAT_INTERVAL = 500L;
    private final int LISTENER_REPEATCOUNT = 40;
    /**
     * Ticks of the 3002 alarm since the last returnAdMediaSource call; it is reset to zero there
     * and changed only by that alarm's callback.
     */
    private int ListenerRepeatCount;

    private AppsFlyerProxy() {
        LogUtil.d(TAG, "SDK Version---AF--->" + AppsFlyerLib.getInstance().getSdkVersion());
        Log.d(TAG, "BUILD: usersource-v1.2.1-gitea459d7-s2020-11-20 17:31");
    }

    /**
     * Creates the single instance on first use, checking again under the class lock so two threads
     * racing on first use get the same object.
     */
    public static AppsFlyerProxy getsInstance() {
        if (sInstance == null) {
            synchronized (AppsFlyerProxy.class) {
                if (sInstance == null) {
                    sInstance = new AppsFlyerProxy();
                }
            }
        }
        return sInstance;
    }

    //获取缓存数据
    private void getCacheData() {
        // Needs mContext, so it works only after preInit has set it; a cached map is replayed
        // through the same path as fresh non-organic data.
        if (CacheStore.getInstance(mContext).hasConversionData()) {
            Map<String, Object> data = CacheStore.getInstance(mContext).getConversionData();
            isGetCache = true;
            returnAdMediaSource(data);
        } else {
            isGetCache = false;
        }
    }

    /**
     * Returns the cached conversion map, or null when none has been saved yet, which includes
     * every case before a non-organic result arrives.
     */
    public Map getAFSuccessMap() {
        if (CacheStore.getInstance(mContext).hasConversionData()) {
            return CacheStore.getInstance(mContext).getConversionData();
        }
        return null;
    }

    //获取新的数据
    private void getNewData(Map<String, Object> conversionData) {
        if (conversionData != null) {
            // Only the two status values shown are handled, and any other status leaves the cache
            // and the listener untouched; an organic install reports (true, false) at once, with
            // no repeat alarm.
            if (conversionData.get("af_status").equals("Organic")) {
                if (!isGetCache) {
                    returnListener.onAppsFlyerReturnChannel(true, false);
                }
            } else if (conversionData.get("af_status").equals("Non-organic")) {
                // Non-organic data is saved even when a cache was replayed, so the cache holds the
                // latest attribution while the listener is told only once.
                LogUtil.d(TAG, "Cache onInstallConversionDataLoaded: isPutHashMapData--->" + CacheStore.getInstance(mContext).saveConversionData(conversionData));
                if (!isGetCache) {
                    returnAdMediaSource(conversionData);
                }
            }
        }
    }

    //返回广告媒体的媒体源和活动系列
    private void returnAdMediaSource(Map<String, Object> conversionData) {
        String af_media_source = (String) conversionData.get("media_source");
        String af_campaign;
        if (af_media_source != null) {
            LogUtil.d(TAG, "AF_SafeChannel---Af_media_source:" + af_media_source);
            // Case-insensitive substring match against a fixed list of network name fragments, so
            // any source that contains one of them, in any case or with extra text, sets the flag
            // and is sent as an event.
            if (af_media_source.toLowerCase().contains("unity") || af_media_source.toLowerCase().contains("ironsource") ||
                    af_media_source.toLowerCase().contains("applovin") || af_media_source.toLowerCase().contains("bytedance") ||
                    af_media_source.toLowerCase().contains("adcolony") || af_media_source.toLowerCase().contains("vungle") ||
                    af_media_source.toLowerCase().contains("mintegral") || af_media_source.toLowerCase().contains("facebook") ||
                    af_media_source.toLowerCase().contains("googleadwords") || af_media_source.toLowerCase().contains("chartboost") ||
                    af_media_source.toLowerCase().contains("tapjoy") || af_media_source.toLowerCase().contains("snapchat") ||
                    af_media_source.toLowerCase().contains("twitter")) {
                mIsSafeChannel = true;
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("media_source", af_media_source);
                LogUtil.d(TAG, "EventName AF_SafeChannel------>" + EventName.getAfSafeChannel() + "--Af_media_source:" + af_media_source);
                AppsFlyerLib.getInstance().trackEvent(mContext, EventName.getAfSafeChannel(), eventValue);
            } else {
                mIsSafeChannel = false;
            }
            // On a cache replay the stored values came from an earlier run, so they are not
            // rewritten.
            if (!isGetCache) {
                CacheStore.getInstance(mContext).putString("sp_media_source",
                        af_media_source);
            }
        }
        af_campaign = (String) conversionData.get("campaign");
        if (af_campaign != null) {
            if (!isGetCache) {
                // Only the text after the last underscore is kept: campaign "a_b_c" stores "c",
                // and a campaign with no underscore is stored whole. A campaign made only of
                // underscores, such as "__", splits to zero elements, and the Count check then
                // skips the write.
                String[] campaigns = af_campaign.split("_");
                int Count = campaigns.length;
                if (Count != 0) {
                    CacheStore.getInstance(mContext).putString("sp_campaign",
                            campaigns[Count - 1]);
                }
            }
        }
        // Resets the tick count and cancels any earlier 3002 alarm before scheduling, so a second
        // call restarts the sequence instead of running two alarms.
        ListenerRepeatCount = 0;
        AlarmProvider.getDefaultAlarm(mContext).cancelAlarm(3002);
        AlarmProvider.getDefaultAlarm(mContext).scheduleRepeating(3002, USER_REPEAT_INTERVAL, USER_REPEAT_INTERVAL, true, new AlarmScheduler.AlarmListener() {
            @Override
            public void onAlarm(int guid) {
                ListenerRepeatCount++;
                LogUtil.d(TAG, "alarmRepeat mIsSafeChannel: " + mIsSafeChannel + "||ListenerRepeatCount: " + ListenerRepeatCount);
                // Ticks 1 to 40 report (false, mIsSafeChannel) and tick 41 cancels the alarm,
                // unless notifyAFStatus or onDestory cancels it sooner.
                if (ListenerRepeatCount <= LISTENER_REPEATCOUNT) {
                    returnListener.onAppsFlyerReturnChannel(false, mIsSafeChannel);
                } else {
                    AlarmProvider.getDefaultAlarm(mContext).cancelAlarm(3002);
                }
            }
        });
    }

    public void preInit(Application context, String appsFlyerDevKey, String GameName, boolean DebugLog,
                        AppsFlyerReturnListener appsFlyerReturnListener) {
        // The application context is stored so the singleton does not hold an Activity. The
        // context and the listener must both be set before getCacheData, which may call back and
        // schedule alarms.
        this.mContext = context.getApplicationContext();
        this.returnListener = appsFlyerReturnListener;
        LogUtil.setDebugLog(DebugLog);
        EventName.setGameName(GameName);
        AppsFlyerLib.getInstance().init(appsFlyerDevKey, conversionDataListener, context);
        AppsFlyerLib.getInstance().startTracking(context);
        // The cache is checked before the conversion listener is registered, so isGetCache is
        // already settled when the first fresh result arrives.
        getCacheData();
        AppsFlyerLib.getInstance().registerConversionListener(mContext, conversionDataListener);
        // Starts the once-a-minute game time events on the shared alarm scheduler.
        GameTimeTracker.getInstance().scheduleGameTimeAlarm(context);
    }

    public void onDestory() {
        // Cancels the repeat alarm before dropping the listener that the alarm's callback calls.
        AlarmProvider.getDefaultAlarm(mContext).cancelAlarm(3002);
        AppsFlyerLib.getInstance().unregisterConversionListener();
        if (returnListener != null) {
            returnListener = null;
        }
    }

    private AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(Map<String, Object> conversionData) {
            if (conversionData != null) {
                // getNewData runs first, so the channel verdict is handled before the raw map is
                // serialized and sent as the af_success event.
                getNewData(conversionData);
                String afSuccData = MapSerializer.serialize(conversionData);
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("af_success", afSuccData);
                LogUtil.d(TAG, "AF_SUCC------>" + EventName.getAfSucc());
                AppsFlyerLib.getInstance().trackEvent(mContext, EventName.getAfSucc(), eventValue);
            }
        }

        @Override
        public void onConversionDataFail(String errorMessage) {
            LogUtil.d(TAG, "onConversionDataFail errorMessage " + errorMessage);
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_fail", errorMessage);
            LogUtil.d(TAG, "gameName--fail------>" + EventName.getAfFail());
            AppsFlyerLib.getInstance().trackEvent(mContext, EventName.getAfFail(), eventValue);
            // When cached data was already reported at startup, a later failure is only sent as an
            // event and not passed to the game.
            if (!isGetCache) {
                returnListener.onAppsFlyerReturnFailure(errorMessage);
            }
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> conversionData) {

        }

        @Override
        public void onAttributionFailure(String s) {

        }
    };

    public void notifyAFStatus() {
        // Stops the repeated channel callbacks and records a channel-buy event that carries no
        // values.
        AlarmProvider.getDefaultAlarm(mContext).cancelAlarm(3002);
        AppsFlyerLib.getInstance().trackEvent(mContext, EventName.getAfChannelBuy(), null);
    }

    public String getMediaSourceAndCampaign(){
        String sp_media_source = CacheStore.getInstance(mContext).getString("sp_media_source", "");
        String sp_campaign = CacheStore.getInstance(mContext).getString("sp_campaign", "");
        String mediaAndCampaign = sp_media_source + "@_@" + sp_campaign;
        LogUtil.d(TAG, "getMediaSourceAndCampaign: " + mediaAndCampaign);
        return mediaAndCampaign;
    }

    /**
     * Sends the raw balance, then an event whose name is built from the total and a bucketed
     * balance, each padded by getSbBalanceString.
     */
    public void trackLuckBalance(int totalBalanceInt, float balance) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("balance", balance);
        LogUtil.d(TAG, "trackLuckBalance EventName：" + "LuckBalance：" + EventName.getLuckBalance());
        String eventBalance = EventName.getLuckBalance();
        AppsFlyerLib.getInstance().trackEvent(mContext, eventBalance, eventValue);
        int maxBalanceInt = BalanceUtil.getDigitCount(totalBalanceInt);
        LogUtil.d(TAG, "trackLuckBalance maxBalanceInt：" + maxBalanceInt);
        StringBuffer maxSbBalanceString = getSbBalanceString(maxBalanceInt);
        maxSbBalanceString.append(totalBalanceInt);
        String maxSbBalanceStr = maxSbBalanceString.toString();
        LogUtil.d(TAG, "trackLuckBalance MaxSbBalanceString.toString()：" + maxSbBalanceStr);

        // Floors the balance, then buckets it to a multiple of five by integer division: 12.7
        // becomes 12, and 12 / 5 * 5 = 10. Java division truncates toward zero, so -2.3 floors to
        // -3 and then buckets to 0.
        int floorBalance = (int) Math.floor((double) balance);
        int levelBalance = floorBalance / 5 * 5;
        StringBuffer levelSbBalanceString = getSbBalanceString(BalanceUtil.getDigitCount(levelBalance));
        levelSbBalanceString.append(levelBalance);
        String levelSbBalanceStr = levelSbBalanceString.toString();
        LogUtil.d(TAG, "trackLuckBalance LevelSbBalanceString.toString()：" + levelSbBalanceStr);
        AppsFlyerLib.getInstance().trackEvent(mContext, EventName.getLuckBalance_balance(maxSbBalanceStr, levelSbBalanceStr), null);
    }

    // Leading zeros so that the value is padded to three digits
    private StringBuffer getSbBalanceString(int MaxBalanceLength) {
        StringBuffer sbStr = new StringBuffer();
        // Lengths other than 1 or 2 get no prefix, so values of three or more digits pass through
        // unchanged; a length of 1 for 7 gives "007".
        switch (MaxBalanceLength) {
            case 2:
                sbStr.append("0");
                break;
            case 1:
                sbStr.append("00");
                break;
        }
        return sbStr;
    }
}
