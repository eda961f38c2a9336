/*
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its method
 * signatures, and android-all 35 lacks it, so WallpaperManager can't load without it.
 */
package android.app.wallpaper;

/**
 * No members are needed: only the name must resolve.
 */
public final class WallpaperDescription {
}
