/*
 * Wraps the AppsFlyer SDK to sort installs by attribution source and report the result to the host
 * app through an AFReturnListener, and adds game event logging, a server time lookup, a support
 * email and device region detection. start must run first because it sets the application context
 * and listener that every other method uses. AppsFlyer conversion callbacks go through
 * handleConversionData into trackChannel. trackChannel records the media source and campaign in
 * PreferenceCache, sets isSafeChannel and starts a repeating alarm under request code 3002 that
 * keeps reporting the result. notifyAF and onDestory cancel that same alarm. Cached conversion
 * data is replayed at startup, and the usingCache flag then stops later callbacks from reporting
 * again.
 */
package os.sdk.usersource.usersourcesdk.AppsFlyer;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import os.sdk.usersource.usersourcesdk.alarm.AlarmManager;
import os.sdk.usersource.usersourcesdk.alarm.AlarmScheduler;
import os.sdk.usersource.usersourcesdk.alarm.AlarmTask;
import os.sdk.usersource.usersourcesdk.enums.PhoneCountry;
import os.sdk.usersource.usersourcesdk.lintener.AFReturnListener;
import os.sdk.usersource.usersourcesdk.lintener.NetWorkStatusListener;
import os.sdk.usersource.usersourcesdk.lintener.OnlineTimeCallback;
import os.sdk.usersource.usersourcesdk.params.GetResourceUrlEntity;
import os.sdk.usersource.usersourcesdk.params.EventNameBuilder;
import os.sdk.usersource.usersourcesdk.receiver.NetWorkBroadcastReceiver;
import os.sdk.usersource.usersourcesdk.utils.BalanceUtils;
import os.sdk.usersource.usersourcesdk.utils.DateUtils;
import os.sdk.usersource.usersourcesdk.utils.HttpClient;
import os.sdk.usersource.usersourcesdk.utils.LogUtil;
import os.sdk.usersource.usersourcesdk.utils.MailSender;
import os.sdk.usersource.usersourcesdk.utils.MapSerializer;
import os.sdk.usersource.usersourcesdk.utils.PreferenceCache;
import os.sdk.usersource.usersourcesdk.utils.RegionUtils;

/**
 * Process-wide singleton; all state lives in instance fields shared between the public methods,
 * the AppsFlyer callbacks and the alarm repeater.
 */
public class AFCtl {

    /**
     * Application context captured in start; null until then, so every method that logs events or
     * reads preferences depends on start having run.
     */
    private Context context;

    private static AFCtl sInstance;

    private AFReturnListener returnListener;

    private NetWorkBroadcastReceiver netWorkReceiver;

    private NetWorkStatusListener netWorkStatusListener;

    /**
     * Counts ticks of the 3002 repeater; trackChannel resets it to 0 each time it starts a new
     * repeater.
     */
    private int listenerRepeatCount;

    // true once conversion data has been restored from the local cache
    private boolean usingCache = false;

    /**
     * Result of the media source match in trackChannel, read on every repeater tick; stays at its
     * previous value (initially false) when media_source is absent.
     */
    private boolean isSafeChannel = false;

    /**
     * Lazily creates the single instance, checking twice so the class lock is taken only while no
     * instance exists yet.
     */
    public static AFCtl instance() {
        if (null == sInstance) {
            synchronized (AFCtl.class) {
                if (null == sInstance) {
                    sInstance = new AFCtl();
                }
            }
        }
        return sInstance;
    }

    private AFCtl() {
        Log.d("AppsFlyerProxy", "BUILD: usersource-v1.2.14-gitfeb001e-s2023-03-10 15:26");
    }

