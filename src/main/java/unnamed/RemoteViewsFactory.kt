package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.rv.QuickEntryRemoteViews
import com.dalritro.pipi.wallpaper.widget.rv.WeekRemoteViews

/** Picks the views of an old-system widget by its code (the codes are those of the widgets' layouts); the cover image shows otherwise. */
object RemoteViewsFactory {

    fun createRemoteViews(context: Context, bean: WidgetBean): BaseRemoteViews = when (bean.code) {
        "221" -> DayRemoteViews(context, bean)
        "223" -> DayRemoteViews2(context, bean)
        "227" -> DayWidgetRemoteViews(context, bean)
        "4211" -> DateTimeRemoteViews2(context, bean)
        "4214" -> ClockWidgetRemoteViews(context, bean)
        "4215" -> ClockRemoteViews(context, bean)
        "katonglvgezi_42_1" -> CalendarRemoteViews(context, bean)
        "katongtiankongren_22_1" -> ElectricityRemoteViews(context, bean)
        "katongtiankongren_42_1" -> DateTimeRemoteViews(context, bean)
        "mood" -> MoodWidgetRemoteViews(context, bean)
        "quick_entry" -> QuickEntryRemoteViews(context, bean)
        "week" -> WeekRemoteViews(context, bean)
        else -> ImgWidgetRemoteViews(context, bean)
    }

    /** The pushed (dynamic wallpaper) widget: shows the pushed background image. */
    fun create(context: Context, bean: WidgetBean): BaseRemoteViews {
        bean.customBean?.backgroundImage?.takeIf { it.isNotEmpty() }?.let { bean.coverUrl = it }
        return ImgWidgetRemoteViews(context, bean)
    }
}
