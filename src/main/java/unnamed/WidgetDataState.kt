package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean

/** Told by the quick-start previews when the user picks another app. */
interface WidgetDataState {
    fun onQuickStartAppChanged(bean: QuickStartAppBean)
}
