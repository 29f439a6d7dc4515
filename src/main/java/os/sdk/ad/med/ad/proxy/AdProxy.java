/*
 * Base for one ad source in an AdGroup. Subclasses say whether an ad is ready and how to show it,
 * and this class runs those shows on the activity's UI thread. tryShow and tryShowNow return true
 * as soon as the show is posted, judged only by isReady. unitId is static, so every proxy sees the
 * id passed to the latest constructor.
 */
package os.sdk.ad.med.ad.proxy;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

import os.sdk.ad.med.ad.AdConfig;
import os.sdk.ad.med.utils.Logger2;

public abstract class AdProxy {
    protected static String unitId;
    protected AdGroup group;

    protected Activity activity;
    /**
     * Stays UNKNOW unless a subclass sets it; here it is used only in log lines.
     */
    protected AdConfig.AdPlatform adType = AdConfig.AdPlatform.UNKNOW;

    public abstract boolean isReady();

    public abstract void showNow();

    /**
     * Releases the ad and anything it registered; called when its group is destroyed.
     */
    public abstract void destroy();

    public AdProxy(Activity activity, AdGroup group, String unitId, int index) {
        this.activity = activity;
        this.group = group;
        // Writing the static field replaces the id for every existing proxy.
        AdProxy.unitId = unitId;
    }

    /**
     * Each call starts a new Timer thread, which ends once its task has run. showAd runs on the UI
     * thread after delay ms.
     */
    public void scheduleShow(int delay) {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                activity.runOnUiThread(() -> {
                    showAd();
                });
                // Cancelling after the post ends the timer thread, while showAd may still run
                // later on the UI thread.
                timer.cancel();
            }
        };
        timer.schedule(task, delay);
    }

    public abstract void showAd();

    public abstract void showAdAt(int index);

    /**
     * A true result means the show was posted, not that it ran; showAdAt runs later on the UI
     * thread.
     */
    public boolean tryShow(int index) {
        if (isReady()) {

            activity.runOnUiThread(() -> {
                showAdAt(index);
            });

            Logger2.error("AdProxy", " 展示成功 " + adType);
            return true;
        }

        Logger2.error("AdProxy", " 展示失败 " + adType);
        return false;
    }

    public boolean tryShowNow() {
        if (isReady()) {
            activity.runOnUiThread(() -> {
                showNow();
            });

            Logger2.error("AdProxy", " 展示成功 " + adType);
            return true;
        }

        Logger2.error("AdProxy", " 展示失败 " + adType);
        return false;
    }
}
