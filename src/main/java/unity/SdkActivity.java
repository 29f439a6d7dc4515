/*
 * Android activity that hosts the Unity player and connects it to the ad, analytics and
 * attribution SDKs. Its methods report back to Unity through UnityPlayer.UnitySendMessage,
 * addressed to the object named by unityObjectName. onCreate sets up ads and shows the banner. The
 * first call to geiejdpxnhgy marks the game as started. Only after that do resumes reach AdCtl and
 * splashFinished show an interstitial. onPause and onResume also stop and restart the play-time
 * alarm.
 */
package unity;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.unity3d.player.UnityPlayer;

import os.sdk.ad.med.ad.AdCtl;
import os.sdk.ad.med.analysis.AnsManager;
import os.sdk.ad.med.listener.IntAdListener;
import os.sdk.ad.med.listener.LoadingAdView;
import os.sdk.ad.med.listener.VideoAdListener;
import os.sdk.ad.med.utils.ActUtil;
import os.sdk.usersource.usersourcesdk.AppsFlyer.AFCtl;
import os.sdk.usersource.usersourcesdk.alarm.AlarmManager;
import os.sdk.usersource.usersourcesdk.utils.LogUtil;

public class SdkActivity extends UnityPlayerActivity implements LoadingAdView, VideoAdListener, IntAdListener {

    /**
     * Name of the Unity game object that receives every UnitySendMessage call in this class.
     */
    private String unityObjectName = "CrossAndroidObject";

    /**
     * True while the loading window for a rewarded video is shown. isPlaying reports it, and
     * videoAdReward uses it to decide whether to close the window.
     */
    private boolean isWaitingShow = false;

    private boolean isDebug = false;

    private static final String TAG = "SdkActivity";

    /**
     * Static handle set in onCreate and cleared in onDestroy. UnityApplication checks it for null
     * to decide whether attribution can go straight to the activity. The banner Runnables also
     * dereference it.
     */
    public static SdkActivity activity = null;

    public static final String GameName = "Bridalix";

