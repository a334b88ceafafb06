/* Stand-in for the Audience Network ad SDK (com.facebook.ads): no ad service is reached. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        // Shows no AdChoices icon, unlike the SDK's view.
        super(context);
    }
}
