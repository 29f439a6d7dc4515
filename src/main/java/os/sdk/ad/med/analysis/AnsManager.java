/*
 * Forwards analytics events to AppsFlyer, using AdEventNames for the event names. start stores the
 * context, loads ad info, starts two repeating timers for the periodic user and live events, and
 * sends the start and Facebook-install events. onResume and onPause bracket a foreground session
 * and report its length in seconds. The track methods turn ad fills, requests, loads and network
 * shows into events with string parameters and send them through sendEvent. sendEvent logs the
 * event and, on non-debuggable builds, passes it to AppsFlyer, adding an id-suffixed copy for four
 * ad event names.
 */
package os.sdk.ad.med.analysis;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import os.sdk.ad.med.ad.AdConfig;
import os.sdk.ad.med.utils.AppUtil;
import os.sdk.ad.med.utils.Logger2;
import os.sdk.ad.med.utils.RepeatingTask;

/**
 * 运营数据统计管理器
 */

public class AnsManager
{
    /**
     * Set by start and read by sendEvent on every call; it is null until start runs.
     */
    private static Context appContext;

    //首次发送 live 事件前为0, 之后为1
    private static int liveFlag = 0;

    /**
     * volatile so the double-checked locking in instance() never hands out a partly constructed
     * object.
     */
    private static volatile AnsManager sInstance;

    private RepeatingTask userTimer;
    /**
     * Shared static map the user timer sends as-is; while it is null the user event goes out with
     * no parameters.
     */
    static Map<String, Object> userParams;

    private static RepeatingTask liveTimer;

    /**
     * Holds seconds from AppUtil.currentTimeSeconds(). Until onResume runs, it holds the time this
     * class was loaded.
     */
    private static long resumeTimeSeconds = AppUtil.currentTimeSeconds();
    /**
     * 30 minutes: 1000 * 60 * 30 = 1,800,000 ms.
     */
    private static int liveIntervalMs = 1000 * 60 * 30;

    private static void startLiveTimer()
    {
        liveTimer = new RepeatingTask(liveIntervalMs, new TimerTask()
        {
            @Override
            public void run()
            {
                Map<String, String> params = new HashMap<>();
                params.put("live", liveFlag + "");
                // The flag is put into the map before it is raised, so the first live event
                // carries "0" and every later one "1".
                liveFlag = 1;
                AnsManager.instance().sendEvent(AdEventNames.getAppLiveEvent(), params);
            }
        });
        liveTimer.start();
    }

    private AnsManager()
    {
    }

    public static AnsManager instance()
    {
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test stops two threads that both saw null from creating two instances.
        if (sInstance == null)
        {
            synchronized (AnsManager.class)
            {
                if (sInstance == null) sInstance = new AnsManager();
            }
        }
        return sInstance;
    }

    public static void onPause()
    {
        // Seconds in the foreground: a resume at 1000 and a pause at 1090 send time "90".
        long duration = AppUtil.currentTimeSeconds() - resumeTimeSeconds;
        Map<String, String> params = new HashMap<>();
        params.put("time", duration + "");
        AnsManager.instance().sendEvent(AdEventNames.getAppLeaveEvent(), params);
    }

    public static void onQuit()
    {
    }

    public static void onResume()
    {
        // Reset before sending, so the next onPause measures from this resume.
        resumeTimeSeconds = AppUtil.currentTimeSeconds();

        AnsManager.instance().sendEvent(AdEventNames.getAppResumeEvent());
    }

    public void start(Context context)
    {
        // Stored first because every sendEvent call below reads it.
        appContext = context;

        AdConfig.getInstance(context).loadAdInfo();

        // The user timer starts before the start event is sent and the live timer after it;
        // calling start again creates new timers and overwrites the stored references.
        instance().startUserTimer();
        instance().sendEvent(AdEventNames.getAppStartEvent());

        startLiveTimer();

        Map<String, String> map = new HashMap<>();
        // "1" when AppUtil reports the Facebook app installed, otherwise "0".
        String isInstall = String.valueOf(0);
        if (AppUtil.isFacebookInstalled(context))
        {
            isInstall = String.valueOf(1);
        }
        map.put("install", isInstall);
        instance().sendEvent(AdEventNames.getFbInstallEvent(), map);
    }

    public void trackEvent(String eventName, String value)
    {
        Map<String, Object> params = null;
        if (value != null)
        {
            // Gson parses the JSON object into a map; a JSON number such as 3 comes back as the
            // Double 3.0. Malformed JSON throws before anything is sent.
            params = new Gson().fromJson(value, new TypeToken<Map<String, Object>>()
            {
            }.getType());
        } else Logger2.error("AnalyzeMgr", "eventName" + eventName);

        // A null value still sends the event, with no parameters, after logging the name.
        sendEvent(eventName, params);
    }

    public void sendEvent(String eventName)
    {
        sendEvent(eventName, null);
    }

    public void trackAdFill(String cause, String ad_type, String ad_source, String ad_id)
    {
        Map<String, String> params = new HashMap<>();
        params.put("ad_cause", cause);
        params.put("_Ad_TYPE", ad_type);
        params.put("ad_source", ad_source);
        params.put("ad_id", ad_id);
        // "_Ad_TYPE" is the key used for the ad type in every track method here.
        instance().sendEvent(AdEventNames.getAdFillEvent(), params);
    }

    public void trackAdRequest(String ad_type, String ad_source, String ad_id)
    {
        Map<String, String> params = new HashMap<>();
        params.put("_Ad_TYPE", ad_type);
        params.put("ad_source", ad_source);
        params.put("ad_id", ad_id);
        instance().sendEvent(AdEventNames.getAdRequestEvent(), params);
    }

