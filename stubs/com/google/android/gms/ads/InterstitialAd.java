// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an interstitial that is
// loaded once loadAd is called; show() opens and closes it and logs that it was shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    /**
     * The context is ignored.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Marks the ad loaded at once and never calls onAdLoaded or onAdFailedToLoad, whereas the
        // SDK loads asynchronously and reports through the listener.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("Ads", "Interstitial shown: " + adUnitId);
        if (listener != null) {
            // onAdClosed follows onAdOpened within the same call, while the SDK closes only when
            // the user dismisses the ad.
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
