/*
 * Checks the event names and values that AFCtl sends for luck balance, level play and country
 * detection. Only events with the app's prefix are read, so events from timers don't interfere.
 * Each test clears the records first, and vc106 is the channel suffix unless setEV changes it.
 */
package os.sdk.usersource.usersourcesdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

import os.sdk.usersource.usersourcesdk.AppsFlyer.AFCtl;
import os.sdk.usersource.usersourcesdk.enums.PhoneCountry;
import unity.AppTestBase;

public class AttributionEventsTest extends AppTestBase {

    @Test
    public void luckBalanceSendsTheBalanceThenThePaddedLevelAndRoundedBalance() {
        clearRecords();
        // Worked example: level 7 is padded to 007 and balance 23.7 becomes 020, so the third
        // event ends in _007_020. The plain event keeps the float 23.7.
        AFCtl.instance().logLB(7, 23.7f);
        assertEquals(Arrays.asList("Bridalix_luck_balance", "Bridalix_luck_balance_vc106",
                "Bridalix_luck_balance_007_020"), eventNames("Bridalix"));
        assertEquals(23.7f, valuesOf("Bridalix_luck_balance").get(0).get("balance"));
    }

    @Test
    public void luckBalancePadsOnlyNumbersShorterThanThreeDigits() {
        clearRecords();
        AFCtl.instance().logLB(123, 100f);
        // 123 already has three digits and is left as it is, while the negative balance -3.2 gives
        // 000. Each call sends three events, so indexes 2 and 5 are the third event of each call.
        AFCtl.instance().logLB(0, -3.2f);
        assertEquals("Bridalix_luck_balance_123_100", eventNames("Bridalix").get(2));
        assertEquals("Bridalix_luck_balance_000_000", eventNames("Bridalix").get(5));
    }

    @Test
    public void levelSendsTheLevelEventsWithTheChannelSuffixSetByTheApp() {
        clearRecords();
        AFCtl.instance().logLevel(12);
        // setEV changes the suffix only for events sent after it: level 12 still ends in vc106,
        // and level 1 ends in vc200.
        AFCtl.instance().setEV("vc200");
        AFCtl.instance().logLevel(1);
        assertEquals(Arrays.asList("Bridalix_level_play", "Bridalix_level_play_12", "Bridalix_level_play_vc106",
                "Bridalix_level_play", "Bridalix_level_play_1", "Bridalix_level_play_vc200"), eventNames("Bridalix"));
        AFCtl.instance().setEV("vc106");
    }

    @Test
    public void countryComesFromTheSimFirstThenTheLanguage() {
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        clearRecords();
        // A Brazilian SIM gives LANG_PT even though the locale stays English. The lang event
        // records language en and country BR.
        shadowOf(telephony).setSimCountryIso("br");
        assertEquals(PhoneCountry.LANG_PT, AFCtl.instance().getCountry());
        assertEquals(Arrays.asList("Bridalix_lang_en_ccBR_vc106", "Bridalix_lucky_LANG_PT"), eventNames("Bridalix"));

        Locale locale = Locale.getDefault();
        try {
            // With locale es_ES and an es SIM the result is LANG_MX. With no SIM, the locale's
            // country decides: KR gives LANG_KR, and a locale with no country gives LANG_OTH,
            // whose lang event reports ccUS.
            Locale.setDefault(new Locale("es", "ES"));
            shadowOf(telephony).setSimCountryIso("es");
            assertEquals(PhoneCountry.LANG_MX, AFCtl.instance().getCountry());
            shadowOf(telephony).setSimCountryIso("");
            Locale.setDefault(new Locale("ko", "KR"));
            assertEquals(PhoneCountry.LANG_KR, AFCtl.instance().getCountry());
            Locale.setDefault(new Locale("ko", ""));
            assertEquals(PhoneCountry.LANG_OTH, AFCtl.instance().getCountry());
            assertEquals("Bridalix_lang_ko_ccUS_vc106", eventNames("Bridalix").get(6));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
