package os.sdk.ad.med.loading;

import android.app.Activity;
import android.content.Context;

import os.sdk.ad.med.utils.ActUtil;
import os.sdk.ad.med.utils.Logger2;

/**
 * Passes an ad event on to the fallback activity by calling its public method of that name
 * (videoAdClose, showWindow, isPlaying, ...). Does nothing while there is no fallback activity.
 */
public class AdEventReporter {
    private static AdEventReporter instance;

    private AdEventReporter() {
    }

    public static synchronized AdEventReporter getInstance(Context context) {
        if (instance == null) {
            instance = new AdEventReporter();
        }
        return instance;
    }

    public void invoke(String methodName) {
        call(methodName);
    }

    /**
     * False while there is no fallback activity, or when the method does not answer true.
     */
    public boolean invokeBoolean(String methodName) {
        return Boolean.TRUE.equals(call(methodName));
    }

    private Object call(String methodName) {
        Activity activity = ActUtil.getFallbackActivity();
        if (activity == null) {
            return null;
        }
        try {
            return activity.getClass().getMethod(methodName).invoke(activity);
        } catch (ReflectiveOperationException e) {
            Logger2.error("AdEventReporter", methodName + " failed: " + e);
            return null;
        }
    }
}
