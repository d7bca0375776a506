package unnamed

import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

/** Applies a widget's chosen text colour; [defaultColor] when the "no colour" choice (or none) is set. */
object TextColorHelper {
    fun applyTextColor(textView: TextView, colorBean: ColorBean?, defaultColor: () -> Unit) {
        if (colorBean == null || colorBean.disable) defaultColor() else textView.setTextColor(colorBean.color)
    }
}
