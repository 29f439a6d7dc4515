/*
 * Checks what a fresh activity start sets up: attribution and analytics events, a first rewarded
 * ad request, AppLovin consent, and a banner that starts hidden at the bottom of the ad container.
 */
package unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinPrivacySettings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import os.sdk.ad.med.R;

public class AppStartTest extends AppTestBase {

    @Test
    public void appStartsAttributionAnalyticsAdsAndAHiddenBottomBanner() {
        SdkActivity activity = startActivity();

        assertTrue(eventNames().contains("Bridalix_lucky_LANG_OTH"));
        assertTrue(eventNames().contains("bridalix_app_start"));
        assertEquals("bridalix_reward", valuesOf("bridalix_ad_request").get(0).get("ad_id"));
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));

        ViewGroup container = activity.findViewById(R.id.adContainer);
        View banner = container.getChildAt(0);
        assertTrue(banner instanceof MaxAdView);
        assertEquals(View.GONE, banner.getVisibility());
        View content = activity.findViewById(android.R.id.content);
        // The container's bottom equals the content height, which places the banner area at the
        // bottom of the screen.
        assertEquals(content.getHeight(), container.getBottom());
    }

    @Test
    public void userConsentIsSetForAGermanSim() {
        Context app = RuntimeEnvironment.getApplication();
        // The SIM country has to be set before start, because consent is decided during start.
        // With the default SIM, the first test sees no consent.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        SdkActivity activity = startActivity();
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
    }
}
