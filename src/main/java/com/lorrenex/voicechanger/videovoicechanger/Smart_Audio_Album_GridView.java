/*
 * Lists the .wav recordings saved in the ChangedVoiceCall2020 folder on external storage, under a
 * banner ad. onCreate clears the static Audio_List, fills it from the folder, wraps it in
 * Smart_Audio_Album_Adapter and shows either the list or the empty-state text. The list, ListView
 * and adapter are static so the adapter's delete handler can call restartList to redraw after
 * removing a file. restartList and onResume rely on onCreate having set listAudioCreation and
 * adapt_savedaudio first.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Smart_Audio_Album_GridView extends AppCompatActivity {
    /**
     * Shared with the adapter by reference; cleared at the start of each onCreate so reopening the
     * screen does not add paths twice.
     */
    public static ArrayList<String> Audio_List = new ArrayList<>();
    public static ListView listAudioCreation;
    public static Smart_Audio_Album_Adapter adapt_savedaudio;
    private AdView adView;
    private Toolbar toolbar;
    private TextView txtNoVideo;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.smart_audio_album_activity);
        this.toolbar = findViewById(R.id.anim_toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        RelativeLayout adContainer = findViewById(R.id.adView);

        // The banner uses FB_BANNER_ID at the 50-high size and is added to the layout's container
        // before loading starts.
        adView = new AdView(this, Smart_Ad_Unit.FB_BANNER_ID, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();

        this.txtNoVideo = findViewById(R.id.txtNoVideo);
        Audio_List.clear();

        My_All_Audio_List(new File(Environment.getExternalStorageDirectory() + File.separator + "ChangedVoiceCall2020"));

        listAudioCreation = findViewById(R.id.listAudioCreation);
        adapt_savedaudio = new Smart_Audio_Album_Adapter(this, Audio_List);
        listAudioCreation.setAdapter(adapt_savedaudio);

        // Only onCreate makes this choice; restartList and onResume change neither view's
        // visibility.
        if (Audio_List.size() <= 0) {
            this.txtNoVideo.setVisibility(View.VISIBLE);
            listAudioCreation.setVisibility(View.GONE);
            return;
        }
        this.txtNoVideo.setVisibility(View.GONE);
        listAudioCreation.setVisibility(View.VISIBLE);
    }

    private void My_All_Audio_List(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            // Walks the listing backwards, although the sort below sets the final order.
            for (int i = listFiles.length - 1; i >= 0; i--) {
                String path = listFiles[i].toString();
                File audioFile = new File(path);
                Log.d(audioFile.length() + "", audioFile.length() + "");
                // Keeps files over 1024 bytes whose path contains .wav anywhere; for example a
                // 2048-byte take.wav is kept and a 500-byte one is skipped.
                if (audioFile.length() > 1024 && audioFile.toString().contains(".wav")) {
                    Audio_List.add(path);
                    // Sorting and then reversing after each add leaves the paths in descending
                    // string order, for example [a.wav, c.wav, b.wav] becomes [c.wav, b.wav,
                    // a.wav].
                    Collections.sort(Audio_List);
                    Collections.reverse(Audio_List);
                }
                System.out.println(path);
            }
            return;
        }
        // Reached when listFiles returns null, as for a folder that is missing or unreadable; an
        // empty folder gives an empty array and prints nothing.
        System.out.println("Empty Folder");
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow enabled in onCreate acts as back.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    /**
     * Static so the adapter can call it; setting the same adapter again and notifying it redraws
     * the rows from Audio_List.
     */
    public static void restartList() {
        listAudioCreation.setAdapter(adapt_savedaudio);
        adapt_savedaudio.notifyDataSetChanged();
    }

    protected void onResume() {
        // Refreshes the rows each time the screen returns to the foreground.
        adapt_savedaudio.notifyDataSetChanged();
        super.onResume();
    }
}
