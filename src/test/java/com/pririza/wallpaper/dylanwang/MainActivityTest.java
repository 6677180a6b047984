/*
 * Robolectric tests that build MainActivity and check its wallpaper grid, its banner and the step
 * into Wall_Activity. Each test builds a fresh activity. The prefs field opens the "MyPrefsbanner"
 * file, so a test can seed "statusbannerKey" before setup and read it back afterwards.
 * assertTimersStopped is also used by WallActivityTest, and it only works if the thread snapshot
 * is taken before the activity is built.
 */
package com.pririza.wallpaper.dylanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("MyPrefsbanner", Context.MODE_PRIVATE);

    /**
     * Reads the top-left pixel only, so the view's drawable must be a BitmapDrawable; any other
     * drawable type makes the cast throw ClassCastException.
     */
    private static int colourOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Fails if an executor thread started since {@code before} is still running. */
    static void assertTimersStopped(Set<Thread> before) throws InterruptedException {
        // Executors' default thread factory names its threads with a "pool-" prefix. Threads
        // already in the snapshot are skipped, so pool threads left over from earlier tests cannot
        // fail this test.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
                // Waits up to five seconds for each thread, so a timer that is still shutting down
                // can pass.
                thread.join(5000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }

    @Test
    public void showsEveryWallpaperInTwoColumnsWithBannerAndClearsBannerFlag() throws Exception {
        // Seeded as 1 before setup so the activity sees it while being created; the test then
        // expects it back at 0.
        prefs.edit().putInt("statusbannerKey", 1).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-thread posts, such as the stub banner's onAdLoaded callback, before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.recyclerview_id);
        // Expects one card for each file in the assets "wall" folder.
        assertEquals(activity.getAssets().list("wall").length, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        int first = colourOf(grid.getChildAt(0).findViewById(R.id.img_id));
        // Two different corner colours show that each card loads its own image.
        assertNotEquals(first, colourOf(grid.getChildAt(1).findViewById(R.id.img_id)));
        assertEquals(0, prefs.getInt("statusbannerKey", -1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void clickingCardOpensThatWallpaperWithUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview_id);
        // The test expects the second card to be green.png, so it depends on the order in which
        // the cards are listed.
        grid.getChildAt(1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Wall_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("green.png", intent.getStringExtra("Title"));
        assertEquals("green.png", intent.getStringExtra("Description"));
        assertEquals("green.png", intent.getStringExtra("Thumbnail"));

        // Feeds the captured intent straight into Wall_Activity, so the receiving side's reading
        // of the extras is tested too.
        Wall_Activity wall = Robolectric.buildActivity(Wall_Activity.class, intent).setup().get();
        assertEquals(Color.rgb(46, 158, 72), colourOf(wall.findViewById(R.id.bookthumbnail)));
        // Masks the display options so that only the up flag is compared.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP,
                wall.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void destroyStopsBannerTimer() throws Exception {
        // Taken before building, so every thread the activity starts counts as new.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // destroy follows setup without idling the looper, so a timer started during setup must be
        // stopped by destruction itself.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertTimersStopped(before);
    }
}
