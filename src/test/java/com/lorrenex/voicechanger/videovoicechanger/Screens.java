/*
 * Shared helpers for Robolectric code in which the main looper does not run on its own and views
 * are never laid out unless asked.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.function.BooleanSupplier;

/** What the tests and the start share: waiting on background work, and laying out a list. */
public class Screens {

    /** Runs the main looper until done holds, for five seconds at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms give the five-second cap. Each round sleeps first so background
        // threads can post, then idles the looper to run what they posted. On timeout it returns
        // quietly, leaving the caller's assertions to fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Lays the view out on a phone-sized screen, so that a list makes its rows. */
    public static void layOut(View view) {
        // EXACTLY specs force a 1080 by 1920 size whatever the view's layout parameters ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
