/*
 * Builds the analytics event names used by the ad mediation code. Each name is a configurable
 * prefix followed by a fixed suffix such as "_ad_show" or "_app_start". Most getters append their
 * suffix to a shared static buffer that holds only the prefix, read the result, then cut the
 * buffer back to the prefix, so setPrefix must run before any of them. The banner click and load
 * getters concatenate the prefix directly instead. Three lookups map an ad network name to a
 * per-network banner name. The class also keeps the AppsFlyer id and a placement mode that picks
 * the resume or game-end interstitial name.
 */
package os.sdk.ad.med.analysis;

import androidx.annotation.NonNull;

import java.util.Date;

import os.sdk.ad.med.ad.AdCtl;

/**
 * 事件通知载体
 */

public class AdEventNames
{

    /**
     * Holds exactly the prefix between calls; every buffer getter appends, reads and then deletes
     * back to prefix.length(). It stays null until setPrefix runs, so those getters throw
     * NullPointerException before then.
     */
    private static StringBuffer eventBuilder = null;
    /**
     * Null until setAppsFlyerId is called; isInitialized reports only whether it is non-null.
     */
    private static String appsFlyerId;

    //通知名
    private static String prefix = "appName";
    /**
     * Only the value 1 selects the resume name in getInterstitialPlace; 0 and every other value
     * select the game-end name.
     */
    private static int placeMode = 0;

