/*
 * Empty stand-in for an Android 16 class that the host's (Robolectric's) wallpaper shadow names
 * and that the Android 15 runtime lacks; without it the first use of the wallpaper service fails.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
