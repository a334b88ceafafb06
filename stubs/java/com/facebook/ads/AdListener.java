/* Stand-in for the Audience Network ad SDK (com.facebook.ads): no ad service is reached. */
package com.facebook.ads;

/** What every ad's listener hears. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
