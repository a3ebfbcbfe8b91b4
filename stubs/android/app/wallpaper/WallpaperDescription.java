package android.app.wallpaper;

// Stand-in for an Android 16 class that Robolectric's shadows name.
public final class WallpaperDescription {
}
