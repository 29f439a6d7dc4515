package os.sdk.usersource.usersourcesdk.utils;

import android.content.Context;

import java.util.Locale;

import os.sdk.ad.med.utils.CountryUtil;

public class RegionUtils {
    /**
     * The device's language code, such as "en".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Upper-case country code, never null: the SIM's, then the locale's, then "US".
     */
    public static String getCountry(Context context) {
        return CountryUtil.getCountryCode(context);
    }
}
