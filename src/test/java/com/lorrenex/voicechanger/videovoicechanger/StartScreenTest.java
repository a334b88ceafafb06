/*
 * Covers the start screen end to end under Robolectric: launch from the manifest, the server-fed
 * grid of other apps, failure and offline handling, the native ad, and the permission flow behind
 * Start. It also covers the policy and exit screens and the main menu. Most tests point the screen
 * at a closed local port so the fetch fails quickly and predictably. One test serves a temporary
 * data file over real HTTP.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AudienceNetworkAds;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * The application Robolectric created from the manifest for this test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * serverURL is set on the not-yet-created activity so it is in place before setup runs
     * onCreate. The idle afterwards runs whatever setup posted to the main looper.
     */
    private Smart_Start_Activity start(String serverURL) {
        ActivityController<Smart_Start_Activity> controller = Robolectric.buildActivity(Smart_Start_Activity.class);
        controller.get().serverURL = serverURL;
        Smart_Start_Activity activity = controller.setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String closedPortURL() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/data/index.php";
        }
    }

    @Test
    public void launchCreatesApplicationAndStartScreenFromManifest() throws Exception {
        // The launcher intent is resolved from the manifest, so this checks the declared entry
        // point, not just that the class exists.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Smart_Start_Activity.class.getName(), launcher.getComponent().getClassName());
        Smart_Start_Activity activity = start(closedPortURL());
        assertTrue(activity.getApplication() instanceof Smart_Application);
        // The ad SDK must already be initialized once the start screen is up.
        assertTrue(AudienceNetworkAds.isInitialized(app));
    }

    @Test
    public void gridListsOtherAppsFromServerAndOpensTheirLinks() throws Exception {
        // Three tab-separated rows of name, icon URL and link; the middle row links to this app's
        // own package.
        Path data = Files.createTempFile("apps", ".tsv");
        Files.write(data, ("Sound Recorder\thttp://127.0.0.1/a.png\tmarket://details?id=com.example.recorder\n"
                + "This App\thttp://127.0.0.1/b.png\tmarket://details?id=" + app.getPackageName() + "\n"
                + "Audio Cutter\thttp://127.0.0.1/c.png\tmarket://details?id=com.example.cutter\n").getBytes());
        // Port 0 is passed and the port actually bound is read back from getAddress below.
        HttpServer server = AdServer.start(0, data);
        try {
            Smart_Start_Activity activity = start("http://127.0.0.1:" + server.getAddress().getPort() + "/data/index.php");
            RecyclerView grid = activity.findViewById(R.id.local_ads_recyclerView);
            // Exactly 2 entries are expected: 3 rows minus the one whose link points at this app's
            // own package.
            Screens.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
            assertEquals(2, grid.getAdapter().getItemCount());
            // Entries are laid out three per row.
            assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            Screens.layOut(grid);
            // Index 1 is the third data row because the self-link row was dropped: Sound Recorder
            // is at 0 and Audio Cutter at 1.
            View row = grid.getChildAt(1);
            assertEquals("Audio Cutter", ((TextView) row.findViewById(R.id.local_adText)).getText().toString());
            // A click on the entry must open its link as an ACTION_VIEW intent.
            row.findViewById(R.id.lin_allClick).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("market://details?id=com.example.cutter", opened.getDataString());
        } finally {
            // stop(0) frees the port at once, and the finally block makes it run even when an
            // assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void serverDownShowsToastAndOfflineHidesGrid() throws Exception {
        // A refused connection must surface as the server-down toast.
        start(closedPortURL());
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Server down try after some time.", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; the screen built next must then
        // hide the grid entirely.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Smart_Start_Activity offline = start(closedPortURL());
        assertEquals(View.GONE, offline.findViewById(R.id.local_ads_recyclerView).getVisibility());
    }

    @Test
    public void nativeAdIsInflatedIntoItsContainer() throws Exception {
        Smart_Start_Activity activity = start(closedPortURL());
        LinearLayout container = activity.findViewById(R.id.nativead_container);
        // Exactly one child is added to the container: the inflated ad layout, which holds the
        // title view.
        assertEquals(1, container.getChildCount());
        assertNotNull(container.findViewById(R.id.native_ad_title));
        LinearLayout choices = activity.findViewById(R.id.native_ad_choices_container);
        // The AdChoices view must be the first child of its own container.
        assertTrue(choices.getChildAt(0) instanceof AdChoicesView);
    }

    @Test
    public void startRequestsMissingPermissionsAndAGrantOpensMainMenu() throws Exception {
        Smart_Start_Activity activity = start(closedPortURL());
        activity.findViewById(R.id.btn_start).performClick(); // the interstitial is loaded: shown, then dismissed
        // With no permission granted, Start requests them with request code 100 and shows the
        // refusal toast at once.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        // The request covers the whole permissions array of the activity.
        assertEquals(activity.permissions.length, request.requestedPermissions.length);
        assertEquals("you permission not allowed", ShadowToast.getTextOfLatestToast());

        // reset makes the next assertion see only the toast from the second click.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_start).performClick(); // no interstitial loaded yet
        assertEquals("you permission not allowed", ShadowToast.getTextOfLatestToast());
        // Drops the starts recorded so far, so the null check below cannot be satisfied or broken
        // by an earlier start.
        shadowOf(app).clearNextStartedActivities();

        // A new int array is all zeros and PERMISSION_GRANTED is 0, so every result starts out
        // granted.
        int[] results = new int[request.requestedPermissions.length];
        results[2] = PackageManager.PERMISSION_DENIED; // the first granted, audio recording denied
        // A single denied entry must keep the main menu from opening.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, results);
        assertNull(shadowOf(activity).getNextStartedActivity());
        results[2] = PackageManager.PERMISSION_GRANTED;
        // With every result granted, the same callback opens the main menu.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, results);
        assertEquals(Smart_Main_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithAllPermissionsGrantedOpensMainMenu() throws Exception {
        // All six permissions are granted up front; Start must then skip the request entirely and
        // go straight to the main menu.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WAKE_LOCK);
        Smart_Start_Activity activity = start(closedPortURL());
        activity.findViewById(R.id.btn_start).performClick();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Smart_Main_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyShowsThePolicy() throws Exception {
        Smart_Start_Activity activity = start(closedPortURL());
        // The policy link starts the policy screen. That intent is then replayed into a real
        // policy activity to check the text shown.
        activity.findViewById(R.id.txtPolicy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Smart_Policy_Activity.class.getName(), intent.getComponent().getClassName());
        Smart_Policy_Activity policy = Robolectric.buildActivity(Smart_Policy_Activity.class, intent).setup().get();
        assertEquals(app.getString(R.string.privacy_policy),
                ((TextView) policy.findViewById(R.id.txtPolicyText)).getText().toString());
    }

    @Test
    public void backOpensExitScreenWhereYesLeavesAndNoReturns() throws Exception {
        Smart_Start_Activity activity = start(closedPortURL());
        // Back must finish the start screen and open the exit screen instead of simply closing it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Smart_Exit_Activity.class.getName(), intent.getComponent().getClassName());

        // Each answer is tried on its own exit screen built from the same intent, because both
        // buttons finish their activity.
        Smart_Exit_Activity exit = Robolectric.buildActivity(Smart_Exit_Activity.class, intent).setup().get();
        exit.findViewById(R.id.btn_no).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(Smart_Start_Activity.class.getName(),
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());

        Smart_Exit_Activity leaving = Robolectric.buildActivity(Smart_Exit_Activity.class, intent).setup().get();
        leaving.findViewById(R.id.btn_yes).performClick();
        assertTrue(leaving.isFinishing());
        // Yes starts nothing; it only finishes.
        assertNull(shadowOf(leaving).getNextStartedActivity());
    }

    @Test
    public void mainMenuOpensItsThreeScreens() {
        Smart_Main_Activity menu = Robolectric.buildActivity(Smart_Main_Activity.class).setup().get();
        // buttons and screens are parallel arrays: index i of one matches index i of the other.
        int[] buttons = {R.id.btn_record, R.id.btn_myVoices, R.id.btn_callSetting};
        List<Class<? extends Activity>> screens = Arrays.asList(Smart_Voice_Recording_Activity.class, Smart_Audio_Album_GridView.class,
                Smart_Call_Setting_Activity.class);
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            // Each target is also built with the intent it received, to show that it starts
            // without error.
            assertNotNull(Robolectric.buildActivity(screens.get(i), intent).setup().get());
        }
    }
}
