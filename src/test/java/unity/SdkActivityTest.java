/*
 * Calls SdkActivity's game-facing methods directly and checks their return values, the messages
 * sent back to Unity in order, the events, and device effects such as vibration.
 */
package unity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

import java.util.List;

import os.sdk.ad.med.R;

public class SdkActivityTest extends AppTestBase {

    @Test
    public void geiejdpxnhgyAnswersZeroSendsTheCountryAndShowsTheBanner() {
        SdkActivity activity = startActivity();
        clearRecords();
        // Both country messages carry LANG_OTH, which is what the default SIM and locale give. The
        // call also makes the hidden banner visible.
        assertEquals("0", activity.geiejdpxnhgy());
        assertEquals(List.of("ToUnsGetClasity()", "GrnCoutntRery(LANG_OTH)", "UanrrgeRenConttuyChI(LANG_OTH)"),
                unityMessages());
        assertTrue(eventNames().contains("Bridalix_AWX_LANG_OTH_1.1.2"));
        View banner = ((ViewGroup) activity.findViewById(R.id.adContainer)).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void gesionInftsadghaeroSendsTheCountryAndAnswersTheVersion() {
        SdkActivity activity = startActivity();
        clearRecords();
        // Returns "1.1.2_106" and sends only the two country messages, without the ToUnsGetClasity
        // message that geiejdpxnhgy sends first.
        assertEquals("1.1.2_106", activity.gesionInftsadghaero());
        assertEquals(List.of("GrnCoutntRery(LANG_OTH)", "UanrrgeRenConttuyChI(LANG_OTH)"), unityMessages());
    }

    @Test
    public void vibratesWithThePatternAndStops() {
        SdkActivity activity = startActivity();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // A repeat index of -1 plays the pattern once, as in Android's Vibrator API.
        activity.srattartsadhor(new long[]{0, 100, 200, 100}, -1);
        assertTrue(vibrator.isVibrating());
        assertArrayEquals(new long[]{0, 100, 200, 100}, vibrator.getPattern());
        activity.stopVibrator();
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void gameCallsReachAppsFlyerAndTheGame() {
        SdkActivity activity = startActivity();
        clearRecords();
        // Level 7 and balance 23.7 give the _007_020 event. PostClassToUnity passes its text as
        // the ToUnsGetClasity message.
        activity.LoTrgEvetnLuckBlancForaacke(7, 23.7f);
        activity.PostClassToUnity("hello");
        assertTrue(eventNames().contains("Bridalix_luck_balance_007_020"));
        assertEquals(List.of("ToUnsGetClasity(hello)"), unityMessages());
    }
}
