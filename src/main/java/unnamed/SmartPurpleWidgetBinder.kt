package unnamed

import android.view.View
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher

/** Fills the weather super widget's detail view; its layout holds no views to fill yet, so this binds nothing. */
class SmartPurpleWidgetBinder {
    fun bind(view: View, data: WeatherFetcher.WeatherData? = null) {}
}
