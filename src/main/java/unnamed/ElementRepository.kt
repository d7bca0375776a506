package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingElementBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.LandingWallpaperService
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType

/**
 * The landing wallpaper chosen in a preview (its key and element group) and the one the live wallpaper shows
 * (saved once the app's [LandingWallpaperService] is the system's live wallpaper).
 */
object ElementRepository {
    private var beanKey: String? = null
    private var elementGroup: LandingElementGroupBean? = null

    fun setBeanKey(key: String) {
        beanKey = key
    }

    fun setElementGroup(group: LandingElementGroupBean) {
        elementGroup = group
    }

    fun setCurrentId(key: String) = setBeanKey(key)

    fun setCurrentGroup(group: LandingElementGroupBean) = setElementGroup(group)

    /** Before the wallpaper is set: the saved choice is dropped when the live wallpaper is not the app's any more. */
    fun prepare(context: Context) {
        if (!isReady(context)) {
            AppPrefs2.prefs().put(Strings.decode(""), "")
            AppPrefs2.prefs().put(Strings.decode(""), "")
        }
    }

    fun attach(activity: Activity) = prepare(activity.applicationContext)

    /** Whether the system's live wallpaper is the app's landing wallpaper service. */
    fun isReady(context: Context): Boolean {
        val info = WallpaperManager.getInstance(context).wallpaperInfo
        return info != null && TextUtils.equals(context.packageName, info.packageName) &&
            TextUtils.equals(info.serviceName, LandingWallpaperService::class.java.name)
    }

    /** After the system's chooser: whether the landing wallpaper was set. */
    fun checkPermission(activity: Activity) = isReady(activity.applicationContext)

    /** Saves the chosen element group for the live wallpaper. */
    fun clearPending() {
        elementGroup?.let { AppPrefs2.prefs().put(Strings.decode(""), GsonUtils.toJson(it)) }
    }

    /** Saves the chosen landing's key for the live wallpaper. */
    fun markShown() {
        if (!TextUtils.isEmpty(beanKey)) AppPrefs2.prefs().put(Strings.decode(""), beanKey)
    }

    fun reset() {
        clearPending()
        markShown()
    }

    /** The landing's background image: the previewed one, or the one saved for the live wallpaper. */
    fun getBackgroundPath(showType: ShowType): String {
        val key = if (showType == ShowType.preview) beanKey else AppPrefs2.prefs().getString(Strings.decode(""))
        return "${WallPaperModuleHelper.getAppCacheDirPath()}$key${Strings.decrypt("")}"
    }

    /** The elements of the previewed group, or of the group saved for the live wallpaper. */
    fun getElements(showType: ShowType): List<LandingElementBean> {
        val group = if (showType == ShowType.preview) elementGroup
        else GsonUtils.fromJson(AppPrefs2.prefs().getString(Strings.decode("")), LandingElementGroupBean::class.java)
        return group?.elements ?: emptyList()
    }

    /** Where an element's image is downloaded to, by its materialNo. */
    fun getPath(materialNo: String) = "${WallPaperModuleHelper.getAppCacheDirPath()}$materialNo${Strings.decrypt("")}"

    /** Where the [index]th element starts, as fractions of the screen's width and height: spread over the top part. */
    fun positionX(index: Int) = (index * 0.618f) % 0.8f + 0.1f

    fun positionY(index: Int) = 0.1f + (index % 5) * 0.08f

    fun release() {
        beanKey = null
        elementGroup = null
    }
}
