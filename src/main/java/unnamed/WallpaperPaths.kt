/*
 * Keeps two wallpaper cache paths in memory: a primary path under the cache folder and a secondary
 * path under the cache directory. Each path is built by appending a key and a fixed suffix.
 * setKeys fills both in memory, and saveKeys copies them to AppPrefs2. In preview mode, resolve
 * returns the in-memory path. Otherwise it prefers the key stored in prefs. initIfNeeded clears
 * the stored keys when the live wallpaper is not this app's MagicWallpaperService.
 */
package unnamed

import android.app.WallpaperManager
import android.content.Context
import android.text.TextUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.magic.MagicWallpaperService
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType

/**
 * 壁纸路径管理
 *
 * 负责壁纸资源路径的生成、缓存和持久化：
 * - 预览路径管理
 * - 第二路径管理
 * - key存储和路径解析
 */
object WallpaperPaths {

    /**
     * 由secondaryKey拼接出的路径
     */
    private var secondaryPath: String? = null

    /**
     * 预览路径key
     */
    private var previewKey: String? = null

    /**
     * 第二路径key
     */
    private var secondaryKey: String? = null

    /**
     * 由previewKey拼接出的预览路径
     */
    private var previewPath: String? = null

    /**
     * 更新预览路径key，并拼接预览路径
     */
    private fun updatePreviewKey(key: String) {
        previewKey = key
        // The path is built once, when the key is set. Later resolve calls in preview mode reuse
        // it without reading prefs.
        previewPath = StringBuffer(WallPaperModuleHelper.getCacheFolderPath())
            .append(key)
            .append(Strings.decrypt(""))
            .toString()
    }

    /**
     * 获取预览路径：预览模式直接返回缓存路径，否则优先使用已保存的key拼接
     */
    fun resolvePrimaryPath(showType: ShowType): String {
        if (showType == ShowType.preview) {
            // The key must be set through setKeys first; otherwise previewPath is null and the
            // non-null assertion throws.
            return previewPath!!
        }

        // A persisted key takes priority over the in-memory one outside preview. It only exists
        // after saveKeys, and it is wiped by initIfNeeded.
        val storedKey = AppPrefs2.prefs().getString(Strings.decrypt(""))
        if (TextUtils.isEmpty(storedKey)) {
            // When no key is stored, this falls back to the in-memory path, which has the same
            // null precondition as preview mode.
            return previewPath!!
        }

        return StringBuffer(WallPaperModuleHelper.getCacheFolderPath())
            .append(storedKey)
            .append(Strings.decrypt(""))
            .toString()
    }

    /**
     * 更新第二路径key，并拼接第二路径
     */
    fun updateSecondaryKey(key: String) {
        secondaryKey = key
        // Unlike the primary path, this uses getCacheDirectoryPath as its base folder.
        secondaryPath = StringBuffer(WallPaperModuleHelper.getCacheDirectoryPath())
            .append(key)
            .append(Strings.decrypt(""))
            .toString()
    }

    /**
     * 获取第二路径：预览模式直接返回缓存路径，否则优先使用已保存的key拼接
     */
    fun resolveSecondaryPath(showType: ShowType): String {
        if (showType == ShowType.preview) {
            // This path must have been filled by updateSecondaryKey or setKeys, or the assertion
            // throws.
            return secondaryPath!!
        }

        val storedKey = AppPrefs2.prefs().getString(Strings.decrypt(""))
        if (TextUtils.isEmpty(storedKey)) {
            return secondaryPath!!
        }

        return StringBuffer(WallPaperModuleHelper.getCacheDirectoryPath())
            .append(storedKey)
            .append(Strings.decrypt(""))
            .toString()
    }

    /**
     * 同时设置预览key和第二路径key
     */
    fun setKeys(newPreviewKey: String, newSecondaryKey: String) {
        // Both keys are set together, so the two in-memory paths stay in step before any resolve
        // or saveKeys call.
        updatePreviewKey(newPreviewKey)
        updateSecondaryKey(newSecondaryKey)
    }

    /**
     * 将非空的key保存到本地
     */
    fun saveKeys() {
        // Empty or null keys are skipped, so a previously saved value stays in place instead of
        // being overwritten.
        if (!TextUtils.isEmpty(previewKey)) {
            AppPrefs2.prefs()
                .put(Strings.decrypt(""), previewKey)
        }

        if (!TextUtils.isEmpty(secondaryKey)) {
            AppPrefs2.prefs().put(Strings.decrypt(""), secondaryKey)
        }
    }

    /**
     * 壁纸未被设置时清空已保存的key
     */
    fun initIfNeeded(context: Context) {
        // 壁纸已被设置时，保留已保存的key
        if (isWallpaperSet(context)) {
            // If this app's service is the active live wallpaper, the stored keys are kept and
            // resolve keeps using them outside preview.
            return
        }
        // 壁纸未被设置时，清空两个key
        val appPrefs = AppPrefs2
        // Both prefs entries are set to empty strings. As a result, resolve sees an empty key and
        // falls back to the in-memory paths.
        appPrefs.prefs().put(Strings.decrypt(""), "")
        appPrefs.prefs().put(Strings.decrypt(""), "")
    }

    /**
     * 当前系统动态壁纸是否为本应用的MagicWallpaperService
     */
    fun isWallpaperSet(context: Context): Boolean {
        val wallpaperManager =
            context.getSystemService(Strings.decrypt("")) as WallpaperManager
        // getWallpaperInfo returns null when the current wallpaper is not a live wallpaper. The
        // null check below therefore treats a static wallpaper as not set.
        val wallpaperInfo = wallpaperManager.wallpaperInfo
        val contextPkgName = context.packageName
        // 判断壁纸包名，和壁纸服务名
        return wallpaperInfo != null && TextUtils.equals(contextPkgName, wallpaperInfo.packageName)
                && TextUtils.equals(wallpaperInfo.serviceName, MagicWallpaperService::class.java.name)
    }
}
