/*
 * Returns a new default ad request on every call and never reads the context argument.
 */
package com.pririza.wallpaper.dylanwang;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad request that both banners load.
 */
public class GDPR {
    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }
}
