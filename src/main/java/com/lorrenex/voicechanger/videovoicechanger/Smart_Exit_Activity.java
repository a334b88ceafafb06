/*
 * Exit confirmation screen: onCreate inflates the layout and attaches one listener to each of its
 * two buttons.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Exit screen that Back on the start screen opens. Yes leaves the app, No returns to the start
 * screen.
 */
public class Smart_Exit_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_exit_activity);

        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and every activity below it with the same
                // affinity in the task, so no earlier screen is left to go back to.
                finishAffinity();
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh start screen is launched and this one is finished, so Back from the
                // start screen cannot land on this exit screen again.
                startActivity(new Intent(Smart_Exit_Activity.this, Smart_Start_Activity.class));
                finish();
            }
        });
    }
}
