/*
 * Application class that starts attribution and analytics when the process starts and keeps the
 * attribution result for the activity. onCreate stores the static unityApplication handle, then
 * starts AFCtl with appsFlyerReturnListener and starts AnsManager. The listener forwards the
 * result to SdkActivity when one exists. Otherwise it leaves the result in isAFOK and afStatus for
 * SdkActivity to read.
 */
package unity;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import os.sdk.ad.med.analysis.AnsManager;
import os.sdk.usersource.usersourcesdk.AppsFlyer.AFCtl;
import os.sdk.usersource.usersourcesdk.lintener.AFReturnListener;
import os.sdk.usersource.usersourcesdk.utils.LogUtil;

public class UnityApplication extends Application {

    private static final String TAG = "AFApplication";
    private boolean isDebug = false; //是否是测试模式
    public static UnityApplication unityApplication= null;
    /**
     * Set once any attribution result arrives. SdkActivity.geiejdpxnhgy replays afStatus only when
     * this is true.
     */
    public boolean isAFOK = false;
    public int afStatus = 0;
    String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    public static final String GameName = "Bridalix";

    /**
     * Starts empty. SdkActivity.geiejdpxnhgy passes it to PostClassToUnity as it is.
     */
    public String remeberCampaignSplit = "";



    /**
     * Both branches store the result in isAFOK and afStatus. SdkActivity replays it later from
     * these fields if it was not live yet.
     */
    private AFReturnListener appsFlyerReturnListener = new AFReturnListener() {

        @Override
        public void onAFReturnChannel(final boolean isFirstLunch, final boolean isFindOrganic) {
            if (SdkActivity.activity != null) {
                isAFOK = true;
                LogUtil.d(TAG, "onAppsFlyerReturnChannel    " + isFirstLunch + "    " + isFindOrganic);
                // afStatus only moves from 0 to 1. isFindOrganic true maps to 1, which SdkActivity
                // labels "NoOrganic".
                if (isFindOrganic) afStatus = 1;
                SdkActivity.activity.onAppsFlyerReturnStatus("SDK", afStatus);
            }
            else {
                isAFOK = true;
                LogUtil.d(TAG, "onAppsFlyerReturnChannelSdkActivityNot    " + isFirstLunch + "    " + isFindOrganic);
                if (isFindOrganic) afStatus = 1;
            }
        }

        @Override
        public void onAFReturnFailure(String errorMsg) {
            // A failure is only logged. isAFOK stays false, so SdkActivity sends no attribution
            // status.
            LogUtil.d(TAG, " onAppsFlyerReturnFailure error getting conversion data: " + errorMsg);
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lunity/UnityApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        // Set before the SDKs start. SdkActivity reads isAFOK, afStatus and isSafeChannel through
        // this static handle.
        unityApplication = this;
        isDebug = false;
        AFCtl.instance().setEV("vc106");
        AFCtl.instance().start((Application) this.getApplicationContext(), AF_DEV_KEY, GameName, isDebug, appsFlyerReturnListener);
        AnsManager.instance().start(this);
    }

    /**
     * Always false, so SdkActivity.geiejdpxnhgy returns "0".
     */
    public boolean isSafeChannel() {
        return false;
    }
}
