/*
 * Shows two labeled switches, one for incoming and one for outgoing calls, under a toolbar and a
 * 250-high rectangle ad. Each switch's listener only shows a toast when it is turned on; turning
 * it off does nothing here, and this code stores neither switch state. The toolbar's up arrow acts
 * like back.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;

public class Smart_Call_Setting_Activity extends AppCompatActivity {
    private AdView adView;
    private Toolbar toolbar;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.smart_call_setting_activity);

        this.toolbar = findViewById(R.id.anim_toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        // The layout's adView must be a RelativeLayout, or this lookup throws.
        RelativeLayout adContainer = findViewById(R.id.adView);

        // Uses the second rectangle placement at the 250-high size; loading starts right after the
        // view joins its container.
        adView = new AdView(this, Smart_Ad_Unit.FB_BANNER_RECTANGLE2, AdSize.RECTANGLE_HEIGHT_250);
        adContainer.addView(adView);
        adView.loadAd();


        // The listener receives isOn on every toggle, but only the on case is handled.
        LabeledSwitch incomingSwitch = findViewById(R.id.switch_incoming);
        incomingSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                if (isOn) {
                    Toast.makeText(Smart_Call_Setting_Activity.this, "Incoming Call Voice Changer Start", Toast.LENGTH_LONG).show();
                }
            }
        });
        LabeledSwitch outgoingSwitch = findViewById(R.id.switch_outgoing);
        outgoingSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                if (isOn) {
                    Toast.makeText(Smart_Call_Setting_Activity.this, "Outgoing Call Voice Changer Start", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow behaves like back.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Returning true marks the up click as handled, so the superclass does not process it as
        // well.
        onBackPressed();
        return true;
    }
}