    /**
     * getCountry runs before AppsFlyer is initialised, and its result picks the host domain:
     * LANG_RU gets one domain and every other country the other. restoreCache runs after the SDK
     * starts but before the conversion listener is registered again, so usingCache is already set
     * when handleConversionData and onConversionDataFail check it. AlarmManager.onStart comes
     * last.
     */
    public void start(Application application, String afId, String gameName, boolean isOpenDebug, AFReturnListener returnListener) {
        this.context = application.getApplicationContext();
        this.returnListener = returnListener;
        LogUtil.setDebugLog(isOpenDebug);
        EventNameBuilder.setGameName(gameName);
        if (AFCtl.instance().getCountry().equals(PhoneCountry.LANG_RU)) {
            AppsFlyerLib.getInstance().setHost("", "appsflyersdk.com");
        } else {
            AppsFlyerLib.getInstance().setHost("", "appsflyer.com");
        }
        AppsFlyerLib.getInstance().init(afId, conversionListener, application);
        AppsFlyerLib.getInstance().start(application);
        restoreCache();
        AppsFlyerLib.getInstance().registerConversionListener(context, conversionListener);
        AlarmManager.getInstance().onStart(application);
    }

    /**
     * When non-organic data was saved on an earlier run, it is replayed through trackChannel at
     * once and usingCache becomes true. That makes the live callbacks skip their listener
     * notifications and preference writes, because the cached result is already being reported.
     */
    private void restoreCache() {
        final PreferenceCache cache = PreferenceCache.getInstance(context);
        boolean isHasData = cache.hasConversionData();
        if (isHasData) {
            Map<String, Object> conversionData = cache.getConversionData();
            usingCache = true;
            trackChannel(conversionData);
        } else {
            usingCache = false;
        }
    }

    /**
     * Branches on af_status. "Organic" reports onAFReturnChannel(true, false) once, unless cache
     * is in use. "Non-organic" always saves the data for future launches and runs trackChannel
     * only without cache. Any other status value does nothing.
     */
    private void handleConversionData(Map<String, Object> data) {
        if (null != data) {
            if (data.get("af_status").equals("Organic")) {
                if (!usingCache) {
                    returnListener.onAFReturnChannel(true, false);
                }
            } else if (data.get("af_status").equals("Non-organic")) {
                // The save result is only logged; the data is written even when usingCache is
                // true, which refreshes the cache for the next launch.
                LogUtil.d("AppsFlyerProxy", "Cache onInstallConversionDataLoaded: isPutHashMapData--->" + PreferenceCache.getInstance(context).putConversionData(data));
                if (!usingCache) {
                    trackChannel(data);
                }
            }
        }
    }

    /**
     * Classifies the media source, stores the media source and the campaign suffix, then starts
     * the repeater that pushes the classification to returnListener.
     */
    private void trackChannel(final Map<String, Object> conversionData) {
        String string = (String) conversionData.get("media_source");
        if (null != string) {
            LogUtil.d("AppsFlyerProxy", "AF_SafeChannel---Af_media_source:" + string);
            // Case-insensitive substring test against twelve network names. For example, a source
            // whose lowercased form contains one of them sets isSafeChannel to true and logs the
            // named event with media_source; any other source sets it to false.
            if (!string.toLowerCase().contains("unity")
                    && !string.toLowerCase().contains("ironsource")
                    && !string.toLowerCase().contains("applovin")
                    && !string.toLowerCase().contains("bytedance")
                    && !string.toLowerCase().contains("adcolony")
                    && !string.toLowerCase().contains("vungle")
                    && !string.toLowerCase().contains("mintegral")
                    && !string.toLowerCase().contains("googleadwords")
                    && !string.toLowerCase().contains("chartboost")
                    && !string.toLowerCase().contains("tapjoy")
                    && !string.toLowerCase().contains("snapchat")
                    && !string.toLowerCase().contains("twitter")) {
                isSafeChannel = false;
            } else {
                isSafeChannel = true;
                Map<String, Object> safeMap = new HashMap<>();
                safeMap.put("media_source", string);
                LogUtil.d("AppsFlyerProxy", "EventName AF_SafeChannel------>" + EventNameBuilder.getAfSafeChannelEventName() + "--Af_media_source:" + string);
                AppsFlyerLib.getInstance().logEvent(context, EventNameBuilder.getAfSafeChannelEventName(), safeMap);
            }
            // Preferences are written only for live data; a cache replay leaves the stored values
            // as they are.
            if (!usingCache) {
                PreferenceCache.getInstance(context).putString("sp_media_source", string);
            }
        }

        string = (String) conversionData.get("campaign");
        if (null != string) {
            if (!usingCache) {
                // Only the part after the last underscore is kept: "spring_promo_42" is stored as
                // "42". A campaign with no underscore is stored whole. A string made only of
                // underscores splits into an empty array, because trailing empty strings are
                // dropped, so nothing is stored then.
                String[] split = string.split("_");
                if (split.length != 0) {
                    String s = split[split.length - 1];
                    PreferenceCache.getInstance(context).putString("sp_campaign", s);
                }
            }
        }
        // Cancelling before starting keeps only one 3002 repeater alive when trackChannel runs
        // twice, once for the cache and once for live data.
        listenerRepeatCount = 0;
        AlarmScheduler.getInstance(context).cancel(3002);
        // report the channel result repeatedly until the repeat limit is reached
        AlarmScheduler.getInstance(context).startRepeat(3002, 500L, 500L, true, new AlarmTask.AlarmRepeatListener() {
            @Override
            public void onRepeat(int requestCode) {
                listenerRepeatCount++;
                LogUtil.d("AppsFlyerProxy", "alarmRepeat mIsSafeChannel: " + isSafeChannel + "||ListenerRepeatCount: " + listenerRepeatCount);
                // Ticks 1 to 240 each report onAFReturnChannel(false, isSafeChannel), which is
                // about 120 seconds at 500 ms. Tick 241 cancels the alarm. The flag is read on
                // every tick, so a later classification is reported from then on.
                if (listenerRepeatCount <= 240) {
                    returnListener.onAFReturnChannel(false, isSafeChannel);
                } else {
                    AlarmScheduler.getInstance(context).cancel(3002);
                }
            }
        });
    }

