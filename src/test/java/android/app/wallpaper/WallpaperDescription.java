// Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which the Android 15
// jar that the tests run on lacks; without it WallpaperManager can't load under the tests. It is
// never used: it only lets the shadow's methods resolve.
package android.app.wallpaper;

public final class WallpaperDescription {
}
