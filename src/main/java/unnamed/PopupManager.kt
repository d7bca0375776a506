/*
 * Keeps a registry of open popups keyed by their hash code, so they can be logged, removed one at
 * a time or dismissed together.
 */
package unnamed

import com.lxj.xpopup.core.BasePopupView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.util.Collections

object PopupManager {
    /**
     * Synchronized so that popups registered from different threads share one map, while
     * LinkedHashMap keeps them in insertion order.
     */
    private val views = Collections.synchronizedMap(LinkedHashMap<String, BasePopupView>())

    fun dismissAll() {
        // Iterates over a copy, so the map may change while each popup is handled.
        ArrayList(views.values).forEach {
            if (it.娯戓戓洊咠戓戓()) {
                it.洊咠娯戓戓洊戓娯戓咠()
            }
        }
        views.clear()
    }

    fun reportViews(): Boolean {
        if (views.isNotEmpty()) {
            for (key in views.keys) {
                Tag.log(Strings.decrypt("") + views.get(key)?.javaClass?.simpleName)
            }
        }
        return views.isNotEmpty()
    }

    /**
     * 添加弹窗到集合
     */
    fun addView(view: BasePopupView) {
        val viewName = view.hashCode().toString()
        Tag.log(Strings.decrypt("") + viewName)
        val contains = views.contains(viewName)
        // Re-adding a popup with the same hash code first calls 洊咠娯戓戓洊戓娯戓咠() on the entry that is
        // about to be replaced.
        if (contains) {
            views[viewName]?.洊咠娯戓戓洊戓娯戓咠()
        }
        views[viewName] = view
    }

    fun clearViews() {
        views.clear()
    }

    /**
     * 从集合中移除弹窗
     */
    fun removeView(view: BasePopupView) {
        val viewName = view.hashCode().toString()
        if (views.contains(viewName)) {
            Tag.log(Strings.decrypt("") + viewName)
            views.remove(viewName)
        }
    }
}