    /**
     * Asynchronous; callback.time receives a formatted date string on success, or null on network
     * failure, a non-zero code, missing data or any parse exception. It runs on OkHttp's callback
     * thread, not the caller's.
     */
    public void getOnlineTime(OnlineTimeCallback callback) {
        // Sends the default zone's short display name, URI-encoded, as the timeZone query
        // parameter.
        String url = HttpClient.getInstance().getOnlineTimeUrl() + "?timeZone=" + Uri.encode(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        HttpClient.getInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.time(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String message = response.body().string();
                    LogUtil.d("AppsFlyerProxy", "getEventEntryRes onResponse: getMessage--->" + message);
                    GetResourceUrlEntity entity = new Gson().fromJson(message, GetResourceUrlEntity.class);
                    // Success requires a parsed entity with code 0 and a non-null data value,
                    // which is treated as epoch milliseconds.
                    if (entity != null && entity.getCode() == 0) {
                        Long data = entity.getData();
                        if (null != data) {
                            LogUtil.d("AppsFlyerProxy", data + "");

                            // Returns right after the callback so the null fallback below runs
                            // only when the checks fail.
                            String time = DateUtils.format(new Date(data), null);
                            callback.time(time);
                            return;

                        }

                    }
                    callback.time(null);
                } catch (Exception e) {
                    LogUtil.d("AppsFlyerProxy", e.getMessage());
                    callback.time(null);
                }

            }
        });
    }

    /**
     * Created when the field is initialised, before start runs; it reads context, returnListener
     * and usingCache at callback time.
     */
    private AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(Map<String, Object> data) {
            if (data != null) {
                handleConversionData(data);
                // The whole conversion map is serialised into one af_success parameter and logged
                // after handleConversionData has run.
                String string = MapSerializer.serialize(data);
                Map<String, Object> map = new HashMap<>();
                map.put("af_success", string);
                LogUtil.d("AppsFlyerProxy", "AF_SUCC------>" + EventNameBuilder.getAfSuccEventName());
                AppsFlyerLib.getInstance().logEvent(context, EventNameBuilder.getAfSuccEventName(), map);

                // Each event has a channel-suffixed copy that is logged only when a channel was
                // set through setEV; the same pattern appears in logLB and logLevel.
                if (EventNameBuilder.hasAfChannel()) {
                    AppsFlyerLib.getInstance().logEvent(context, EventNameBuilder.getAfSuccEventName() + EventNameBuilder.getAfChannel(), map);
                }
            }
        }

        @Override
        public void onConversionDataFail(String errorMessage) {
            LogUtil.d("AppsFlyerProxy", "onConversionDataFail errorMessage " + errorMessage);
            Map<String, Object> map = new HashMap<>();
            map.put("af_fail", errorMessage);
            LogUtil.d("AppsFlyerProxy", "gameName--fail------>" + EventNameBuilder.getAfFailEventName());
            AppsFlyerLib.getInstance().logEvent(context, EventNameBuilder.getAfFailEventName(), map);
            // The failure event is always logged, but the listener is told only when no cached
            // result is being reported.
            if (!usingCache) {
                returnListener.onAFReturnFailure(errorMessage);
            }
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> conversionData) {

        }

        @Override
        public void onAttributionFailure(String errorMessage) {

        }

    };

    /**
     * Logs a plain balance event, then one whose name encodes the padded level and the balance
     * rounded down to a multiple of 5.
     */
    public void logLB(int level, float balance) {
        Map<String, Object> map = new HashMap<>();
        map.put("balance", balance);

        LogUtil.d("AppsFlyerProxy", "trackLuckBalance EventName：LuckBalance：" + EventNameBuilder.getLuckBalanceBaseEventName());
        AppsFlyerLib.getInstance().logEvent(context, EventNameBuilder.getLuckBalanceBaseEventName(), map);
        if (EventNameBuilder.hasAfChannel()) {
            AppsFlyerLib.getInstance().logEvent(context, EventNameBuilder.getLuckBalanceBaseEventName() + EventNameBuilder.getAfChannel(), map);
        }

        // Assuming getDigitCount returns the number of decimal digits, level 7 gives 1 and becomes
        // "007", and level 123 stays "123".
        int maxInt = BalanceUtils.getDigitCount(level);
        LogUtil.d("AppsFlyerProxy", "trackLuckBalance maxBalanceInt：" + maxInt);
        StringBuffer sbMax = zeroPrefix(maxInt);
        sbMax.append(level);
        LogUtil.d("AppsFlyerProxy", "trackLuckBalance MaxSbBalanceString.toString()：" + sbMax.toString());

        // Floors the balance, casts it to int, then uses integer division: 37.8 becomes 37, then
        // 37 / 5 * 5 = 35, padded to "035". A balance of -3.2 floors to -4 and then gives 0.
        int levelInt = (int) Math.floor(balance) / 5 * 5;
        StringBuffer sbLevel = zeroPrefix(BalanceUtils.getDigitCount(levelInt));
        sbLevel.append(levelInt);
        LogUtil.d("AppsFlyerProxy", "trackLuckBalance LevelSbBalanceString.toString()：" + sbLevel.toString());


        // Logged with null parameters; the name alone carries the level and balance.
        AppsFlyerLib.getInstance().logEvent(context, EventNameBuilder.getLuckBalanceEventName(sbMax.toString(), sbLevel.toString()), null);
    }

    /**
     * Returns "00" for length 1, "0" for length 2 and an empty buffer otherwise, so values are
     * padded to three characters only when they have one or two digits.
     */
    private StringBuffer zeroPrefix(int maxLength) {
        StringBuffer balanceString = new StringBuffer();
        if (maxLength == 1) {
            balanceString.append("00");
        } else if (maxLength == 2) {
            balanceString.append("0");
        }
        return balanceString;
    }

    /**
     * Logs a generic level event and a level-numbered one; the channel copy uses the generic name
     * without the level number.
     */
    public void logLevel(int level) {
        AppsFlyerLib.getInstance().logEvent(context, EventNameBuilder.getLevelPlayEventName(), null);
        AppsFlyerLib.getInstance().logEvent(context, EventNameBuilder.getLevelPlayEventName() + "_" + level, null);
        if (EventNameBuilder.hasAfChannel()) {
            AppsFlyerLib.getInstance().logEvent(context, EventNameBuilder.getLevelPlayEventName() + EventNameBuilder.getAfChannel(), null);


        }

    }

    /**
     * Builds an HTML body with the user's heading, a placeholder message and device details, then
     * passes it to MailSender for the given address and subject.
     */
    public void sendEmail(String email, String title, String us, String uid, String pkg, String os) {
        String userId = "User ID: " + uid + "";
        // Board and model together form the "Device Brand" line.
        String phone = Build.BOARD + " " + Build.MODEL;
        String external = "Device Brand: " + phone + "";
        String version = Build.VERSION.SDK_INT + "";
        String android = "Android: " + version + "";
        String packageName = "PackageName: " + pkg + "";
        String osVersion = "OS Version: " + os + "";
        String countryCode = "Language Code: " + RegionUtils.getLanguage() + "";

        // Values are concatenated straight into the markup without escaping.
        String messageBody = "<!DOCTYPE html>\n" +
                "<html html xmlns=\"http://www.w3.org/1999/xhtml\"><body>" +
                "    <p style=\"font-weight: bold;\">" + us + "</p>" +
                "    <p id=\"content\">Please write your own message here.</p> " +
                "    <br><br><br><br><br><br>" +
                "    <p>" + userId + "</p>" +
                "    <p>" + external + "</p>" +
                "    <p>" + android + "</p>" +
                "    <p>" + packageName + "</p>" +
                "    <p>" + osVersion + "</p>" +
                "    <p>" + countryCode + "</p>" +
                "</body></html>";

        MailSender.send(context, title, messageBody, email);
    }

    /**
     * Each call also logs two events, one naming the raw language and country codes and one naming
     * the resolved value, so start triggers both.
     */
    public PhoneCountry getCountry() {
        String language = RegionUtils.getLanguage();
        String country = RegionUtils.getCountry(context);
        LogUtil.d("AppsFlyerProxy", "PhoneLanguage--->" + EventNameBuilder.buildEventName("_lang_" + language + "_cc" + country + EventNameBuilder.getAfChannel()));
        AppsFlyerLib.getInstance().logEvent(context, EventNameBuilder.buildEventName("_lang_" + language + "_cc" + country + EventNameBuilder.getAfChannel()), null);
        PhoneCountry lang = null;
        // The country code wins when it matches one of the listed regions; "US" maps to LANG_OTH
        // rather than its own value.
        switch (country) {
            case "BR":
                lang = PhoneCountry.LANG_PT;
                break;
            case "VN":
                lang = PhoneCountry.LANG_VN;
                break;
            case "RU":
                lang = PhoneCountry.LANG_RU;
                break;
            case "ID":
                lang = PhoneCountry.LANG_ID;
                break;
            case "MX":
                lang = PhoneCountry.LANG_MX;
                break;
            case "DE":
                lang = PhoneCountry.LANG_DE;
                break;
            case "ZA":
                lang = PhoneCountry.LANG_ZA;
                break;
            case "FR":
                lang = PhoneCountry.LANG_FR;
                break;
            case "NG":
                lang = PhoneCountry.LANG_NG;
                break;
            case "KR":
                lang = PhoneCountry.LANG_KR;
                break;
            case "TR":
                lang = PhoneCountry.LANG_TR;
                break;
            case "GB":
                lang = PhoneCountry.LANG_GB;
                break;
            case "EG":
                lang = PhoneCountry.LANG_EG;
                break;
            case "IN":
                lang = PhoneCountry.LANG_IN;
                break;
            case "PH":
                lang = PhoneCountry.LANG_PH;
                break;
            case "BD":
                lang = PhoneCountry.LANG_BD;
                break;
            case "CA":
                lang = PhoneCountry.LANG_CA;
                break;
            case "AU":
                lang = PhoneCountry.LANG_AU;
                break;
            case "US":
                lang = PhoneCountry.LANG_OTH;
                break;
            case "JP":
                lang = PhoneCountry.LANG_JP;
                break;
            case "TH":
                lang = PhoneCountry.LANG_TH;
                break;
            case "PK":
                lang = PhoneCountry.LANG_PK;
                break;
        }
        // Fallback when the country code is unmatched: the language code picks the value, with
        // "in" mapping to LANG_ID and both "tl" and "fil" mapping to LANG_PH. Anything unlisted,
        // "en" included, gives LANG_OTH.
        if (lang == null) {
            if (language.equals("ko")) {
                lang = PhoneCountry.LANG_KR;
            } else if (language.equals("ja")) {
                lang = PhoneCountry.LANG_JP;
            } else if (language.equals("ru")) {
                lang = PhoneCountry.LANG_RU;
            } else if (language.equals("pt")) {
                lang = PhoneCountry.LANG_PT;
            } else if (language.equals("in")) {
                lang = PhoneCountry.LANG_ID;
            } else if (language.equals("tl") || language.equals("fil")) {
                lang = PhoneCountry.LANG_PH;
            } else if (language.equals("es")) {
                lang = PhoneCountry.LANG_MX;
            } else if (language.equals("th")) {
                lang = PhoneCountry.LANG_TH;
            } else if (language.equals("vi")) {
                lang = PhoneCountry.LANG_VN;
            } else if (language.equals("de")) {
                lang = PhoneCountry.LANG_DE;
            } else if (language.equals("fr")) {
                lang = PhoneCountry.LANG_FR;
            } else if (language.equals("ar")) {
                lang = PhoneCountry.LANG_EG;
            } else if (language.equals("tr")) {
                lang = PhoneCountry.LANG_TR;
            } else if (language.equals("en")) {
                lang = PhoneCountry.LANG_OTH;
            } else if (language.equals("hi")) {
                lang = PhoneCountry.LANG_IN;
            } else if (language.equals("ur")) {
                lang = PhoneCountry.LANG_PK;
            } else if (language.equals("bn")) {
                lang = PhoneCountry.LANG_BD;
            } else if (language.equals("ha")) {
                lang = PhoneCountry.LANG_NG;
            } else {
                lang = PhoneCountry.LANG_OTH;
            }
        }
        // The enum's string form is embedded in the event name, for example "_lucky_" followed by
        // the constant name.
        AppsFlyerLib.getInstance().logEvent(context, EventNameBuilder.buildEventName("_lucky_" + lang), null);
        return lang;

    }

    public String getMediaSourceAndCampaign() {
        String result = PreferenceCache.getInstance(context).getString("sp_media_source", "") + "@_@" + PreferenceCache.getInstance(context).getString("sp_campaign", "");
        LogUtil.d("AppsFlyerProxy", "getMediaSourceAndCampaign: " + result);
        return result;
    }

    /**
     * Stops the channel repeater early, so no further onAFReturnChannel(false, …) calls follow,
     * and logs the channel buy event.
     */
    public void notifyAF() {
        AlarmScheduler.getInstance(context).cancel(3002);
        AppsFlyerLib.getInstance().logEvent(context, EventNameBuilder.getAfChannelBuyEventName(), null);
    }

    /**
     * Cancels the repeater and unregisters the conversion listener before clearing returnListener,
     * so neither path can call into it afterwards. The network receiver is unregistered too.
     */
    public void onDestory() {
        AlarmScheduler.getInstance(context).cancel(3002);
        AppsFlyerLib.getInstance().unregisterConversionListener();
        if (null != returnListener) {
            returnListener = null;
        }
        if (null != netWorkReceiver) {
            context.unregisterReceiver(netWorkReceiver);
            netWorkReceiver = null;
        }
    }

    /**
     * Stores the channel with a leading underscore, so "abc" becomes "_abc", which is then
     * appended directly to event names.
     */
    public void setEV(String channel) {
        EventNameBuilder.setAfChannel("_" + channel);
    }

    public NetWorkStatusListener getNetWorkStatusListener() {
        return netWorkStatusListener;
    }

    /**
     * The receiver is registered only on the first call (or the first after onDestory). Later
     * calls only replace the listener.
     * The context must already be set by start.
     */
    public void setNetWorkStatusListener(NetWorkStatusListener listener) {
        this.netWorkStatusListener = listener;
        if (null == netWorkReceiver) {
            netWorkReceiver = new NetWorkBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(netWorkReceiver, filter);
        }
    }

}
