/*
 * Abstract FrameLayout base for widget detail previews. The constructor fills the parent and
 * immediately calls the subclass's setupLayout, which adds child layouts through inflateLayout.
 * findCachedView memoises view lookups until clearCache is called. fetchWeather queries
 * forecastDays days for a location and passes only successful results to onWeatherUpdated.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.WidgetHelper

/**
 * 超级挂件 详情视图
 */
abstract class SuperWidgetDetailView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = -1
) : FrameLayout(context, attr, defStyleAttr) {

    // 缓存查找过的控件
    private val viewCache = mutableMapOf<Int, View>()

    val helper = WidgetHelper()

    /**
     * Subclass setupLayout runs from here, before any subclass property initializers, so overrides
     * must not rely on subclass fields.
     */
    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        initWidget()
    }

    private fun initWidget() {
        setupLayout()
    }

    /**
     * 子类实现：设置布局
     */
    abstract fun setupLayout()

    /**
     * 注入独立布局
     */
    fun inflateLayout(layoutRes: Int) {
        // Passing this as the parent with attachToRoot false resolves the XML layout params
        // against the FrameLayout, and addView then stacks each layout above the earlier ones.
        LayoutInflater.from(context).inflate(layoutRes, this, false)
            .also { addView(it) }
    }

    /**
     * 查找控件（findViewById缓存）
     */
    open fun findCachedView(id: Int): View? {
        // Only non-null hits are cached, so a missing id is searched again on every call. Cached
        // views stay returned even after they are removed, until clearCache runs.
        return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
    }

    /**
     * 清空缓存
     */
    open fun clearCache() {
        viewCache.clear()
    }


    // ------- 天气 -------
    /**
     * 需要几天天气预览
     */
    open val forecastDays: Int = 4

    open fun onWeatherUpdated(data: WeatherFetcher.WeatherData) {}


    /// 天气触发
    fun fetchWeather(bean: LocationBean) {
        // The subclass value of forecastDays is read at call time, so an override changes how many
        // days are requested.
        WeatherFetcher(context).queryWeather(bean, forecastDays) { result ->
            onWeatherResult(result)
        }
    }

    private fun onWeatherResult(result: Result<WeatherFetcher.WeatherData>) {
        // A failed Result yields null, so no update is delivered and the view keeps its current
        // content.
        result.getOrNull()?.let { onWeatherUpdated(it) }
    }
}
