/*
 * Tests the record, effect and save flow with faked audio hardware. Robolectric's AudioRecord
 * source supplies scripted samples, an AudioTrack listener captures what is played, and the
 * SoundPool shadow records loads and playbacks. Fixtures are written straight to external storage
 * at the paths the screens use, so a test can start from the effects screen without recording
 * first.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    private final File storage = Environment.getExternalStorageDirectory();
    /**
     * Fixed path where the recording screen leaves its finished WAV and the effects screen reads
     * it.
     */
    private final File recording = new File(storage, "RealCallVoice2020/my_recording_voice.wav");

    /**
     * Builds a 44-byte header area followed by 2000 data bytes, each set to its index, so any copy
     * or playback can be compared byte for byte. The cast wraps, so the values repeat every 256
     * bytes.
     */
    private byte[] recorded() throws Exception {
        byte[] wav = new byte[44 + 2000];
        for (int i = 0; i < wav.length; i++) {
            wav[i] = (byte) i;
        }
        recording.getParentFile().mkdirs();
        Files.write(recording.toPath(), wav);
        return wav;
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Wrapped as unchecked so the method can be called from the source callback, whose
            // method declares no checked exceptions.
            throw new RuntimeException(e);
        }
    }

    /**
     * Types the name into the save dialog's EditText and presses the given button. It then idles
     * the looper so the click's work has run before the caller checks results.
     */
    private static void answer(String name, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void recordWritesMonoWavOf11025HzAndOpensEffects() throws Exception {
        final AtomicInteger reads = new AtomicInteger();
        // Each read fills the whole requested chunk with its own ordinal, 1, 2 or 3. The fourth
        // read returns an error, and the file is expected to hold only three chunks.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                if (reads.incrementAndGet() > 3) {
                    return AudioRecord.ERROR_INVALID_OPERATION;
                }
                // The third read is slowed, and its chunk is still expected in the file.
                if (reads.get() == 3) {
                    pause(500); // stop is tapped while the thread reads
                }
                Arrays.fill(data, offset, offset + size, (byte) reads.get());
                return size;
            }
        });
        Smart_Voice_Recording_Activity activity = Robolectric.buildActivity(Smart_Voice_Recording_Activity.class).setup().get();
        activity.findViewById(R.id.img_soundStart).performClick();
        // reads reaches 3 at the start of the third read, before its pause, so the stop click
        // lands during that read.
        Screens.waitFor(() -> reads.get() >= 3);
        activity.findViewById(R.id.img_soundStop).performClick();

        byte[] wav = Files.readAllBytes(recording.toPath());
        // The chunk size is whatever getMinBufferSize reports for these settings, so the expected
        // lengths follow it.
        int chunk = AudioRecord.getMinBufferSize(11025, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // 44 header bytes plus three full chunks.
        assertEquals(44 + 3 * chunk, wav.length);
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4));
        // The RIFF size field is the file length minus 8. That is 36 header bytes after the field
        // plus the data.
        assertEquals(36 + 3 * chunk, header.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8));
        // Format 1 (PCM) and 1 channel.
        assertEquals(1, header.getShort(20));
        assertEquals(1, header.getShort(22));
        assertEquals(11025, header.getInt(24));
        // Byte rate is 11025 samples per second times 1 channel times 2 bytes, which gives 22050.
        assertEquals(22050, header.getInt(28));
        // Block align is 2 bytes, and each sample is 16 bits.
        assertEquals(2, header.getShort(32));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(wav, 36, 4));
        assertEquals(3 * chunk, header.getInt(40));
        // The first data byte comes from read 1 and the last from read 3, so the chunks were
        // written in order and none was dropped.
        assertEquals(1, wav[44]);
        assertEquals(3, wav[wav.length - 1]);
        // The raw temporary file must be gone once the WAV has been built.
        assertFalse(new File(storage, "RealCallVoice2020/temp_call_record.raw").exists());
        // Stopping moves straight on to the effects screen.
        assertEquals(Smart_Voice_Select_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWhileRecordingEndsTheThreadAndReleasesTheRecorder() throws Exception {
        final List<AudioRecord> records = new ArrayList<>();
        // Every AudioRecord handed to a source is kept so its state can be checked after teardown.
        // Each read sleeps 10 ms and never ends the recording on its own.
        ShadowAudioRecord.setSourceProvider(record -> {
            records.add(record);
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                    pause(10);
                    return size;
                }
            };
        });
        ActivityController<Smart_Voice_Recording_Activity> controller =
                Robolectric.buildActivity(Smart_Voice_Recording_Activity.class).setup();
        controller.get().findViewById(R.id.img_soundStart).performClick();
        Screens.waitFor(() -> !records.isEmpty());
        // Back is pressed during recording, then the activity goes through the rest of its
        // lifecycle to destroy.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // The recording thread is found by its name among all live threads.
        BooleanSupplier recording = () -> Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.getName().equals("RealCallVoice2020 Thread"));
        Screens.waitFor(() -> !recording.getAsBoolean());
        assertFalse(recording.getAsBoolean());
        // STATE_UNINITIALIZED is the state AudioRecord is left in after release.
        assertEquals(AudioRecord.STATE_UNINITIALIZED, records.get(0).getState());
    }

    @Test
    public void effectsPlayTheRecordingAtTheirRatesAndAskToSave() throws Exception {
        byte[] wav = recorded();
        final List<Integer> rates = new ArrayList<>();
        final List<byte[]> played = new ArrayList<>();
        // The listener runs on playback threads, so both lists are guarded by synchronizing on
        // played, which the reads below also do.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (played) {
                rates.add(format.getSampleRate());
                played.add(data);
            }
        });
        Smart_Voice_Select_Activity activity = Robolectric.buildActivity(Smart_Voice_Select_Activity.class).setup().get();
        int[] cats = {R.id.cat1, R.id.cat2, R.id.cat3, R.id.cat4, R.id.cat5, R.id.cat8};
        // Expected sample rates, in the same order as cats. cat6 and cat7 are absent because they
        // play through SoundPool and are checked below.
        Integer[] expected = {13155, 13999, 14499, 15800, 18500, 8000};
        for (int i = 0; i < cats.length; i++) {
            activity.findViewById(cats[i]).performClick();
            // Each effect shows the save dialog while it plays.
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            final int count = i + 1;
            // Waiting for count playbacks before the next click keeps rates in the same order as
            // cats.
            Screens.waitFor(() -> {
                synchronized (played) {
                    return played.size() >= count;
                }
            });
        }
        synchronized (played) {
            assertEquals(Arrays.asList(expected), rates);
            // The last effect plays the file bytes unchanged, header included.
            assertArrayEquals(wav, played.get(5));
        }

        activity.findViewById(R.id.cat6).performClick();
        // The pool is read by reflection from the activity's sound_pool field after each click.
        SoundPool high = ReflectionHelpers.getField(activity, "sound_pool");
        assertFalse(shadowOf(high).wasPathPlayed(recording.getPath())); // not before the sample has loaded
        // Reporting the load as finished makes the screen play the sample at rate 1.5.
        shadowOf(high).notifyPathLoaded(recording.getPath(), true);
        assertEquals(1.5f, shadowOf(high).getPathPlaybacks(recording.getPath()).get(0).rate, 0f);
        activity.findViewById(R.id.cat7).performClick();
        SoundPool low = ReflectionHelpers.getField(activity, "sound_pool");
        assertFalse(shadowOf(low).wasPathPlayed(recording.getPath()));
        shadowOf(low).notifyPathLoaded(recording.getPath(), true);
        // cat7 plays the same file at rate 0.8, also only after its load is reported.
        assertEquals(0.8f, shadowOf(low).getPathPlaybacks(recording.getPath()).get(0).rate, 0f);
    }

    @Test
    public void saveCopiesUnderTheNameAndOpensShareOrToastsWithoutSaving() throws Exception {
        byte[] wav = recorded();
        Smart_Voice_Select_Activity activity = Robolectric.buildActivity(Smart_Voice_Select_Activity.class).setup().get();
        activity.findViewById(R.id.cat1).performClick();
        EditText name = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The name field's text uses the colorPrimaryDark resource.
        assertEquals(activity.getResources().getColor(R.color.colorPrimaryDark), name.getCurrentTextColor());
        // An empty name only shows a toast and saves nothing.
        answer("", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter Name plz..", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.cat2).performClick();
        // The negative button discards whatever name was typed.
        answer("ignored", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("File Can Not Saved..", ShadowToast.getTextOfLatestToast());
        File saved = new File(storage, "ChangedVoiceCall2020");
        // Neither answer created the save folder.
        assertFalse(saved.exists());

        activity.findViewById(R.id.cat8).performClick();
        answer("prank", DialogInterface.BUTTON_POSITIVE);
        // The folder holds only prank.wav: the .wav extension is added to the typed name, and the
        // earlier answers left no file.
        assertArrayEquals(new String[]{"prank.wav"}, saved.list());
        // The saved file is an exact copy of the recording, header included.
        assertArrayEquals(wav, Files.readAllBytes(new File(saved, "prank.wav").toPath()));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Smart_Share_Activity.class.getName(), intent.getComponent().getClassName());
        // The share screen receives the full saved path in the filepath extra.
        assertEquals(new File(saved, "prank.wav").getPath(), intent.getStringExtra("filepath"));
    }

    @Test
    public void shareScreenShowsAndSendsTheSavedFile() {
        // The file need not exist, because the share screen only uses its name and path.
        File file = new File(storage, "ChangedVoiceCall2020/prank.wav");
        Intent intent = new Intent().putExtra("filepath", file.getPath());
        Smart_Share_Activity activity = Robolectric.buildActivity(Smart_Share_Activity.class, intent).setup().get();
        assertEquals("prank.wav", ((TextView) activity.findViewById(R.id.txt_fileName)).getText().toString());
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser that wraps the send intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backOnEffectsStopsPlaybackAndReturnsToRecording() throws Exception {
        recorded();
        Smart_Voice_Select_Activity activity = Robolectric.buildActivity(Smart_Voice_Select_Activity.class).setup().get();
        activity.findViewById(R.id.cat1).performClick();
        activity.onBackPressed();
        // Back must stop the track that cat1 started; Audio_track is read directly from the
        // activity.
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, activity.Audio_track.getPlayState());
        assertEquals(Smart_Voice_Recording_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
