/*
 * Opens a mail draft for one address through a mailto intent. The draft carries the subject and
 * the HTML body in two forms, and is launched from the application context.
 */
package os.sdk.usersource.usersourcesdk.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

public class MailSender {
    /**
     * Opens the device's mail composer for the address, with the subject and the HTML body.
     */
    public static void send(Context context, String title, String htmlBody, String email) {
        // ACTION_SENDTO with a mailto URI resolves only to apps that handle email.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Html.fromHtml with flags exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlBody, Html.FROM_HTML_MODE_LEGACY));
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlBody));
        }
        // The raw HTML goes alongside the rendered text in EXTRA_TEXT, so the receiving app can
        // use either form.
        intent.putExtra(Intent.EXTRA_HTML_TEXT, htmlBody);
        // NEW_TASK is required because the start comes from the application context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.d("MailSender", "no mail app: " + e.getMessage());
        }
    }
}
