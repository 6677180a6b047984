/*
 * Compile-time ad switches; the interstitial flag gates whether the detail screen starts its
 * interstitial timer and shows an ad.
 */
package com.pririza.wallpaper.dylanwang;

public class Config {
    public static final boolean ENABLE_ADMOB_INTERSTITIAL_ADS = true;
    public static final int INTERSTITIAL_ADS_INTERVAL = 3;

    public static final boolean ENABLE_ADMOB_BANNER_ADS_MAIN_PAGE = true;

    public static final boolean ENABLE_ADMOB_BANNER_ADS_WALLPAPER_DETAIL = true;
}
