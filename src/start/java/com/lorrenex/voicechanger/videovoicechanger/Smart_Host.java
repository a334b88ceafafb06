/*
 * Drives the real start screen under Robolectric as a runnable program rather than an assertion
 * test. It builds the activity and can point it at another server before setup. It then pumps the
 * main looper until the grid or a failure toast appears, and prints the visible text and each grid
 * entry with its link. main runs this one test through JUnitCore and turns the result into the
 * process exit status.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric creates Smart_Application from the manifest and launches the launcher,
 * Smart_Start_Activity, with serverURL taken from the system property ad.server.url, then prints
 * what the screen shows. Not part of the test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class Smart_Host {

    @Test
    public void start() throws Exception {
        ActivityController<Smart_Start_Activity> controller = Robolectric.buildActivity(Smart_Start_Activity.class);
        // serverURL has to be replaced between buildActivity and setup, because setup runs
        // onCreate. Without the property, the activity's own default value is kept.
        controller.get().serverURL = System.getProperty("ad.server.url", controller.get().serverURL);
        Smart_Start_Activity activity = controller.setup().get();
        RecyclerView grid = activity.findViewById(R.id.local_ads_recyclerView);
        // The fetch answers asynchronously. Waiting ends when an adapter is set, when a failure
        // toast is shown, or at the five-second cap of waitFor.
        Screens.waitFor(() -> grid.getAdapter() != null || ShadowToast.getLatestToast() != null);
        // A RecyclerView has no child views until a layout pass, so without this call the loop
        // below would print no apps.
        Screens.layOut(grid);
        System.out.println("Application: " + activity.getApplication().getClass().getSimpleName());
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView(), "  ");
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("Apps from " + activity.serverURL + ":");
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.local_adText);
            System.out.println("  " + name.getText() + "  -> " + Smart_Start_Activity.localAdClassList.get(i).getLocalAdLink());
        }
    }

    private static void print(View view, String indent) {
        // The grid is skipped here because its entries are printed separately below, each with its
        // link.
        if (view instanceof RecyclerView) {
            return;
        }
        // Only visible, non-empty text is printed. Every level uses the same indent, so the output
        // is a flat list.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    public static void main(String[] args) {
        // Exit status is 0 only when the test passed and 1 otherwise, so a script can check the
        // result.
        System.exit(JUnitCore.runClasses(Smart_Host.class).wasSuccessful() ? 0 : 1);
    }
}