    private String fakeLanguage = "";
    /**
     * Set by the first geiejdpxnhgy call and never cleared here. It gates AdCtl.onResume in
     * onResume and the interstitial in splashFinished.
     */
    private boolean isResumeAndGameStart = false;
    //震动器
    private Vibrator vibrator;
    private Boolean initedVibrator = false;
    /**
     * Looks up the vibrator service once and caches it. Both vibrate methods call this first, so
     * vibrator is set before use.
     */
    private void checkVibrator() {
        if (!initedVibrator) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            initedVibrator = true;
        }
    }


    public void LoTrgEvetnLuckBlancForaacke(int type, float value) {

        AFCtl.instance().logLB(type,value);
        LogUtil.d(TAG,"trackLuckBalance ==   "+type+"   "+value);
    }

    public void Lodpjuhoen(String eventName,String value) {
        AnsManager.instance().trackEvent(eventName,value);
    }

    public void PostClassToUnity(String message){
        LogUtil.d(TAG,"GetClassToUnity === "+message);
        UnityPlayer.UnitySendMessage(unityObjectName, "ToUnsGetClasity", message);
    }
    /**
     * 进行dex分包
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MultiDex.install(this);
    }

    /**
     * 安全渠道返回 1，否则返回 0
     */
    public String geiejdpxnhgy() {
        // If attribution arrived before this activity existed, this replays the stored afStatus
        // with source "Unity".
        if (UnityApplication.unityApplication.isAFOK) {
            onAppsFlyerReturnStatus("Unity", UnityApplication.unityApplication.afStatus);
            LogUtil.d(TAG, "=== AFGET And Stop === " );
        }
        // isSafeChannel as shown always returns false, so this method returns "0".
        int isSafeChannel = UnityApplication.unityApplication.isSafeChannel() ? 1 : 0;
        LogUtil.d(TAG, "getAF === " + isSafeChannel);

        PostClassToUnity(UnityApplication.unityApplication.remeberCampaignSplit);
        // The country goes to two Unity methods and is tracked as an event named like
        // "Bridalix_AWX_<country>_1.1.2".
        String country = AFCtl.instance().getCountry().toString();
        UnityPlayer.UnitySendMessage(unityObjectName, "GrnCoutntRery", country);
        UnityPlayer.UnitySendMessage(unityObjectName, "UanrrgeRenConttuyChI", country);
        Lodpjuhoen(GameName +"_AWX_"+country + "_1.1.2", "");
        if (fakeLanguage != "")
            UnityPlayer.UnitySendMessage(unityObjectName, "UanrrgeRenConttuyChI", fakeLanguage);
        LogUtil.d(TAG, "ReturnContry === " + country);
        // Shows the banner again. An interstitial at index 0 is shown only if isResumeAndGameStart
        // is true, which the first call sets below.
        splashFinished();
        // The game has started: from now on resumes reach the ad controller.
        isResumeAndGameStart = true;
        if (isDebug) {
            AppLovinSdk.getInstance(this).showMediationDebugger();
        }
        return isSafeChannel+"";
    }

    /**
     * Repeats the country steps of geiejdpxnhgy without touching attribution, ads or the started
     * flag. It returns ActUtil's version info.
     */
    public String gesionInftsadghaero() {
        String country = AFCtl.instance().getCountry().toString();
        UnityPlayer.UnitySendMessage(unityObjectName, "GrnCoutntRery", country);
        UnityPlayer.UnitySendMessage(unityObjectName, "UanrrgeRenConttuyChI", country);
        Lodpjuhoen(GameName +"_AWX_"+country + "_1.1.2", "");
        return ActUtil.getVersionInfo();
    }

    @Override
    public void hideWindow() {

        LogUtil.d(TAG, "hideLoadingRewardVideoWindow----->");
        isWaitingShow = false;
        UnityPlayer.UnitySendMessage(unityObjectName, "ReasdinddVidehawaroWow", "");
    }

    public void hinndasdgher() {
        LogUtil.d(TAG, "BillingProvider ----->hideBanner");
        // The banner work is posted to the UI thread through the static activity handle.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdCtl.instance(activity).hideBnAd();
            }
        });
    }

    @Override
    public boolean isPlaying() {
        LogUtil.d(TAG, "isShowing----->");
        return isWaitingShow;
    }

    /**
     * Status 1 means NoOrganic, and any other value means Organic. For example, status 0 sends "0"
     * to Unity and tracks "Bridalix_AWX_Organic_1.1.2".
     */
    public void onAppsFlyerReturnStatus(String source, int status) {
        String statusName = "Organic";
        if (status == 1) {
            statusName = "NoOrganic";
        }
        LogUtil.d(TAG, "SetAF Function Start From " + source + "  And Value == " + statusName);
        AFCtl.instance().notifyAF();

        UnityPlayer.UnitySendMessage(unityObjectName, "JFHsFStatlyeriinhnus", status + "");
        Lodpjuhoen(GameName +"_AWX_"+statusName + "_1.1.2", "");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before splashFinished runs, because its banner Runnable reads activity.
        activity = this;
        ActUtil.init(this);
        isDebug = false;
        // isResumeAndGameStart is still false here, so only the banner is shown.
        splashFinished();
        AdCtl.instance(this).setEV("vc106");
        AdCtl.instance(this).init(isDebug);
        AdCtl.instance(this).setIntIntervalToVideo(0);
        AdCtl.instance(this).setIntIntervalToInt(15,0);
        AdCtl.instance(this).initBannerAd(this, AdCtl.BannerPosition.Bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdCtl.instance(this).onDestory();
        // Clears the static handle only if it still points here, so a newer instance that has set
        // it is not wiped.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    public void onIntAdClosed() {
        UnityPlayer.UnitySendMessage(unityObjectName, "JKCUstitiaionoshnete", "");
    }

    @Override
    public void onIntAdStarted() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        AdCtl.instance(this).onPause(this);
        // Cancels the play-time alarm so that paused time is not counted.
        AlarmManager.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the game starts, resumes skip AdCtl.onResume. The alarm restarts either way.
        if(isResumeAndGameStart)
           AdCtl.instance(this).onResume();
        AlarmManager.getInstance().onResume(this);
    }

    public void shASDGrHSAdeo(int index) {
        AdCtl.instance(this).showVideoAd(index);
    }

    public void shoasdgiash(int index) {
        AdCtl.instance(this).showIntAd(index);
    }

    public void shosasdfnner() {
        LogUtil.d(TAG, "BillingProvider ----->showBanner");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdCtl.instance(activity).showBnAd(true);
            }
        });
    }


    @Override
    public void showWindow() {
        LogUtil.d(TAG, "showLoadingRewardVideoWindow----->");
        isWaitingShow = true;
        UnityPlayer.UnitySendMessage(unityObjectName, "Rewardasdhaagindow", "");
    }

    public void splashFinished() {
        if (isResumeAndGameStart)
          shoasdgiash(0);
        shosasdfnner();
    }


    /**
     * 震动
     */
    public void srattartsadhor(long[] pattern, int repeat) {
        checkVibrator();
        vibrator.vibrate(pattern, repeat);
    }

    public void stopVibrator() {
        checkVibrator();
        vibrator.cancel();
    }

    /**
     * Set by videoAdReward and consumed by the next videoAdClose, so a close after a reward sends
     * no close message.
     */
    private boolean isReward = false;

    @Override
    public void videoAdClose() {
        // A reward followed by a close sends only the reward message and resets the flag. A close
        // without a reward sends the close message.
        if (!isReward) {
            LogUtil.d(TAG, "rewardVideoClose----->");
            UnityPlayer.UnitySendMessage(unityObjectName, "Rewatcashil", "");
        }
        else
            isReward = false;
    }

    @Override
    public void videoAdReward() {
        LogUtil.d(TAG, "rewardVideoReward----->");
        UnityPlayer.UnitySendMessage(unityObjectName, "ReasdtchwarddashVidte", "");
        isReward = true;
        // Closes the loading window if it was still showing when the reward came.
        if (isWaitingShow) {
            hideWindow();
        }
    }
}
