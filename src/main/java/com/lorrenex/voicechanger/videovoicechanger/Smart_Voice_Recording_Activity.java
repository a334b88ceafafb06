/*
 * Records microphone audio as raw 16-bit mono PCM at 11025 Hz into a temp file on a background
 * thread, then wraps it in a WAV header as my_recording_voice.wav in the RealCallVoice2020 folder
 * on external storage. The start icon calls Record_Start, which opens the AudioRecord and launches
 * a thread running SaveAudio_ToFile. The stop icon calls Record_Stop, which clears the shared
 * Recording flag, waits for the thread, releases the recorder, converts and deletes the temp file,
 * and then opens Smart_Voice_Select_Activity. Audio_recorder, size_buffer and Recording are shared
 * by the UI thread and the recording thread.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Smart_Voice_Recording_Activity extends AppCompatActivity {
    /**
     * Null while idle. Set by Record_Start, and released and nulled by Record_Stop or onDestroy.
     */
    private AudioRecord Audio_recorder = null;
    /**
     * The recording thread keeps reading while this is true. Record_Stop sets it false to end the
     * loop. Volatile, so the thread sees the change made on the UI thread.
     */
    private volatile boolean Recording = false;
    /**
     * Set by Record_Start and reused to size both the read buffer and the WAV copy buffer. It
     * stays 0 until the first recording.
     */
    private int size_buffer = 0;
    private Thread thread = null;
    /**
     * Raw PCM is written here first and deleted after it has been copied into the WAV file.
     */
    private static final String Audio_recorded_temp_file = "temp_call_record.raw";
    /**
     * Folder under the external storage root that holds both the temp file and the finished WAV.
     */
    private static final String Audio_recorded_file_path = "RealCallVoice2020";
    Activity activity;
    private AdView adView;


    private Toolbar toolbar;

    TextView txtRecording;

    ImageView img_soundStart;
    ImageView img_soundStop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_voice_recording_activity);
        activity = this;

        toolbar = findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        RelativeLayout adContainer = findViewById(R.id.adView);
        // A rectangle banner is added to the adView container and loaded as soon as the screen
        // opens.
        adView = new AdView(this, Smart_Ad_Unit.FB_BANNER_RECTANGLE2, AdSize.RECTANGLE_HEIGHT_250);
        adContainer.addView(adView);
        adView.loadAd();


        txtRecording = findViewById(R.id.txtRecording);
        img_soundStart = findViewById(R.id.img_soundStart);
        img_soundStop = findViewById(R.id.img_soundStop);

        img_soundStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(Smart_Voice_Recording_Activity.this, "Started", Toast.LENGTH_LONG).show();
                img_soundStart.setVisibility(View.GONE);
                img_soundStop.setVisibility(View.VISIBLE);
                txtRecording.setText("Stop Recording...");
                Record_Start();

            }
        });
        img_soundStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(Smart_Voice_Recording_Activity.this, "Stoped", Toast.LENGTH_LONG).show();
                img_soundStart.setVisibility(View.VISIBLE);
                img_soundStop.setVisibility(View.GONE);
                txtRecording.setText("Start Recording...");

                // Record_Stop finishes the WAV conversion on this thread before the selection
                // screen starts, so the file is complete when that screen opens. Code 123 is
                // matched in onActivityResult.
                Record_Stop();
                Intent intent = new Intent(Smart_Voice_Recording_Activity.this, Smart_Voice_Select_Activity.class);
                startActivityForResult(intent, 123);
            }
        });
        // Makes the app-name folder each time the screen opens. It does nothing if the folder
        // already exists.
        Create_File_Directory();
    }

    public void Record_Start() {
        // Capture is 11025 Hz, mono, 16-bit. The platform's minimum buffer size is also used as
        // the read chunk size and as the copy buffer in Copy_To_Wav_File.
        size_buffer = AudioRecord.getMinBufferSize(11025,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        Audio_recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                11025, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size_buffer);
        // If the recorder fails to initialise, startRecording is skipped but the thread still
        // starts. Its reads then return negative error codes, which SaveAudio_ToFile does not
        // write.
        if (Audio_recorder.getState() == AudioRecord.STATE_INITIALIZED) {
            Audio_recorder.startRecording();
            Toast.makeText(Smart_Voice_Recording_Activity.this, "Recording Start Successfully", Toast.LENGTH_LONG).show();
        }
        Recording = true;
        // The thread writes to the temp file until Recording becomes false.
        thread = new Thread(new Save_Audio_Task(), "RealCallVoice2020 Thread");
        thread.start();
    }

    /**
     * Also runs the conversion when no recorder exists, for example on a stop without a start. In
     * that case it copies whatever temp file is present.
     */
    public void Record_Stop() {
        if (Audio_recorder != null) {
            // The flag is cleared and the thread awaited before release, so it leaves its read loop
            // and its last write reaches the temp file before the copy below.
            Recording = false;
            if (Audio_recorder.getState() == AudioRecord.STATE_INITIALIZED)
                Audio_recorder.stop();
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Audio_recorder.release();
            Audio_recorder = null;
            thread = null;
        }
        // Runs only after the join, so every chunk read by the thread is already in the temp file.
        Copy_To_Wav_File(TempFile_Name(), getFilename());
        Delete_TempFile();
    }

    class Save_Audio_Task implements Runnable {
        public void run() {
            SaveAudio_ToFile();
        }
    }

    /**
     * Runs on the recording thread. The FileOutputStream truncates any existing temp file. If the
     * stream cannot be opened, the method returns and nothing is recorded.
     */
    public void SaveAudio_ToFile() {
        // Each pass writes just the ret bytes that were read.
        byte bData[] = new byte[size_buffer];
        FileOutputStream outputStream = null;
        File file = new File(TempFile_Name());
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (outputStream != null) {
            while (Recording) {
                // Reads at most size_buffer bytes from the recorder per pass while the flag stays
                // true.
                int ret = Audio_recorder.read(bData, 0, size_buffer);
                // Error codes are below 0 and write nothing.
                if (ret > 0) {
                    try {
                        outputStream.write(bData, 0, ret);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                // Closed after the loop ends, and Record_Stop waits for that through join before
                // reading the file.
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes the folder named after app_name under the external storage root. Recordings are
     * written under Audio_recorded_file_path, not here.
     */
    public void Create_File_Directory() {
        String rootPath = Environment.getExternalStorageDirectory()
                .getPath()
                + File.separator + getString(R.string.app_name);

        File rootFile = new File(rootPath);
        if (!rootFile.exists())
            rootFile.mkdirs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the selection screen under code 123 sets RESULT_OK for this activity's
        // caller, whatever resultCode was.
        if (requestCode == 123) {
            setResult(RESULT_OK);
        }

    }

    /**
     * Writes a 44-byte RIFF/WAVE header with little-endian fields. Offsets 16–19 hold the fmt size
     * 16, 20–21 format 1 (PCM), 22 channels (low byte only), 24–27 sample rate, 28–31 byte rate,
     * 32 block align (channels * 2), 34 bits per sample 16, and 40–43 the data length.
     */
    private void Write_Wav_Header(FileOutputStream outputStream, long audioDataLen, long totalDataLen, long longSampleRate,
                               int channels, long byteRate) throws IOException {
        byte[] bData = new byte[44];
        bData[0] = 'R';
        bData[1] = 'I';
        bData[2] = 'F';
        bData[3] = 'F';
        // The RIFF size is totalDataLen, written low byte first. For one second of audio, 22050 +
        // 36 = 22086 = 0x5646, giving bytes 0x46, 0x56, 0, 0.
        bData[4] = (byte) (totalDataLen & 0xff);
        bData[5] = (byte) ((totalDataLen >> 8) & 0xff);
        bData[6] = (byte) ((totalDataLen >> 16) & 0xff);
        bData[7] = (byte) ((totalDataLen >> 24) & 0xff);
        bData[8] = 'W';
        bData[9] = 'A';
        bData[10] = 'V';
        bData[11] = 'E';
        bData[12] = 'f';
        bData[13] = 'm';
        bData[14] = 't';
        bData[15] = ' ';
        bData[16] = 16;
        bData[17] = 0;
        bData[18] = 0;
        bData[19] = 0;
        bData[20] = 1;
        bData[21] = 0;
        // Only the low byte of channels is written; byte 23 stays 0.
        bData[22] = (byte) channels;
        bData[23] = 0;
        bData[24] = (byte) (longSampleRate & 0xff);
        bData[25] = (byte) ((longSampleRate >> 8) & 0xff);
        bData[26] = (byte) ((longSampleRate >> 16) & 0xff);
        bData[27] = (byte) ((longSampleRate >> 24) & 0xff);
        bData[28] = (byte) (byteRate & 0xff);
        bData[29] = (byte) ((byteRate >> 8) & 0xff);
        bData[30] = (byte) ((byteRate >> 16) & 0xff);
        bData[31] = (byte) ((byteRate >> 24) & 0xff);
        // Block align is channels * 2 bytes. For mono that gives 1 * 16 / 8 = 2.
        bData[32] = (byte) (channels * 16 / 8);
        bData[33] = 0;
        bData[34] = 16;
        bData[35] = 0;
        bData[36] = 'd';
        bData[37] = 'a';
        bData[38] = 't';
        bData[39] = 'a';
        bData[40] = (byte) (audioDataLen & 0xff);
        bData[41] = (byte) ((audioDataLen >> 8) & 0xff);
        bData[42] = (byte) ((audioDataLen >> 16) & 0xff);
        bData[43] = (byte) ((audioDataLen >> 24) & 0xff);
        outputStream.write(bData, 0, 44);
    }

    /**
     * Sizes the header from the temp file's length, writes the header, then copies the raw bytes
     * unchanged in size_buffer chunks. If the output cannot be opened, the input is closed and
     * nothing is written.
     */
    private void Copy_To_Wav_File(String inputFile, String outputFile) {
        long totalDataLen;
        long totalAudioLen;
        // The header declares what Record_Start records, 11025 Hz mono, so byteRate = 16 * 11025 * 1 / 8 = 22050.
        long longSampleRate = 11025;
        int channels = 1;
        long byteRate = 16 * longSampleRate * channels / 8;
        byte bData[] = new byte[size_buffer];
        try {
            FileInputStream fileInputStream = new FileInputStream(inputFile);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(outputFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                fileInputStream.close();
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // The length is taken before copying, so the header's sizes match the raw data
                // that follows.
                totalAudioLen = fileInputStream.getChannel().size();
                // Adds the 36 header bytes that follow the RIFF size field. For example, 22050
                // audio bytes give 22086.
                totalDataLen = totalAudioLen + 36;
                Log.d("sb.string", "File size: " + totalDataLen);
                Write_Wav_Header(fileOutputStream, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);
                int len;
                // read returns -1 at end of file. Each chunk writes only the len bytes just read.
                while ((len = fileInputStream.read(bData)) != -1) {
                    fileOutputStream.write(bData, 0, len);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed even when the copy fails partway.
                fileInputStream.close();
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after the copy, so the raw PCM no longer exists once the WAV is saved.
     */
    private void Delete_TempFile() {
        File file = new File(TempFile_Name());
        file.delete();
    }

    /**
     * The file name is fixed, so each new recording overwrites the previous WAV. The folder is
     * created if missing.
     */
    private String getFilename() {
        String filePath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(filePath, Audio_recorded_file_path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return (file.getAbsolutePath() + "/my_recording_voice.wav");
    }

    /**
     * Returns the temp path inside RealCallVoice2020, creating that folder if needed. It also
     * deletes any file with the temp name directly under the storage root.
     */
    private String TempFile_Name() {
        String filePath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(filePath, Audio_recorded_file_path);
        if (!file.exists()) {
            file.mkdirs();
        }
        File temp_file = new File(filePath, Audio_recorded_temp_file);

        if (temp_file.exists()) {
            temp_file.delete();
        }
        return (file.getAbsolutePath() + "/" + Audio_recorded_temp_file);
    }

    @Override
    public void onBackPressed() {
        // Finishes without stopping the recording. onDestroy then ends the thread and releases the
        // recorder.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving while recording ends the thread and releases the recorder. Nothing is saved.
        if (Audio_recorder != null) {
            Recording = false;
            try {
                // Waits for SaveAudio_ToFile to leave its loop and close the temp file before the
                // recorder is released.
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Audio_recorder.release();
            Audio_recorder = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves exactly like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
