/*
 * Reports whether the device has an active network that is marked as available.
 */
package os.sdk.ad.med.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static Boolean isNetworkAvailable(Context context) {
        Boolean result = false;

        // Goes through the application context, so any Context can be passed in.
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }

        // Returns false when no network is active or the active one is not available.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            result = true;
        }

        return result;
    }
}
