/*
 * Stores the application context in a static field when the process starts, then initializes the
 * ad SDK with it.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import android.app.Application;
import android.content.Context;

public class Smart_Application extends Application {
    public static Context context;

    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AudienceNetworkInitializeHelper.initialize(context);
    }
}
