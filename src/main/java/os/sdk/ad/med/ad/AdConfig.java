/*
 * Loads the ad placement configuration from an encrypted asset and splits it into static
 * per-placement lists of AdConfigItem. loadAdInfo must run first: it reads and decrypts
 * adInfo.json, keeps the parsed JSON and sets the event-name prefix from the app name. init then
 * picks the "adInfo" section, or "adInfo_test" in test mode, and parses six arrays into static
 * lists that the getters expose to the other ad classes. Apart from the Context held by the
 * singleton, which loadAdInfo uses to read the asset, all state is static.
 */
package os.sdk.ad.med.ad;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.lang.ref.SoftReference;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import os.sdk.ad.med.analysis.AdEventNames;
import os.sdk.ad.med.utils.AesCrypto;
import os.sdk.ad.med.utils.AppUtil;
import os.sdk.ad.med.utils.AssetUtil;
import os.sdk.ad.med.utils.Logger2;

public class AdConfig {
    /**
     * Assigned by init; getContext dereferences it, so it throws before init has run and returns
     * null once the soft referent has been cleared.
     */
    private static SoftReference<Context> appContextRef;

    private static AdConfig sInstance;
    private final Context context;//上下文
    /**
     * Decrypted configuration, filled by loadAdInfo and read by init.
     */
    private static JSONObject adInfoJson;//广告信息json对象
    /**
     * Starts true, but init overwrites it through applyTestMode.
     */
    public static boolean testMode =true;//测试模式
    /**
     * Collects the ids of entries whose platform is Unity across all parsed arrays; each init call
     * appends to it again.
     */
    private static List<String> unityAdIds = new LinkedList<>();
    private static List<AdConfigItem> splashAds;//广告信息列表，开始时展示
    private static List<AdConfigItem> resumeAds;//恢复状态时展示
    private static List<AdConfigItem> gameEndAds;//游戏结束时展示
    private static List<AdConfigItem> rewardAds;//激励视频广告
    private static List<AdConfigItem> bannerAds;//横幅广告
    private static List<AdConfigItem> mrecAds;

    private AdConfig(Context context) {
        this.context = context;
    }

    static List<AdConfigItem> getBannerAds() {
        return bannerAds;
    }

    //解析广告json数组
    //从json数组中获得AdConfigItem的列表
    private static List<AdConfigItem> parseAds(JSONArray jsonArray) {
        // A new list is returned even for a missing array, so after init the getters hold empty
        // lists rather than null.
        List<AdConfigItem> adList = new LinkedList<>();
        //广告数组为空
        if(jsonArray == null){
            return adList;
        }
         for (int i = 0; i < jsonArray.length(); ++i) {
             JSONObject jsonObject = jsonArray.optJSONObject(i);
             AdConfigItem adConfigItem = new AdConfigItem();
             // optString yields an empty string for a missing adId or adPlatform.
             adConfigItem.setAdId(jsonObject.optString("adId"));
             adConfigItem.setAdPlatform(jsonObject.optString("adPlatform"));
             adList.add(adConfigItem);
             //广告特殊处理
             if (adConfigItem.getAdPlatform().equalsIgnoreCase("Unity")) {
                 unityAdIds.add(adConfigItem.getAdId());
             }

         }
        return adList;
    }

    /**
     * The first context passed is kept; later calls return the same instance whatever context they
     * pass.
     */
    public static AdConfig getInstance(Context context){
            if (sInstance == null){
                synchronized (AdConfig.class) {
                    sInstance = new AdConfig(context);
                }
            }
            return sInstance;
    }

    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    private static void applyTestMode(boolean test) {
        // The requested flag is applied first and then forced off when AppUtil.isDebuggable
        // reports the app as not debuggable, so debug=true has no effect in such builds.
        testMode = test;
        if (!AppUtil.isDebuggable(getContext())) {
            testMode = false;
        }

    }

    public static Context getContext() {

        return appContextRef.get();
    }

    static List<AdConfigItem> getGameEndAds() {
        return gameEndAds;
    }

    public static List<AdConfigItem> getMrecAds() {
        return mrecAds;
    }

    static List<AdConfigItem> getResumeAds() {
        return resumeAds;
    }

    static List<AdConfigItem> getRewardAds() {
        return rewardAds;
    }

    public static List<AdConfigItem> getSplashAds() {
        return splashAds;
    }

    /**
     * 初始化广告ID
     * @param context
     * @param debug
     */
    public void init(Context context, boolean debug) {
        // This must be assigned before applyTestMode, which reads the context through getContext.
        appContextRef = new SoftReference<>(context);
        applyTestMode(debug);
        // The production section is read first and replaced by the test section when testMode is
        // on, so both sections are expected in the config.
        JSONObject adInfo = adInfoJson.optJSONObject("adInfo");
        if (testMode) {
            adInfo = adInfoJson.optJSONObject("adInfo_test");
        }
        //得到Json数组
        JSONArray jsonArraySplash = adInfo.optJSONArray("interstitialSplash");
        JSONArray jsonArrayResume = adInfo.optJSONArray("interstitialResume");
        JSONArray jsonArrayGameEnd = adInfo.optJSONArray("interstitialGameend");
        JSONArray jsonArrayRewardVideo =
                adInfo.optJSONArray("rewardVideo");
        JSONArray jsonArrayBn = adInfo.optJSONArray("bannerAd");
        JSONArray jsonArrayMrec = adInfo.optJSONArray("mrecAd");
        // Each placement list is rebuilt from its own array, and an absent array yields an empty
        // list.
        splashAds = parseAds(jsonArraySplash);
        resumeAds = parseAds(jsonArrayResume);
        gameEndAds = parseAds(jsonArrayGameEnd);
        rewardAds = parseAds(jsonArrayRewardVideo);
        bannerAds = parseAds(jsonArrayBn);
        mrecAds = parseAds(jsonArrayMrec);
    }
    /**
     * 解析assets下的adInfo.json，得到广告配置和appName
     */
    public void loadAdInfo() {
        //读取assets下adInfo.json文件内容
        String adInfoJsonStr = AssetUtil.readAsset(this.context, "adInfo.json");

        // On any of the listed failures the stack trace is printed, adInfoJson keeps its previous
        // value (null on a first load) and no event prefix is set.
        try {
            //将原始的json数据解密
            adInfoJsonStr = AesCrypto.decrypt(adInfoJsonStr);
            //这样就有了一个json对象
            adInfoJson = new JSONObject(adInfoJsonStr);
            String appName = "";
            //能将名字转化为小写
            if (adInfoJson.isNull("appName")) {
                appName = AppUtil.getAppName(this.context);
            } else {
                appName = adInfoJson.optString("appName", "");
                appName = appName.toLowerCase();
            }

            Logger2.debug("AdConfig", "appName---->" + appName);
            AdEventNames.setPrefix(appName);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * InterstitialAdList compares the configured platform strings with these labels, ignoring
     * case.
     */
    public static enum AdPlatform {
        UNKNOW("Unknow"),
        UNITY_ADS("Unity Ads"),
        FACEBOOK("Facebook"),
        IRONSROUCE("IronSource"),
        APPLOVIN("AppLovin");

        private String label;

        private AdPlatform(String label) {
            this.label = label;
        }

        public String getLabel() {
            return this.label;
        }
    }
}
