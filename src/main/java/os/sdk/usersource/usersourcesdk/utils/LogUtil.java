/*
 * Gates debug and info logging behind one static switch that starts off, so nothing is written
 * until setDebugLog(true).
 */
package os.sdk.usersource.usersourcesdk.utils;

import android.util.Log;

/**
 * Logs through android.util.Log only while debug logging is on.
 */
public class LogUtil {
    /**
     * Process-wide, so it applies to every tag and caller.
     */
    private static boolean debugLog = false;

    public static void setDebugLog(boolean debug) {
        debugLog = debug;
    }

    public static void d(String tag, String message) {
        if (debugLog) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (debugLog) {
            Log.i(tag, message);
        }
    }
}
