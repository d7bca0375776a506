/*
 * Contract for the screen of a widget editor. Through it the editor shows titles and loading or
 * dialog state, refreshes the preview, and applies layout, color and icon settings. It also
 * manages quick-start apps and saves or resets the configuration. Every method has an empty
 * default body, so an implementer overrides only the calls it handles.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

interface WidgetEditView {
    fun setTitle(title: String) {}
    fun showLoading() {}
    fun dismissDialog() {}
    fun openConfigPage() {}
    fun refreshPreview() {}
    fun setWidgetItem(item: WidgetDataState) {}
    fun setGridVisible(visible: Boolean) {}
    fun setBorderVisible(visible: Boolean) {}
    fun setAlpha(alpha: Int) {}
    fun setSaveEnabled(enabled: Boolean) {}
    fun setRowCount(count: Int) {}
    fun setIconCorner(corner: EditConfig.IconCorner) {}
    fun setIconColumnNum(bean: IconColumnNumBean) {}
    /**
     * The default returns null rather than an empty list, so callers must handle null.
     */
    fun getQuickStartApps(): ArrayList<QuickStartAppBean>? = null
    fun setWidgetSize(with: Int, height: Int) {}
    fun setCornerRadius(background: Int) {}
    fun setColor(bean: ColorBean) {}
    fun showColorChooser(choose: BackgroundColorChoose) {}
    fun saveConfig() {}
    fun addQuickStartApp(bean: QuickStartAppBean) {}
    fun resetIconCorner() {}
    fun resetDefaults() {}
    fun setColorChooserVisible(visible: Boolean) {}
    fun updatePhotos(index: Int) {}
    fun setSubtitle(text: String) {}
    fun clearIconColumnSelection() {}
}
