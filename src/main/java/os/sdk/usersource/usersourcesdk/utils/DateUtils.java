/*
 * Turns a Date into text with the given pattern, or with the default one, using US locale
 * conventions.
 */
package os.sdk.usersource.usersourcesdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * A null pattern means the default date-time pattern.
     */
    public static String format(Date date, String pattern) {
        // Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
        // callers.
        return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.US).format(date);
    }
}
