/* Stand-in for the Audience Network ad SDK (com.facebook.ads): no ad service is reached. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** A banner of its size's height; there is no network to load an ad from. */
public class AdView extends LinearLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight((int) (adSize.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Does nothing, unlike the SDK, which requests a banner ad.
     */
    public void loadAd() {
    }
}
