/* Stand-in for the Audience Network ad SDK (com.facebook.ads): no ad service is reached. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** loadAd reports onAdLoaded later on the main thread, as the SDK reports asynchronously. */
abstract class LoadableAd<L extends AdListener> implements Ad {
    L listener;
    boolean loaded;

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Always loads; onError never fires, unlike the SDK on a failed request.
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(LoadableAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