    // resume = 1, gameend = 0
    public static String getInterstitialPlace()
    {
        String event = null;
        // Besides building the name, each branch stamps the current time into the matching AdCtl
        // field, so calling this just to read the name still updates that timestamp.
        if (placeMode == 1)
        {
            AdCtl.lastResumeShowTime = new Date();
            event = eventBuilder.append("_interstitial_place_resume").toString();
        } else
        {
            AdCtl.lastInterstitialShowTime = new Date();
            event = eventBuilder.append("_interstitial_place_gameend").toString();
        }
        // Restores the buffer to the bare prefix. With prefix "appName" (7 chars) the buffer holds
        // "appName_interstitial_place_resume" (33 chars), and delete(7, 33) leaves "appName".
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    /**
     * Gives the same name as the resume branch of getInterstitialPlace, but it neither reads
     * placeMode nor touches the AdCtl timestamps.
     */
    public static String getInterstitialResumeEvent()
    {
        String event = eventBuilder.append("_interstitial_place_resume").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getInterstitialStartEvent()
    {
        String event = eventBuilder.append("_interstitial_place_start").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    /**
     * The suffix starts with a capital I, unlike the "_interstitial_place" names;
     * AnsManager.sendEvent compares names with exact equals, so the spelling matters.
     */
    public static String getInterstitialShowEvent()
    {
        String event = eventBuilder.append("_Interstitial_show").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    /**
     * AnsManager's user timer, created with a 300000 ms interval, sends this name with its shared
     * userParams.
     */
    public static String getUserEvent()
    {
        String event = eventBuilder.append("_user").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getVideoRewardEvent()
    {
        String event = eventBuilder.append("_video_reward").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getVideoShowEvent()
    {
        String event = eventBuilder.append("_video_show").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getVideoTriggerShowEvent()
    {
        String event = eventBuilder.append("_video_trigger_show").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    /**
     * Concatenates the prefix directly rather than using the buffer, so it also works before
     * setPrefix, giving "appName_ad_banner_click" then.
     */
    public static String getBannerClickEvent()
    {
        return prefix + "_ad_banner_click";
    }

    public static String getBannerLoadEvent()
    {
        return prefix + "_ad_banner_load";
    }

    /**
     * Unlike the banner click and load names, this one goes through the buffer and so needs
     * setPrefix first.
     */
    public static String getBannerShowEvent()
    {
        String event = eventBuilder.append("_ad_banner_show").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    /**
     * Replaces every occurrence of "banner", including any inside the prefix:
     * "appName_ad_banner_load_al" becomes "appName_ad_mrec_load_al". An empty name stays empty.
     */
    public static String toMrec(@NonNull String event)
    {
        return event.replace("banner", "mrec");
    }

    /**
     * Stores the value unchecked; see placeMode for how getInterstitialPlace reads it.
     */
    public static void setPlaceMode(int placeMode)
    {
        AdEventNames.placeMode = placeMode;
    }

    /**
     * AnsManager.sendEvent checks this before sending the id-suffixed copy of certain events.
     */
    public static boolean isInitialized()
    {
        return appsFlyerId != null;
    }

    public static String getAppsFlyerId()
    {
        return appsFlyerId;
    }

    /**
     * Same append, read and truncate steps as the inline getters; getAdShowPangleEvent is its only
     * caller.
     */
    private static String buildEvent(String type)
    {
        String event = eventBuilder.append(type).toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getAdClickEvent()
    {
        String event = eventBuilder.append("_ad_click").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    /**
     * Checks run in order and the first match wins. Some names must equal a fixed string exactly;
     * the others only need to contain a lowercase keyword after toLowerCase. Any name containing
     * "facebook" in any case, such as "FACEBOOK", gives prefix + "_ad_banner_click_fb". Meanwhile
     * "google admob" matches nothing, because AdMob needs the exact "Google AdMob". No match
     * returns "". A null name throws at the first toLowerCase.
     */
    public static String getBannerClickEventFor(String networkName)
    {
        if ("Unity Ads".equals(networkName))
        {
            return prefix + "_ad_banner_click_un";
        } else if (networkName.toLowerCase().contains("facebook"))
        {
            return prefix + "_ad_banner_click_fb";
        } else if ("Google AdMob".equals(networkName))
        {
            return prefix + "_ad_banner_click_am";
        } else if ("AppLovin".equals(networkName))
        {
            return prefix + "_ad_banner_click_al";
        } else if ("IronSource".equals(networkName))
        {
            return prefix + "_ad_banner_click_is";
        } else if ("Chartboost".equals(networkName))
        {
            return prefix + "_ad_banner_click_cb";
        } else if (networkName.toLowerCase().contains("mintegral"))
        {
            return prefix + "_ad_banner_click_mb";
        } else if ("Vungle".equals(networkName))
        {
            return prefix + "_ad_banner_click_vg";
        } else if (networkName.toLowerCase().contains("adcolony"))
        {
            return prefix + "_ad_banner_click_ac";
        } else if (networkName.toLowerCase().contains("tapjoy"))
        {
            return prefix + "_ad_banner_click_tj";
        } else if (networkName.toLowerCase().contains("fyber"))
        {
            return prefix + "_ad_banner_click_fy";
        } else if (networkName.toLowerCase().contains("inmobi"))
        {
            return prefix + "_ad_banner_click_in";
        } else if (networkName.toLowerCase().contains("pangle"))
        {
            return prefix + "_ad_banner_click_pg";
        }
        return "";
    }

    /**
     * AnsManager.trackAdFill sends this name with the fill cause, type, source and id.
     */
    public static String getAdFillEvent()
    {
        String event = eventBuilder.append("_ad_fill").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    /**
     * Uses the same match order and keywords as getBannerClickEventFor, giving prefix +
     * "_ad_banner_load_" plus the two-letter code, or "" when nothing matches.
     * AnsManager.trackBannerLoad and trackMrecLoad pass it the ad source.
     */
    public static String getBannerLoadEventFor(String networkName)
    {
        if ("Unity Ads".equals(networkName))
        {
            return prefix + "_ad_banner_load_un";
        } else if (networkName.toLowerCase().contains("facebook"))
        {
            return prefix + "_ad_banner_load_fb";
        } else if ("Google AdMob".equals(networkName))
        {
            return prefix + "_ad_banner_load_am";
        } else if ("AppLovin".equals(networkName))
        {
            return prefix + "_ad_banner_load_al";
        } else if ("IronSource".equals(networkName))
        {
            return prefix + "_ad_banner_load_is";
        } else if ("Chartboost".equals(networkName))
        {
            return prefix + "_ad_banner_load_cb";
        } else if (networkName.toLowerCase().contains("mintegral"))
        {
            return prefix + "_ad_banner_load_mb";
        } else if ("Vungle".equals(networkName))
        {
            return prefix + "_ad_banner_load_vg";
        } else if (networkName.toLowerCase().contains("adcolony"))
        {
            return prefix + "_ad_banner_load_ac";
        } else if (networkName.toLowerCase().contains("tapjoy"))
        {
            return prefix + "_ad_banner_load_tj";
        } else if (networkName.toLowerCase().contains("fyber"))
        {
            return prefix + "_ad_banner_load_fy";
        } else if (networkName.toLowerCase().contains("inmobi"))
        {
            return prefix + "_ad_banner_load_in";
        } else if (networkName.toLowerCase().contains("pangle"))
        {
            return prefix + "_ad_banner_load_pg";
        }
        return "";
    }

    /**
     * Also rebuilt inside AnsManager.sendEvent to decide whether to send the AppsFlyer-id-suffixed
     * copy.
     */
    public static String getAdRequestEvent()
    {
        String event = eventBuilder.append("_ad_request").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    /**
     * Same lookup as getBannerClickEventFor, with "_ad_banner_show_" names; a null name throws and
     * an unmatched one gives "".
     */
    public static String getBannerShowEventFor(String networkName)
    {
        if ("Unity Ads".equals(networkName))
        {
            return prefix + "_ad_banner_show_un";
        } else if (networkName.toLowerCase().contains("facebook"))
        {
            return prefix + "_ad_banner_show_fb";
        } else if ("Google AdMob".equals(networkName))
        {
            return prefix + "_ad_banner_show_am";
        } else if ("AppLovin".equals(networkName))
        {
            return prefix + "_ad_banner_show_al";
        } else if ("IronSource".equals(networkName))
        {
            return prefix + "_ad_banner_show_is";
        } else if ("Chartboost".equals(networkName))
        {
            return prefix + "_ad_banner_show_cb";
        } else if (networkName.toLowerCase().contains("mintegral"))
        {
            return prefix + "_ad_banner_show_mb";
        } else if ("Vungle".equals(networkName))
        {
            return prefix + "_ad_banner_show_vg";
        } else if (networkName.toLowerCase().contains("adcolony"))
        {
            return prefix + "_ad_banner_show_ac";
        } else if (networkName.toLowerCase().contains("tapjoy"))
        {
            return prefix + "_ad_banner_show_tj";
        } else if (networkName.toLowerCase().contains("fyber"))
        {
            return prefix + "_ad_banner_show_fy";
        } else if (networkName.toLowerCase().contains("inmobi"))
        {
            return prefix + "_ad_banner_show_in";
        } else if (networkName.toLowerCase().contains("pangle"))
        {
            return prefix + "_ad_banner_show_pg";
        }
        return "";
    }

    /**
     * AnsManager.sendEvent compares against this name, so the generic ad-show event also gets the
     * id-suffixed copy once the AppsFlyer id is set.
     */
    public static String getAdShowEvent()
    {
        String event = eventBuilder.append("_ad_show").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    /**
     * Passing null makes isInitialized false again.
     */
    public static void setAppsFlyerId(String id)
    {
        appsFlyerId = id;
    }

    /**
     * The per-network ad-show getters from here on use the same two-letter codes as the banner
     * lookups; AnsManager.trackNetworkEvent picks one of them by network name.
     */
    public static String getAdShowAdColonyEvent()
    {
        String event = eventBuilder.append("_ad_show_ac").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    /**
     * Replaces both the prefix and the buffer, so the buffer starts as exactly the new prefix,
     * which the delete(prefix.length(), ...) calls rely on. A null prefix makes the StringBuffer
     * constructor throw after prefix has already been set to null.
     */
    public static void setPrefix(String prefix)
    {
        AdEventNames.prefix = prefix;
        eventBuilder = new StringBuffer(prefix);
    }

    public static String getAdShowAppLovinEvent()
    {
        String event = eventBuilder.append("_ad_show_al").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getAdShowAdMobEvent()
    {
        String event = eventBuilder.append("_ad_show_am").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getAdShowChartboostEvent()
    {
        String event = eventBuilder.append("_ad_show_cb").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getAdShowFacebookEvent()
    {
        String event = eventBuilder.append("_ad_show_fb").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getAdShowIronSourceEvent()
    {
        String event = eventBuilder.append("_ad_show_is").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getAdShowMintegralEvent()
    {
        String event = eventBuilder.append("_ad_show_mb").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getAdShowUnityEvent()
    {
        String event = eventBuilder.append("_ad_show_un").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getAdShowVungleEvent()
    {
        String event = eventBuilder.append("_ad_show_vg").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getAdShowFyberEvent()
    {
        String event = eventBuilder.append("_ad_show_fy").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getAdShowInMobiEvent()
    {
        String event = eventBuilder.append("_ad_show_in").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    /**
     * Gives prefix + "_ad_show_pg" through the shared helper, the same shape as its neighbours.
     */
    public static String getAdShowPangleEvent()
    {
        return buildEvent("_ad_show_pg");
    }

    public static String getAdShowTapjoyEvent()
    {
        String event = eventBuilder.append("_ad_show_tj").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getAdTriggerShowEvent()
    {
        String event = eventBuilder.append("_ad_trigger_show").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    /**
     * AnsManager's live timer, created with a 30-minute interval, sends this with a "live" flag.
     */
    public static String getAppLiveEvent()
    {
        String event = eventBuilder.append("_app_live").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    /**
     * AnsManager.onPause sends this with the seconds since the last resume.
     */
    public static String getAppLeaveEvent()
    {
        String event = eventBuilder.append("_app_leave").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getAppResumeEvent()
    {
        String event = eventBuilder.append("_app_resume").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    /**
     * AnsManager.start sends this right after starting the user timer.
     */
    public static String getAppStartEvent()
    {
        String event = eventBuilder.append("_app_start").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    /**
     * AnsManager.start sends this with "install" set to "1" or "0".
     */
    public static String getFbInstallEvent()
    {
        String event = eventBuilder.append("_fb_install").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }

    public static String getInterstitialTriggerShowEvent()
    {
        String event = eventBuilder.append("_Interstitial_trigger_show").toString();
        eventBuilder.delete(prefix.length(), eventBuilder.length());
        return event;
    }
}
