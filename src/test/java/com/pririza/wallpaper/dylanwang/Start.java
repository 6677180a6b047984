/*
 * Finds the launcher activity through the package manager instead of naming a class, so it tests
 * the manifest's MAIN/LAUNCHER entry, then lays out, prints and draws the resulting window.
 */
package com.pririza.wallpaper.dylanwang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start: launches the app as the launcher would, prints the cards of its grid and saves the
 * screen to target/screen.png. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.pririza.wallpaper.dylanwang");
        // get(0) throws when nothing in the package answers the launcher intent; when several
        // answer, the first result is used.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        // The launch intent is handed over so the activity receives what a launcher would send.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                .setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = activity.findViewById(R.id.recyclerview_id);
        // Only the cards the RecyclerView has laid out as children are printed, not every item in
        // the adapter.
        for (int i = 0; i < grid.getChildCount(); i++) {
            int position = grid.getChildAdapterPosition(grid.getChildAt(i));
            // The cast assumes the launcher activity is MainActivity; lstWall and the position
            // give the card's title.
            System.out.println("Card " + position + ": " + ((MainActivity) activity).lstWall.get(position).getTitle());
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so a target folder must exist under the working directory;
        // try-with-resources closes the stream. PNG is lossless, so the quality of 100 has no
        // effect.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}
