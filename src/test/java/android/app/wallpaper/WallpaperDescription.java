package android.app.wallpaper;

/**
 * Host (not app code): Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 type in its methods; on SDK 35 the
 * class is absent and WallpaperManager fails to load. Present as a bare type, the shadow loads; nothing creates it.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
