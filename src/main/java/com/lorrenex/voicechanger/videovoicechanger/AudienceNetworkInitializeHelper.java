/*
 * Starts the Audience Network SDK for the given context only when the SDK does not already report
 * itself initialized, so repeat calls do nothing.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Initializes Audience Network once, before any ad is built.
 */
public class AudienceNetworkInitializeHelper {
    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }
}
