package unnamed

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity

/** The page that a push or a widget opens, by the PageTag id it carries (targetPage); the main page otherwise. */
object PageIntentFactory {
    fun create(context: Context, pageId: Int): Intent = Intent(context, when (pageId) {
        PageTag.DAY_RECOMMEND.id -> DayRecommendActivity::class.java
        PageTag.TRANSPARENT.id -> TransparentActivity::class.java
        PageTag.SUBJECT.id -> HotSubjectWallpaperListAct::class.java
        else -> MainActivity::class.java
    })

    fun createIntent(context: Context, pageId: Int) = create(context, pageId)
}
