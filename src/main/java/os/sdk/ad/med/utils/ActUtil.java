/*
 * Holds one process-wide Activity set by init and serves it, along with the app's version string,
 * to other code. Calling getActivity or getVersionInfo before init throws NoSuchFieldError.
 */
package os.sdk.ad.med.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ActUtil {
	private static Activity activity = null;

	private static Activity fallbackActivity;

	/**
	 * Throws instead of returning false, so the callers' null and empty-string branches are never
	 * reached.
	 */
	private static boolean isInited() {
		if (activity == null) {
			throw new NoSuchFieldError("ActivityUtils wasn't inited!Please init first");
		}
		return true;
	}

	public static Activity getActivity() {
		if (isInited()) {
			return activity;
		}
		return null;
	}

	public static Activity getFallbackActivity() {
		if (fallbackActivity != null) {
			return fallbackActivity;
		}
		return null;
	}

	public static String getVersionInfo() {
		if (isInited()) {
			PackageManager packageManager = activity.getPackageManager();
			PackageInfo packageInfo;
			String versionName = "";
			String versionCode = "";
			try {
				packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
				versionName = packageInfo.versionName + "";
				versionCode = packageInfo.versionCode + "";
			} catch (Exception e) {
				e.printStackTrace();
			}
			// For versionName "1.2" and versionCode 5 this gives "1.2_5"; if the package lookup
			// fails, the result is just "_".
			return versionName + "_" + versionCode;
		}

		return "";
	}

	public static void init(Activity activity) {
		ActUtil.activity = activity;
		ActUtil.activity.getResources();
		ActUtil.activity.getPackageName();
	}
}
