/*
 * Lets the user replay the last recording with a changed voice and save a named copy of the
 * unmodified recording. Six buttons replay the file's raw bytes through an AudioTrack at a chosen
 * sample rate, which shifts pitch and speed together. Two buttons replay the file through a
 * SoundPool at rate 0.8 or 1.5. Every button first shows a save prompt; a non-empty name copies
 * the recording into a second folder, marks it as saved and opens the share screen with its path.
 * Playback objects live in fields shared by the handlers, and a sample-rate playback stops
 * whatever AudioTrack or SoundPool stream is already playing.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class Smart_Voice_Select_Activity extends AppCompatActivity
{
    /**
     * Sample rate in Hz handed to the AudioTrack. Check_Voice overwrites it with the pressed
     * button's rate before building a track, so the starting 11025 is never played.
     */
    int file_val =11025;
    /**
     * Rates in Hz for the sample-rate buttons: cat1 13155, cat2 13999, cat3 14499, cat4 15800,
     * cat5 18500, cat8 8000. The byte count is fixed, so a higher rate shortens playback: 160000
     * bytes are 80000 16-bit mono samples, lasting 10 s at 8000 Hz and about 4.3 s at 18500 Hz.
     */
    int sixteen_babyvoice=14499;
    int baby_voicefrequency=18500;
    int twenty_babyvoice=13999;
    int teny_babyvoice=15800;
    int thirty_babyvoice=13155;
    int prank_frequance=8000;
    /**
     * Minimum AudioTrack buffer for 8000 Hz mono 16-bit, computed on the first Check_Voice and
     * reused for every later rate.
     */
    private int min_audio_buffer;
    /**
     * Stays 0 until the first Check_Voice. It is bumped before the file is read, so the recording
     * is read at most once per activity instance, even when that read found no file, and later
     * calls replay the cached sound_byte.
     */
    int load_count=0;
    /**
     * Set by SaveFile after a successful copy; from then on pitchchanger plays the named copy
     * instead of the original recording.
     */
    private boolean saved_file;
    //Dialog_box_Element
    AlertDialog.Builder builder;
    /**
     * Name typed into the save prompt, without extension; SaveFile, Open_Share_Screen and
     * pitchchanger all build ChangedVoiceCall2020/<name>.wav from it.
     */
    protected String file_name;
    private AdView adView;
    ImageView cat1,cat2,cat3,cat4,cat5,cat6,cat7,cat8;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_voice_select_activity);
        toolbar = findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        //Ads_Init
        adView = new AdView(this, Smart_Ad_Unit.FB_BANNER_ID, AdSize.BANNER_HEIGHT_50);
        RelativeLayout adContainer=findViewById(R.id.adView);
        adContainer.addView(adView);
        adView.loadAd();

        cat1=findViewById(R.id.cat1);
        cat2=findViewById(R.id.cat2);
        cat3=findViewById(R.id.cat3);
        cat4=findViewById(R.id.cat4);
        cat5=findViewById(R.id.cat5);
        cat6=findViewById(R.id.cat6);
        cat7=findViewById(R.id.cat7);
        cat8=findViewById(R.id.cat8);

        //Dialog_box_init
        builder = new AlertDialog.Builder(this,R.style.CustomDialogTheme);

        // cat1 to cat5 and cat8 replay at a fixed sample rate; an IOException from reading the
        // recording is only printed.
        cat1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Check_Voice(thirty_babyvoice);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
        cat2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Check_Voice(twenty_babyvoice);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
        cat3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Check_Voice(sixteen_babyvoice);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
        cat4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Check_Voice(teny_babyvoice);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
        cat5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Check_Voice(baby_voicefrequency);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
        // cat6 and cat7 replay through SoundPool; any string other than low is treated as high.
        cat6.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {


                        pitchchanger("high");
            }
        });
        cat7.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                       pitchchanger("low");
            }
        });
        cat8.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Check_Voice(prank_frequance);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stream id returned by the last SoundPool play. 0 means nothing to stop.
     */
    private int sound_id=0;
    /**
     * Built anew by each Check_Voice call and released by the next one; null until the first call.
     */
    public AudioTrack Audio_track;
    /**
     * Every byte of the recording file as read by the first Check_Voice, handed unchanged to each
     * new AudioTrack.
     */
    byte[] sound_byte;
    /**
     * Replaced by each pitchchanger call after the old pool is released; null until then.
     */
    private SoundPool sound_pool;

    /**
     * In MODE_STREAM a write blocks until its data is queued, so the whole recording is handed
     * over on an AsyncTask thread to keep the UI thread free. Check_Voice starts the track before
     * calling this, so sound begins as the first bytes arrive.
     */
    public void play_in_background(final byte[] sound)
    {
        AsyncTask<Void,Void,Void> async_task = new AsyncTask<Void,Void,Void>()
        {
            @Override
            protected Void doInBackground(Void... voids)
            {
                Audio_track.write(sound,0,sound.length);
                return null;
            }

            @Override
            protected void onPostExecute(Void result)
            {
            }
        };
        async_task.execute();
    }
    /**
     * show() returns at once, so the caller goes on to start playback while the prompt is up.
     * setCancelable(false) leaves only SAVE or CANCEL to close it.
     */
    public void RenameFileToSave()
    {
        final EditText editText = new EditText(this);
        editText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        builder.setView(editText);
        builder.setCancelable(false)
                .setPositiveButton("SAVE",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                try
                                {
                                    //Get the value from Edit Text
                                    file_name = editText.getText().toString();
                                    // An empty name only shows a toast; the prompt still closes
                                    // through the cancel below, and a new one appears only with
                                    // the next voice button.
                                    if(file_name.length()>0)
                                    {
                                        SaveFile();
                                        dialog.cancel();
                                    }
                                    else
                                    {
                                        ShowToast("Enter Name plz..");
                                    }

                                } catch (NumberFormatException e)
                                {
                                    Toast.makeText(getApplicationContext(), "Error :"+ e.getMessage(), Toast.LENGTH_SHORT).show();
                                    dialog.cancel();
                                }
                                dialog.cancel();
                            }
                        })
                .setNegativeButton("CANCEL",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                ShowToast("File Can Not Saved..");
                                dialog.cancel();
                            }
                        });

        //Creating dialog box
        AlertDialog alert = builder.create();
        //Setting the title manually
        alert.setTitle("Do you want to save ?");
        alert.show();
    }
    public void Open_Share_Screen()
    {
        // The path must match the one SaveFile wrote for the share screen to find the file.
        String save_file_path=Environment.getExternalStorageDirectory().getPath();
        Intent intent=new Intent(this, Smart_Share_Activity.class);
        intent.putExtra("filepath",save_file_path+"/ChangedVoiceCall2020/"+ file_name + ".wav");
        startActivity(intent);
    }
    /**
     * SoundPool plays at a rate from 0.5 to 2.0. 0.8 plays lower and slower, and 1.5 plays higher
     * and faster. The stored file is not changed. SoundPool loads in the background, so the
     * sample plays once its load completes.
     */
    public void pitchchanger(String pitch_val)
    {
        RenameFileToSave();
        String path1;
        // Releasing the old pool also stops any stream it was playing. The AudioTrack from
        // Check_Voice is not stopped here.
        if(sound_pool!=null)
        {
            sound_pool.release();
        }
        sound_pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        if(saved_file)
        {
            path1 = Environment.getExternalStorageDirectory().getPath()+"/ChangedVoiceCall2020/"+file_name+".wav";
        }
        else
        {
            path1 = Environment.getExternalStorageDirectory().getPath()+"/RealCallVoice2020/my_recording_voice.wav";
        }
        // load returns 0 on failure, which gives the retry toast. Otherwise playback waits for the
        // load-complete listener, since the sample is loaded in the background.
        final int sample_id = sound_pool.load(path1, 0);
        if(pitch_val.equalsIgnoreCase("low"))
        {
            if(sample_id!=0)
            {
                file_val=10;
                sound_pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
                {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
                    {
                        // Left and right volume 1.0, priority 1, no loop, rate 0.8. The returned
                        // stream id goes into sound_id so Check_Voice and onBackPressed can stop
                        // it.
                        sound_id = soundPool.play(sample_id, 1.0f, 1.0f, 1, 0, 0.8f);
                    }
                });
            }
            else
            {
                ShowToast("Please Try Again.");
            }
        }
        else
        {
            if(sample_id!=0)
            {
                file_val=20;
                sound_pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
                {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
                    {
                        sound_id = soundPool.play(sample_id, 1.0f, 1.0f, 0, 0, 1.5f);
                    }
                });
            }
            else
            {
                ShowToast("Please Try Again.");
            }
        }
    }


    /**
     * The first call reads the recording into sound_byte. Every call then builds a new 16-bit mono
     * streaming AudioTrack at frequance Hz and writes those same bytes to it in the background.
     */
    public void Check_Voice(int frequance) throws IOException
    {
        RenameFileToSave();
        // Only one track plays at a time: the previous one is stopped and released before its
        // replacement is built.
        if(Audio_track!=null)
        {
            Audio_track.stop();
            Audio_track.release();
        }
        // sound_id becomes nonzero only from a SoundPool play, so sound_pool is non-null here.
        if(sound_id!=0)
        {
            sound_pool.stop(sound_id);
        }
        file_val=frequance;
        if(load_count==0)
        {
            load_count++;
            min_audio_buffer = AudioTrack.getMinBufferSize(8000,                         // 8kHz frequency
                                                           AudioFormat.CHANNEL_CONFIGURATION_MONO,    // Mono
                                                           AudioFormat.ENCODING_PCM_16BIT);
            // If the file is missing, the toast fires and in stays null. File.length() then gives
            // 0, so sound_byte is empty and nothing is heard.
            String save_file_path=Environment.getExternalStorageDirectory().getPath();
            File recording_file = new File(save_file_path+"/RealCallVoice2020/my_recording_voice.wav");
            DataInputStream in = null;
            try
            {
                in = new DataInputStream(new BufferedInputStream(new FileInputStream(recording_file),8000));
            }
            catch ( FileNotFoundException e)
            {
                ShowToast("fILE NOT FOUND:"+e.getMessage());
            }
            sound_byte = new byte[(int) recording_file.length()];
            int i=0;
            if(in != null)
            {
                // Copies one byte per readByte until available() reports nothing left; i indexes
                // the array sized from the file length.
                while(in.available() > 0)      // Available() number of bytes can be read
                {
                    byte audio_byte = 0;                //reading one byte
                    try
                    {
                        audio_byte = in.readByte();
                        sound_byte[i] = audio_byte;
                        i++;
                    }
                    catch (IOException e) {
                        ShowToast("I/O Exception:"+e.getMessage());
                    }
                }
                in.close();
            }
        }
        // The buffer size was computed for 8000 Hz and is used unchanged for every rate.
        Audio_track = new AudioTrack(AudioManager.STREAM_MUSIC, file_val,
                                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                                        min_audio_buffer, AudioTrack.MODE_STREAM);
        Audio_track.play();
        play_in_background(sound_byte);              //Playing sound in background thread
     }
    /**
     * Copies the unmodified recording to ChangedVoiceCall2020/<file_name>.wav, and
     * FileUtils.copyFile overwrites a file of that name. On failure saved_file keeps its old value
     * and only a toast shows.
     */
    public void SaveFile()
    {
        try
        {
            String save_file_path=Environment.getExternalStorageDirectory().getPath();
            File source_file = new File(save_file_path+"/RealCallVoice2020/my_recording_voice.wav");
            File save_file = new File(save_file_path+"/ChangedVoiceCall2020/"+file_name+".wav");
            FileUtils.copyFile(source_file,save_file);
            saved_file=true;
            // Only a copy that succeeded opens the share screen.
            Open_Share_Screen();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            ShowToast("File Can Not Saved..");
        }
    }
    public void ShowToast(String msg)
    {
        Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Does not call super, so instead of finishing it stops playback and brings the recording
     * screen forward. FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing instance
     * of that screen, this one included.
     */
    @Override
    public void onBackPressed()
    {
        // Audio_track is non-null only once Check_Voice has run, which load_count marks.
        if(load_count>0)
        {
            Audio_track.stop();
        }
        if(sound_id!=0)
        {
            sound_pool.stop(sound_id);
        }
        Intent intent =new Intent(this, Smart_Voice_Recording_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    @Override//provide the app a back button
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the toolbar's up arrow is handled, and it takes the same path as the back key.
        switch(item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
