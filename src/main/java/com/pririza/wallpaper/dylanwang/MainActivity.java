/*
 * Builds the home grid from the image files in the "wall" asset folder and hands each one to the
 * detail screen through the adapter. It also drives the banner rule that the detail screen
 * follows. On creation it writes 0 under statusbannerKey in the shared "MyPrefsbanner" file, and a
 * single-thread timer writes 1 there every minute, so the detail screen loads a banner only after
 * a timer run. onDestroy stops that timer.
 */
package com.pririza.wallpaper.dylanwang;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {

    /**
     * One entry per asset file, in the order list() returns them; the adapter reads this same
     * list.
     */
    List<Wall> lstWall;
    SharedPreferences sharedpreferences;
    /**
     * Wall_Activity declares the same file name and key, and both must match for the banner flag
     * to reach it.
     */
    public static final String MyPREFERENCESBANNER = "MyPrefsbanner";
    public static final String statusbanner = "statusbannerKey";
    private AdView adView;
    private ScheduledExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        lstWall = new ArrayList<>();
        // If list() throws, this empty array stays in place, the loop below runs zero times and
        // the grid is empty.
        String[] wallFiles = {};
        try {
            wallFiles = getAssets().list("wall");
            // list all the directory contents
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String file : wallFiles) {
            System.out.println(file);
            // Title, category, description and thumbnail all get the bare file name, e.g.
            // "sky.jpg", which the adapter later opens as "wall/sky.jpg".
            lstWall.add(new Wall(file,file,file,file));
        }

        RecyclerView myrv = findViewById(R.id.recyclerview_id);
        RecyclerViewAdapter myAdapter = new RecyclerViewAdapter(this,lstWall);
        // Two cards per row.
        myrv.setLayoutManager(new GridLayoutManager(this,2));
        myrv.setAdapter(myAdapter);

        loadBannerAd();
        // The reset comes after the banner load, so a detail screen opened within the first minute
        // gets no banner. commit() finishes the write before the timer starts.
        sharedpreferences = getSharedPreferences(MyPREFERENCESBANNER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(statusbanner, 0);
        editor.commit();
        scheduleBanner();
    }

    @Override
    protected void onDestroy() {
        // Without this, the executor thread would keep writing the flag after the activity is
        // gone.
        executorService.shutdownNow();
        super.onDestroy();
    }

    /**
     * Sets the shared banner flag to 1 one minute after the call and again every minute after
     * that, until the activity is destroyed. The write is posted to the UI thread.
     */
    private void scheduleBanner() {
        executorService = Executors
                .newSingleThreadScheduledExecutor();
        executorService.scheduleAtFixedRate(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Reassigns the shared field on the UI thread, so this write is ordered
                        // with the other preference writes made there.
                        sharedpreferences = getSharedPreferences(MyPREFERENCESBANNER, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putInt(statusbanner, 1);
                        editor.commit();
                    }
                });
            }
        }, 1, 1, TimeUnit.MINUTES);
    }
    private void loadBannerAd() {
        adView = findViewById(R.id.adView);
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
