package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose

/** Shows a widget's chosen background (a photo, a picture or a colour) in an ImageView; [onTransparent] when none is chosen. */
object BackgroundColorLoader {
    fun load(context: Context, imageView: ImageView, backgroundColorChoose: BackgroundColorChoose?, onTransparent: () -> Unit) {
        val choose = backgroundColorChoose
        when {
            choose == null -> onTransparent()
            !choose.filePath.isNullOrEmpty() && WidgetUtils.loadImageIntoView(choose.filePath!!, imageView) -> Unit
            choose.resId != -1 -> imageView.setImageResource(choose.resId)
            !choose.color.isNullOrEmpty() -> imageView.setImageDrawable(ColorDrawable(Color.parseColor(choose.color)))
            else -> onTransparent()
        }
    }
}
