/*
 * Configuration page whose only content is a fixed background image chosen by the widget's type
 * code. It offers no editable settings.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class CustomRemoteWidget(sg: ExecEntity) : AbstractWidgetConfigPage(sg) {
    override fun getLayoutId(mode: String): Int = R.layout.layout_widget_custom_remote_temple_22

    override fun getConfigKey(): String = Strings.decrypt("")

    override fun initView(context: Context) {
        val mMode = dataSource.code
        // The code is compared against each widget type's code in turn; any code not listed gets
        // the default image.
        val imgRes = if (mMode == WidgetType.Creativity_Spell_Rich_22.code) R.mipmap.nyud5b
        else if (mMode == WidgetType.Creativity_Spell_Taohua_22.code) R.mipmap.nyudqj
        else if (mMode == WidgetType.Creativity_Spell_Pingan_22.code) R.mipmap.nyud47
        else if (mMode == WidgetType.Creativity_Spell_Haoyun_22.code) R.mipmap.nyud2l

        else if (mMode == WidgetType.Picture_Christmas_Cake_22.code) R.mipmap.ny3x0q
        else if (mMode == WidgetType.Picture_Christmas_Atmosphere_22.code) R.mipmap.ny3xgf
        else if (mMode == WidgetType.Picture_Christmas_Tree_22.code) R.mipmap.ny3xav

        else R.mipmap.nyud0q

        requireRootView().findViewById<ImageView>(R.id.bg).setImageResource(imgRes)
    }

    /**
     * An empty list means the page shows no edit options.
     */
    override fun getEditConfigs(): List<EditConfig> = emptyList()
}
