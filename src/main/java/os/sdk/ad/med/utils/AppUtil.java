/*
 * Static helpers built on Context and PackageManager: checks whether packages are installed, reads
 * the app label and debug flag, gives the time in seconds and tests for blank strings.
 */
package os.sdk.ad.med.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

public class AppUtil {
	/**
	 * 判断某个应用是否安装
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		// A null context or an empty package name returns false without querying the package
		// manager.
		if (context == null || TextUtils.isEmpty(packageName))
			return false;
		Logger2.info("isAppExist", "begin");
		boolean installed;
		try {
			// getPackageInfo throws when the package is absent, so reaching the next line means it
			// is installed. Any exception counts as not installed.
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
			installed = true;
		} catch (Exception e) {
			installed = false;
		}
		Logger2.info("isAppExist", "ended");
		return installed;
	}

	public static boolean isFacebookInstalled(Context context) {
		boolean retVal = AppUtil.isAppInstalled(context, "com.facebook.katana");
		if (!retVal) {
			// The second package is checked only when the first one is missing.
			retVal = AppUtil.isAppInstalled(context, "com.facebook.lite");
		}
		return retVal;
	}

	/**
	 * 获取当前时间
	 */
	public static long currentTimeSeconds() {
		// Integer division truncates, so 1999 ms gives 1.
		return System.currentTimeMillis() / 1000;
	}

	@RequiresApi(api = Build.VERSION_CODES.DONUT)
	public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ex) {
        }
        return debuggable;
    }

    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    public synchronized static String getAppName(Context context) {

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // Removes spaces and lowercases with the default locale, so "My App" becomes "myapp".
            // Any failure returns null.
            return applicationInfo.loadLabel(pm).toString().replaceAll(" ", "").toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public static boolean isBlank(final String s) {
        // A whitespace-only string such as "  " trims to empty and counts as blank.
        return s == null || s.isEmpty() || s.trim().equalsIgnoreCase("");
    }


}
