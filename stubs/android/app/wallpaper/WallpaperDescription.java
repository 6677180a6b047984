// Host stand-in: Robolectric 4.18.1's ShadowWallpaperManager refers to this API 36 class, which
// android-all 35 lacks; without it WallpaperManager.getInstance fails under Robolectric.
package android.app.wallpaper;

/**
 * Has no members, unlike the platform class, which describes a wallpaper.
 */
public class WallpaperDescription {
}
