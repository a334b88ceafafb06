/* Stand-in for the Audience Network ad SDK (com.facebook.ads): no ad service is reached. */
package com.facebook.ads;

import android.content.Context;

/** With no ad to display, show reports the ad displayed and at once dismissed. */
public class InterstitialAd extends LoadableAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener != null) {
            // Dismissal fires at once; the SDK waits for the user to close the ad.
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }
}
