/*
 * Checks the call setting switches. Turning each switch on shows its own start toast, and turning
 * the outgoing switch off again shows no toast.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallSettingsTest {

    @Test
    public void callSettingSwitchesToastWhenTurnedOn() {
        Smart_Call_Setting_Activity activity = Robolectric.buildActivity(Smart_Call_Setting_Activity.class).setup().get();
        activity.findViewById(R.id.switch_incoming).performClick();
        assertEquals("Incoming Call Voice Changer Start", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.switch_outgoing).performClick();
        assertEquals("Outgoing Call Voice Changer Start", ShadowToast.getTextOfLatestToast());
        // reset clears the recorded toasts, so the count below sees only what the second click on
        // the outgoing switch produced.
        ShadowToast.reset();
        activity.findViewById(R.id.switch_outgoing).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
