package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag

/** Carries the page a screen was opened from: put on the starting intent, read back from the started activity. */
object PageInfoProvider {

    private const val KEY = "page_tag"

    fun attachPageTag(intent: Intent, tag: PageTag) {
        intent.putExtra(KEY, tag.name)
    }

    fun getPageTag(context: Context?): PageTag {
        val name = (context as? Activity)?.intent?.getStringExtra(KEY) ?: return PageTag.UNKNOWN
        return PageTag.values().firstOrNull { it.name == name } ?: PageTag.UNKNOWN
    }
}
