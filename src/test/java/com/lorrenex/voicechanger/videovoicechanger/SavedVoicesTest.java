/*
 * Exercises the saved-voices list by writing files straight into the folder it reads, then
 * building the screen and inspecting its rows. The tests pin down the listing rule: only .wav
 * files above a size cutoff, sorted by name in descending order. They also check the empty-state
 * view, the share intent a row sends, and the delete confirmation with both of its answers.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SavedVoicesTest {

    /**
     * Same folder the list screen reads; tests write into it directly instead of going through
     * recording and saving.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "ChangedVoiceCall2020");

    private File save(String name, int size) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        // Content is all zero bytes because only the length matters: 2048-byte files are listed
        // and a 1024-byte file is not.
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    private static ListView list(Smart_Audio_Album_GridView activity) {
        ListView list = activity.findViewById(R.id.listAudioCreation);
        // A ListView creates its row views only during layout; without this, getChildAt would
        // return null.
        Screens.layOut(list);
        return list;
    }

    private static String name(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txt_name)).getText().toString();
    }

    @Test
    public void listsLargeWavFilesInDescendingOrderOrShowsNone() throws Exception {
        // Built before any file is saved, so the folder may not exist yet. The screen must then
        // show the no-voices text and hide the list.
        Smart_Audio_Album_GridView empty = Robolectric.buildActivity(Smart_Audio_Album_GridView.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txtNoVideo).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.listAudioCreation).getVisibility());

        save("alpha.wav", 2048);
        save("charlie.wav", 2048);
        save("bravo.wav", 2048);
        // tiny.wav is too small and notes.txt has the wrong extension, so both are left out: 5
        // files give 3 rows.
        save("tiny.wav", 1024);
        save("notes.txt", 2048);
        ListView list = list(Robolectric.buildActivity(Smart_Audio_Album_GridView.class).setup().get());
        assertEquals(3, list.getAdapter().getCount());
        // Rows come in descending name order, charlie, bravo, alpha, regardless of the order the
        // files were written.
        assertEquals("charlie.wav", name(list, 0));
        assertEquals("bravo.wav", name(list, 1));
        assertEquals("alpha.wav", name(list, 2));
    }

    @Test
    public void shareSendsTheRowsFile() throws Exception {
        File file = save("mine.wav", 2048);
        Smart_Audio_Album_GridView activity = Robolectric.buildActivity(Smart_Audio_Album_GridView.class).setup().get();
        list(activity).getChildAt(0).findViewById(R.id.item_share).performClick();
        // The started activity is a chooser, and the actual send intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteYesRemovesFileAndRowNoKeepsThem() throws Exception {
        // b.wav sorts before a.wav in descending order, so first is row 0 and is the row deleted
        // below.
        File first = save("b.wav", 2048);
        File second = save("a.wav", 2048);
        Smart_Audio_Album_GridView activity = Robolectric.buildActivity(Smart_Audio_Album_GridView.class).setup().get();
        ListView list = list(activity);

        list.getChildAt(0).findViewById(R.id.item_delete).performClick();
        // Idling the main looper runs anything the button click queued before the checks below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(first.exists());
        // No keeps both the file and its row.
        assertEquals(2, list.getAdapter().getCount());

        list.getChildAt(0).findViewById(R.id.item_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete ?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(first.exists());
        assertTrue(second.exists());
        // The list is laid out again so its row views reflect the adapter after the deletion.
        list = list(activity);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("a.wav", name(list, 0));
    }
}
