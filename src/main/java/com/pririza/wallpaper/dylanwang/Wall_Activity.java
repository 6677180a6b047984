/*
 * Shows one wallpaper from the "wall" assets and lets the user apply it to the home screen or, on
 * API 24 and up, the lock screen. It coordinates with the home screen through the "MyPrefsbanner"
 * preference file: statusKey gates interstitials and statusbannerKey gates the banner. A
 * one-minute timer sets each flag to 1, and the flag goes back to 0 when its ad is used. On
 * creation it loads the image, initializes ads, wires both buttons, loads the first interstitial,
 * starts the interstitial timer and checks the banner flag; if the image can't be opened, onCreate
 * returns before any of that, leaving the buttons inert.
 */
package com.pririza.wallpaper.dylanwang;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Wall_Activity extends AppCompatActivity {
    private ImageView img;
    private Button setwall;
    private Button setlock;
    private InterstitialAd interstitialAd;
    SharedPreferences sharedpreferences;
    /**
     * Same file as MyPREFERENCESBANNER. Reads use this name and writes use the other, so both must
     * keep one value or the flags split across two files.
     */
    public static final String MyPREFERENCES = "MyPrefsbanner";
    /**
     * Interstitial flag key, 1 once the timer has fired since the flag was last reset.
     */
    public static final String statusintersial = "statusKey";
    private AdView adView;
    /**
     * Only scheduleInterstitial creates this, so it stays null if interstitials are disabled or
     * onCreate returned early.
     */
    private ScheduledExecutorService executorService;
    public static final String MyPREFERENCESBANNER = "MyPrefsbanner";
    /**
     * Must match MainActivity.statusbanner, whose timer sets this flag.
     */
    public static final String statusbanner = "statusbannerKey";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_);
        setwall = findViewById(R.id.set_wall);
        setlock = findViewById(R.id.set_lock);
        img = findViewById(R.id.bookthumbnail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // receive data
        Intent intent = getIntent();
        // Assumes the launching intent carries extras, as the adapter's does; a missing Title
        // throws at the substring below.
        String Title = intent.getExtras().getString("Title");
        String Description = intent.getExtras().getString("Description");
        String Thumbnail = intent.getExtras().getString("Thumbnail");

        // Same four-character trim as the grid, e.g. "sky.jpg" to "sky"; it needs a title of at
        // least four characters.
        CharSequence CharSequence = TextUtils.substring(Title, 0, Title.length()-4);
        InputStream inputstream = null;
        try {
            inputstream = getAssets().open("wall/" + Thumbnail);
            Drawable drawable = Drawable.createFromStream(inputstream, null);
            img.setImageDrawable(drawable);
            inputstream.close();


        } catch (IOException e) {
            // Returning here skips initAds, both button listeners and all ad setup.
            return;
        }
        // Initializes the ads SDK before setUpInterstitialAd loads the first interstitial below.
        initAds();
        setwall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputStream inputstream = null;
                try {
                    // WallpaperManager.setBitmap takes a Bitmap, so the asset is reopened and
                    // decoded on each click.
                    inputstream = getResources().getAssets().open("wall/" + Thumbnail );
                } catch (IOException e) {
                    Log.w("EL",e);
                }
                // On a failed open the stream is null, and decodeStream returns null.
                Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
                WallpaperManager wpm = WallpaperManager.getInstance(getApplicationContext());

                try {
                    if (inputstream != null) {
                        // The stream is closed before setBitmap, since the decoded bitmap no
                        // longer needs it.
                        inputstream.close();
                    }
                    // setBitmap with a target flag needs API 24 (N). Below that, the plain
                    // setBitmap writes the one wallpaper and no ad logic runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // A null crop hint applies the whole bitmap, true allows the wallpaper to
                        // be backed up, and FLAG_SYSTEM targets the home screen only.
                        wpm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                        int status = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE)
                                .getInt(statusintersial, 0);
                        // Flag 1 means the one-minute timer has fired. In that case the loaded ad
                        // is shown, a fresh one starts loading, and the flag is reset. Otherwise the
                        // timer is started unless it already runs.
                        if (status == 1) {
                            // If the ad hasn't loaded, nothing shows, but the flag below is still
                            // reset, and the next ad waits for the timer's next run.
                            displayInterstitial();
                            // Replaces the field with a new ad object and starts its load, so the
                            // next display uses that fresh ad.
                            setUpInterstitialAd();
                            // Writes through MyPREFERENCESBANNER, the same file the status was
                            // read from.
                            sharedpreferences = getSharedPreferences(MyPREFERENCESBANNER, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putInt(statusintersial, 0);
                            editor.commit();
                        } else {
                            // Does nothing once the timer exists, and onCreate normally starts it
                            // already.
                            scheduleInterstitial();
                        }
                    } else {
                        wpm.setBitmap(bitmap);
                    }
                    // Shown on both API branches once setBitmap returns.
                    Toast.makeText(Wall_Activity.this, "Wallpaper set", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(Wall_Activity.this, "Error setting wallpaper", Toast.LENGTH_SHORT).show();
                }
            }
        });

        setlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputStream inputstream = null;
                try {
                    inputstream = getResources().getAssets().open("wall/" + Thumbnail );
                } catch (IOException e) {
                    Log.w("EL",e);
                }
                Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
                WallpaperManager wpm = WallpaperManager.getInstance(getApplicationContext());

                try {
                    if (inputstream != null) {
                        inputstream.close();
                    }
                    // Below API 24 there is no lock-screen target, so that branch only shows a
                    // toast and runs no ad logic.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // FLAG_LOCK sets only the lock-screen wallpaper.
                        wpm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                        int status = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE)
                                .getInt(statusintersial, 0);
                        // Same flag handling as the home-screen button.
                        if (status == 1) {
                            displayInterstitial();
                            setUpInterstitialAd();
                            sharedpreferences = getSharedPreferences(MyPREFERENCESBANNER, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putInt(statusintersial, 0);
                            editor.commit();
                        } else {
                            scheduleInterstitial();
                        }
                        Toast.makeText(Wall_Activity.this, "Lockscreen set", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Wall_Activity.this, "Lock screen walpaper not supported", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    Toast.makeText(Wall_Activity.this, "Error setting lockscreen", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Loads the first interstitial so one may be ready when the timer first allows a display,
        // a minute later at the earliest.
        setUpInterstitialAd();
        // statusKey isn't reset on creation, so a 1 left by an earlier detail screen lets the
        // first click show an ad at once.
        scheduleInterstitial();
        // statusbannerKey is 1 only after MainActivity's timer has run since the last reset. The
        // first detail screen opened after a run gets a banner, and later ones wait for the next
        // run.
        int statusban = getSharedPreferences(MyPREFERENCESBANNER, Context.MODE_PRIVATE)
                .getInt(statusbanner, 0);
        if (statusban == 1) {
            loadBannerAd();
            sharedpreferences = getSharedPreferences(MyPREFERENCESBANNER, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt(statusbanner, 0);
            editor.commit();
        }
    }



    @Override
    protected void onDestroy() {
        if (executorService != null) {
            // Stops the interstitial timer; the null check covers the cases where it was never
            // created.
            executorService.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up/Home closes this screen, and the call still falls through to super.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpInterstitialAd() {
        // Each call builds a new ad object and drops the reference to the previous one.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener is attached after loadAd is called; on close it reloads this same ad
        // object.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                // load new interstitial ads after user has closed the first one
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
    /**
     * Sets statusKey to 1 after one minute and every minute after that, but only when
     * interstitials are enabled. Only the first call starts the timer, which runs until the activity
     * is destroyed.
     */
    private void scheduleInterstitial() {

        // The null check keeps a single timer per activity. With the flag off, no timer starts and
        // statusKey is left unchanged.
        if (Config.ENABLE_ADMOB_INTERSTITIAL_ADS && executorService == null) {
            executorService = Executors
                    .newSingleThreadScheduledExecutor();
            executorService.scheduleAtFixedRate(new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Writes through the banner file name, which is the same file
                            // statusKey is read from.
                            sharedpreferences = getSharedPreferences(MyPREFERENCESBANNER, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putInt(statusintersial, 1);
                            editor.commit();
                        }
                    });
                }
            }, 1, 1, TimeUnit.MINUTES);
        }
    }
    private void displayInterstitial() {
        if (Config.ENABLE_ADMOB_INTERSTITIAL_ADS) {
            // show() runs only once the ad has loaded, so calling this early does nothing.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }
    private void initAds() {
        // Uses the app id from resources and is called in onCreate before the first interstitial
        // load.
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
    }

    private void loadBannerAd() {
        adView = findViewById(R.id.adView);
        // Reached only when the banner flag allowed it in onCreate; otherwise this screen never
        // loads the banner view.
        adView.loadAd(GDPR.getAdRequest(this));
        //check if banner failed to load, then set the visibility for the banner to gone
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }
}
