/*
 * Reads a whole asset into a String and closes streams without passing IOException on to the
 * caller.
 */
package os.sdk.ad.med.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtil {
    public static String readAsset(Context context, String assetPath) {
        String line;
        StringBuilder builder = new StringBuilder();

        try {
            InputStream fileIn = context.getAssets().open(assetPath);
            BufferedReader in = new BufferedReader(new InputStreamReader(fileIn, "UTF-8"));
            try {
                while ((line = in.readLine()) != null) {
                    // Line breaks are dropped, so an asset containing "a\nb" reads as "ab".
                    builder.append(line);
                }
            } catch (IOException e) {
                // A read error keeps the lines read so far in the result.
                System.out.println("Error = "+e.toString());

            } finally {
                closeQuietly(fileIn);
            }

        } catch (Exception e) {
            // A failure to open the asset ends up here, so the result is an empty string.
            e.printStackTrace();
        }

        return builder.toString();

    }


    /**
     * A null argument is ignored, and errors from close are only printed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
