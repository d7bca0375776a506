package unnamed

/** A wallpaper of the scheduled content lists. */
interface WallpaperItem {
    var imgUrl: String
}
