/*
 * Only inflates its layout: the policy text comes entirely from that layout resource, and no
 * intent extras are read.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy, the string privacy_policy.
 */
public class Smart_Policy_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_policy_activity);
    }
}
