/*
 * Base class for one widget configuration page: it holds an ExecEntity, inflates the page layout
 * once, and lets subclasses supply edit options, sizes, counts and the config string. createView
 * must run before fetchWeather, because the weather fetcher is built from the root view's context.
 * applyConfig writes the subclass's getConfigKey result into the entity passed to the constructor
 * and returns that same object. Only one weather request runs at a time: a flag is set before the
 * request and cleared in the callback, and subclasses get the data through onWeatherLoaded.
 */
package unnamed

import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * 小组件配置页基类
 */
abstract class AbstractWidgetConfigPage(
    private val config: ExecEntity,
): WidgetEditView {

    /** 当前页面的视图 */
    lateinit var rootView: View

    /** 当前小组件的场景信息 */
    var widgetScene: WidgetProviderScene? = null

    /** 是否正在获取天气数据（防止重复请求） */
    private var fetchingWeather = false

    open fun onDetach() { }
    open fun onEnter() { }
    open fun onWeatherLoaded(weatherData: WeatherFetcher.WeatherData?) { }

    /** 获取当前页面的编辑配置项 */
    abstract fun getEditConfigs(): List<EditConfig>

    /** 获取当前页面的简要说明文字 */
    open fun getTitleText(): String = ""

    /** 获取当前页面的布局ID */
    abstract fun getLayoutId(componentCode: String): Int
    /** 初始化当前页面的视图 */
    abstract fun initView(context: Context)

    /** 返回当前页面的视图 */
    fun requireRootView(): View = rootView

    /** 创建当前页面的视图, 仅在首次调用时加载布局 */
    fun createView(context: Context, parent: ViewGroup): View {
        // The layout is inflated only on the first call, so later calls return the same view even
        // if the context or parent differ; attachToRoot is false, so the caller must add it to the
        // parent.
        if (!::rootView.isInitialized) {
            val layoutId = getLayoutId(config.code)
            rootView = LayoutInflater.from(context).inflate(layoutId, parent, false)
        }
        return rootView
    }

    /** @return 当前页面生成的配置 */
    abstract fun getConfigKey(): String

    /** 将当前页面的配置写入数据源并返回 */
    fun applyConfig(): ExecEntity {
        // This changes the constructor's entity in place, so dataSource shows the new config right
        // after this call.
        config.config = getConfigKey()
        return config
    }

    /** 获取配置数据源 */
    val dataSource: ExecEntity get() = config

    /** 当前部件支持的候选大小 */
    open fun getSupportedSizes(): List<Size> = emptyList()

    /** 默认大小 */
    open fun getDefaultSize(): Size = Size(1, 1)

    /** 预览大小 */
    open fun getPreviewSize(): Size = ScreenConfig.getSize(config.category)

    /** 是否是合法的输入 */
    open fun isInputValid(input: String): Boolean = false

    /** 获取默认个数 */
    open fun getDefaultCount(): Int { return 1 }

    /** 创建头像列表 */
    open fun createAvatarList(): ArrayList<CustomAvatarBean> { return arrayListOf() }

    /**
     * 触发获取天气数据, 正在获取中时忽略
     */
    fun fetchWeather(location: LocationBean) {
        // 防止重复请求
        if (fetchingWeather) {
            // Calls are not queued, so a location passed while a request is running is dropped.
            return
        }

        // rootView is lateinit, so calling this before createView throws.
        val fetcher = WeatherFetcher(rootView.context)
        fetchingWeather = true

        // getDefaultCount is passed with the location, so a subclass changes how much is requested
        // by overriding it.
        fetcher.queryWeather(location, getDefaultCount()) { result ->
            onWeatherResult(result)
        }
    }

    /**
     * 天气数据回调处理
     */
    private fun onWeatherResult(result: Result<WeatherFetcher.WeatherData?>) {
        // The flag is cleared for both success and failure, and getOrNull turns a failure into
        // null, so onWeatherLoaded receives null when the request fails.
        fetchingWeather = false
        val weatherData = result.getOrNull()
        onWeatherLoaded(weatherData)
    }

}
