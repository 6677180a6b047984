/*
 * Robolectric tests for Wall_Activity. Each test opens it with an intent whose three extras all
 * name one asset file, clicks its buttons and reads the results from Robolectric shadows:
 * wallpapers from ShadowWallpaperManager, toasts from ShadowToast, and interstitial shows from the
 * "Ads" log tag that the InterstitialAd stub writes. The prefs field seeds "statusKey" and
 * "statusbannerKey" before opening and reads them back afterwards to check that the activity
 * cleared or kept them.
 */
package com.pririza.wallpaper.dylanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("MyPrefsbanner", Context.MODE_PRIVATE);

    /**
     * Returns the controller after setup but before the main looper is idled, so posted callbacks
     * such as the stub banner's onAdLoaded have not run yet. open runs them.
     */
    private ActivityController<Wall_Activity> build(String file) {
        Intent intent = new Intent(app, Wall_Activity.class)
                .putExtra("Title", file).putExtra("Description", file).putExtra("Thumbnail", file);
        return Robolectric.buildActivity(Wall_Activity.class, intent).setup();
    }

    private Wall_Activity open(String file) {
        Wall_Activity activity = build(file).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The tests expect null for a screen whose wallpaper was never set, and the home-only and
     * lock-only checks rely on that.
     */
    private Bitmap wallpaper(int which) {
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(which);
    }

    /**
     * Counts log lines, not callbacks, so every successful show() of the stub in the test adds
     * one.
     */
    private int interstitialsShown() {
        return (int) ShadowLog.getLogsForTag("Ads").stream()
                .filter(log -> log.msg.startsWith("Interstitial shown")).count();
    }

    @Test
    public void setWallSetsHomeScreenOnly() {
        open("orange.png").findViewById(R.id.set_wall).performClick();
        assertEquals(Color.rgb(240, 140, 30), wallpaper(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertNull(wallpaper(WallpaperManager.FLAG_LOCK));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWallBelowApi24SetsWallpaper() {
        View setWall = open("orange.png").findViewById(R.id.set_wall);
        // SDK_INT is forced to 23 (M) so the click takes the pre-API-24 path. The finally block
        // restores it so later tests in the same JVM see the real level.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            setWall.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Only the home wallpaper is checked, because per-screen wallpaper flags exist only from
        // API 24.
        assertEquals(Color.rgb(240, 140, 30), wallpaper(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setLockSetsLockScreenOnly() {
        open("purple.png").findViewById(R.id.set_lock).performClick();
        assertEquals(Color.rgb(128, 64, 176), wallpaper(WallpaperManager.FLAG_LOCK).getPixel(0, 0));
        assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Lockscreen set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upFinishes() {
        Wall_Activity activity = open("blue.png");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerLoadsAndResetsFlagOnlyWhenFlagIsOne() {
        // With the flag at 1 the banner shows and the flag drops to 0. The second open then finds
        // 0, so the banner stays gone and the flag stays 0.
        prefs.edit().putInt("statusbannerKey", 1).commit();
        assertEquals(View.VISIBLE, open("blue.png").findViewById(R.id.adView).getVisibility());
        assertEquals(0, prefs.getInt("statusbannerKey", -1));

        assertEquals(View.GONE, open("blue.png").findViewById(R.id.adView).getVisibility());
        assertEquals(0, prefs.getInt("statusbannerKey", -1));
    }

    @Test
    public void interstitialShownAndFlagResetOnlyWhenFlagIsOne() {
        // At 0, the first click shows nothing. The same activity is clicked again after the flag
        // is set to 1, so the expected count of one comes from the second click alone.
        prefs.edit().putInt("statusKey", 0).commit();
        View setWall = open("blue.png").findViewById(R.id.set_wall);
        setWall.performClick();
        assertEquals(0, interstitialsShown());
        assertEquals(0, prefs.getInt("statusKey", -1));

        prefs.edit().putInt("statusKey", 1).commit();
        setWall.performClick();
        assertEquals(1, interstitialsShown());
        assertEquals(0, prefs.getInt("statusKey", -1));
    }

    @Test
    public void destroyStopsInterstitialTimers() throws Exception {
        prefs.edit().putInt("statusKey", 0).commit();
        // Threads started both by building the activity and by the click count as new against this
        // snapshot.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<Wall_Activity> controller = build("blue.png");
        controller.get().findViewById(R.id.set_wall).performClick();
        // Destroyed without idling the looper, so pending main-thread posts never run before the
        // thread check.
        controller.destroy();
        MainActivityTest.assertTimersStopped(before);
    }

    @Test
    public void missingImageOpensButSetsNoWallpaper() {
        // The file is not among the assets. The activity must still open, and both buttons must
        // leave both wallpapers unset and show no toast.
        Wall_Activity activity = open("missing.png");
        activity.findViewById(R.id.set_wall).performClick();
        activity.findViewById(R.id.set_lock).performClick();
        assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM));
        assertNull(wallpaper(WallpaperManager.FLAG_LOCK));
        assertNull(ShadowToast.getLatestToast());
    }
}
