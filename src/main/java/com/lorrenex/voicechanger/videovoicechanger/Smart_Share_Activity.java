/*
 * Reads the file path once in onCreate and keeps it in a final File. The share listener therefore
 * sends the same file whose name is shown on screen.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Shows the voice that was just saved, whose path comes in the extra "filepath", and shares it
 * as the saved-voices list does.
 */
public class Smart_Share_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_share_activity);

        // Without the extra, getStringExtra returns null and new File(null) throws
        // NullPointerException, so callers must always pass filepath. Nothing here checks that the
        // file exists.
        final File file = new File(getIntent().getStringExtra("filepath"));
        ((TextView) findViewById(R.id.txt_fileName)).setText(file.getName());
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Smart_Audio_Album_Adapter.share(Smart_Share_Activity.this, file.getPath());
            }
        });
    }
}
