/* Stand-in for the Audience Network ad SDK (com.facebook.ads): no ad service is reached. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        // Set at once; the SDK initializes asynchronously.
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
