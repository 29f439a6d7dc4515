/*
 * Keeps the SDK's values in one private SharedPreferences file behind a process-wide singleton.
 * Conversion data goes to JSON through MapSerializer on the way in and back through Gson on the
 * way out; other values are plain strings.
 */
package os.sdk.usersource.usersourcesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The SDK's stored values, in SharedPreferences. The conversion data is kept as JSON.
 */
public class PreferenceCache {
    private static final String PREFS_NAME = "usersource";
    private static final String KEY_CONVERSION_DATA = "sp_conversion_data";
    /**
     * Created once. The first caller's context decides the file, and later contexts are ignored.
     */
    private static PreferenceCache instance;
    private final SharedPreferences preferences;

    private PreferenceCache(Context context) {
        // The application context is used, so the singleton does not hold on to an Activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceCache getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceCache(context);
        }
        return instance;
    }

    public boolean hasConversionData() {
        return preferences.contains(KEY_CONVERSION_DATA);
    }

    public Map<String, Object> getConversionData() {
        // With nothing stored this parses null and returns null, so check hasConversionData first.
        // Gson reads numbers back as Double, so a stored 7 returns as 7.0.
        return new Gson().fromJson(preferences.getString(KEY_CONVERSION_DATA, null),
                new TypeToken<Map<String, Object>>() {
                }.getType());
    }

    /**
     * Answers whether the data was written.
     */
    public boolean putConversionData(Map<String, Object> data) {
        // commit writes synchronously and returns whether it succeeded. putString below uses
        // apply, which returns nothing.
        return preferences.edit().putString(KEY_CONVERSION_DATA, MapSerializer.serialize(data)).commit();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
