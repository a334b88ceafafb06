/*
 * Wires each menu button to start one screen and does nothing else. This activity never finishes
 * itself, so it stays beneath the screen it opens and Back returns to it.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main menu: opens the voice recording, the saved voices and the call settings screens.
 */
public class Smart_Main_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_main_activity);

        opens(R.id.btn_record, Smart_Voice_Recording_Activity.class);
        opens(R.id.btn_myVoices, Smart_Audio_Album_GridView.class);
        opens(R.id.btn_callSetting, Smart_Call_Setting_Activity.class);
    }

    /**
     * Gives every button the same listener shape; screen is final so the anonymous listener can
     * capture it. findViewById returns null if the layout lacks buttonId, and the call then throws
     * NullPointerException.
     */
    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Smart_Main_Activity.this, screen));
            }
        });
    }
}
