/*
 * Builds the moon-night preview from two stacked layouts bound by a SimpleMoonNightWidgetBinder.
 * It also rebinds whenever weather arrives. Weather only reaches onWeatherUpdated after a caller
 * runs fetchWeather and the query succeeds, so until then the view shows only the data-less
 * binding.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.SimpleMoonNightWidgetBinder

/**
 * 简约 月夜风格 详情/预览视图
 */
class SimpleMoonNightDetailView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attr, defStyleAttr) {
    override fun setupLayout() {
        // 1) 注入布局（以自身为父 view，保证能取到 LayoutParams）
        inflateLayout( R.layout.view_super_widget_simple_moonnight_46_1)

        // 2) 注入第二个布局
        inflateLayout(R.layout.layout_super_widget_simple_moonnight_46_1)

        // 3) 执行绑定
        SimpleMoonNightWidgetBinder().bind(this)
    }

    /**
     * The base hook is empty, but calling it keeps any base behaviour in place before the binder
     * is rerun with the new weather data.
     */
    override fun onWeatherUpdated(data: WeatherFetcher.WeatherData) {
        super.onWeatherUpdated(data)
        // A new binder instance is created for each update, so no binder state carries over
        // between calls.
        SimpleMoonNightWidgetBinder().bind(this, data)
    }

    override fun findCachedView(id: Int): View? = super.findCachedView(id)
    override fun clearCache() = super.clearCache()
}
