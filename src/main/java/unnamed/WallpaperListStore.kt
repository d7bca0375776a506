/*
 * Stores the list as JSON under a fixed key in SPUtils' default store. It is read back as
 * WallpapersInfoImp objects, whatever WallpaperItem type was saved.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.timing.operation.bean.WallpapersInfoImp

/** The daily recommended wallpapers that the quick-entry widget shows, kept across starts. */
object WallpaperListStore {
    private const val KEY = "widget_daily_wallpapers"

    fun save(list: ArrayList<WallpaperItem>) {
        SPUtils.getInstance().put(KEY, GsonUtils.toJson(list))
    }

    fun getWallpapers(): ArrayList<WallpaperItem> {
        val json = SPUtils.getInstance().getString(KEY)
        if (json.isNullOrEmpty()) return ArrayList()
        return ArrayList(GsonUtils.fromJson<List<WallpapersInfoImp>>(json, GsonUtils.getListType(WallpapersInfoImp::class.java)))
    }

    /**
     * Counts every stored wallpaper; a missing or empty entry gives 0.
     */
    fun getUnreadCount(): Int = getWallpapers().size
}