    public void trackBannerLoad(String cause, String ad_type, String ad_source, String ad_id)
    {
        Map<String, String> params = new HashMap<>();
        params.put("ad_cause", cause);
        params.put("_Ad_TYPE", ad_type);
        params.put("ad_source", ad_source);
        params.put("ad_id", ad_id);
        // BannerAdMgr reports each loaded banner here (cause "1"), twice: once under the shared
        // banner-load name and once under the per-network name. An unmatched network gives an
        // empty name.
        instance().sendEvent(AdEventNames.getBannerLoadEvent(), params);
        instance().sendEvent(AdEventNames.getBannerLoadEventFor(ad_source), params);
    }

    public void trackMrecLoad(String cause, String ad_type, String ad_source, String ad_id)
    {
        Map<String, String> params = new HashMap<>();
        params.put("ad_cause", cause);
        params.put("_Ad_TYPE", ad_type);
        params.put("ad_source", ad_source);
        params.put("ad_id", ad_id);
        // MrecAdMgr reports each loaded MREC here: the same pair of events as trackBannerLoad,
        // with every "banner" in the name replaced by "mrec".
        instance().sendEvent(AdEventNames.toMrec(AdEventNames.getBannerLoadEvent()), params);
        instance().sendEvent(AdEventNames.toMrec(AdEventNames.getBannerLoadEventFor(ad_source)), params);
    }

    public void trackNetworkEvent(String networkName, Map<String, String> params)
    {
        // Same keywords and two-letter codes as the AdEventNames banner lookups; an unmatched name
        // sends nothing, and a null name throws at the first toLowerCase.
        if ("Unity Ads".equals(networkName))
        {
            instance().sendEvent(AdEventNames.getAdShowUnityEvent(), params);
        } else if (networkName.toLowerCase().contains("facebook"))
        {
            instance().sendEvent(AdEventNames.getAdShowFacebookEvent(), params);
        } else if ("IronSource".equals(networkName))
        {
            instance().sendEvent(AdEventNames.getAdShowIronSourceEvent(), params);
        } else if ("AppLovin".equals(networkName))
        {
            instance().sendEvent(AdEventNames.getAdShowAppLovinEvent(), params);
        } else if ("Google AdMob".equals(networkName))
        {
            instance().sendEvent(AdEventNames.getAdShowAdMobEvent(), params);
        } else if ("Chartboost".equals(networkName))
        {
            instance().sendEvent(AdEventNames.getAdShowChartboostEvent(), params);
        } else if (networkName.toLowerCase().contains("mintegral"))
        {
            instance().sendEvent(AdEventNames.getAdShowMintegralEvent(), params);
        } else if ("Vungle".equals(networkName))
        {
            instance().sendEvent(AdEventNames.getAdShowVungleEvent(), params);
        } else if (networkName.toLowerCase().contains("adcolony"))
        {
            instance().sendEvent(AdEventNames.getAdShowAdColonyEvent(), params);
        } else if (networkName.toLowerCase().contains("tapjoy"))
        {
            instance().sendEvent(AdEventNames.getAdShowTapjoyEvent(), params);
        } else if (networkName.toLowerCase().contains("fyber"))
        {
            instance().sendEvent(AdEventNames.getAdShowFyberEvent(), params);
        } else if (networkName.toLowerCase().contains("inmobi"))
        {
            instance().sendEvent(AdEventNames.getAdShowInMobiEvent(), params);
        } else if (networkName.toLowerCase().contains("pangle"))
        {
            instance().sendEvent(AdEventNames.getAdShowPangleEvent(), params);
        }
    }

    private void startUserTimer()
    {
        // 300000 ms is 5 minutes.
        userTimer = new RepeatingTask(300000, new TimerTask()
        {
            @Override
            public void run()
            {
                AnsManager.instance().sendEvent(AdEventNames.getUserEvent(), userParams);
            }
        });
        userTimer.start();
    }

    public void sendEvent(String eventName, Map params)
    {
        Logger2.debug("AnalyzeMgr", "eventName--->" + eventName);
        Bundle bundle = new Bundle();
        String event = null;
        if (params != null)
        {
            // Builds the log line from the parameters: eventName "appName_app_leave" with
            // {time=90} gives "appName_app_leave   time:90   ".
            StringBuilder sb = new StringBuilder(eventName + "   ");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet())
            {
                sb.append(entry.getKey() + ":" + entry.getValue() + "   ");
                // Keys and values must be non-null, since toString is called on each.
                bundle.putString(entry.getKey().toString(), entry.getValue().toString());
            }
            event = sb.toString();
        } else
        {
            event = "eventName  " + eventName;
        }
        Logger2.error("AnalyzeMgr", event);

        // Debuggable builds stop here, so they only log.
        if (!AppUtil.isDebuggable(appContext))
        {

            AppsFlyerLib.getInstance().logEvent(appContext, eventName, params);

            if (AdEventNames.isInitialized())
            {
                // Each comparison rebuilds the name from the current prefix. Only the generic
                // ad-show, ad-request, interstitial-show and video-show events get the extra copy,
                // named eventName followed by the AppsFlyer id, with the same params.
                if (eventName.equals(AdEventNames.getAdShowEvent()) ||
                        eventName.equals(AdEventNames.getAdRequestEvent()) ||
                        eventName.equals(AdEventNames.getInterstitialShowEvent()) ||
                        eventName.equals(AdEventNames.getVideoShowEvent())
                )
                {
                    AppsFlyerLib.getInstance().logEvent(appContext, eventName + AdEventNames.getAppsFlyerId(), params);
                }
            }
        }
    }

}
