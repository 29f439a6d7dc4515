/*
 * Finds an upper-case two-letter country code and checks it against a fixed list of target codes.
 */
package os.sdk.ad.med.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CountryUtil {

    final private static String[] targetCountries = {
            "DE",//德国
            "FR",//法国

    };

    public static boolean isTargetCountry(Context context) {

        for (String country : targetCountries) {
            // The country code is looked up again for every entry in the list.
            if ( getCountryCode(context).equals(country)){
                return true;
            }

        }

        return false;

    }


    /**
     * 获取国家简码
     * @param context
     * @return
     */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Fallback order is SIM country, then default locale, then "US". For example, an empty SIM
        // value with locale de_DE gives "DE".
        String countryCode = tm.getSimCountryIso().toUpperCase(Locale.US);
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Locale.getDefault().getCountry()
                    .toUpperCase(Locale.US);
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "US";
        }
        return countryCode;
    }
}
