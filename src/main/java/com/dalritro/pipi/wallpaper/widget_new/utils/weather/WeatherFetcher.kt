/*
 * Sends a weather query for a LocationBean to a backend and returns the parsed WeatherQueryDto
 * paired with that location. queryWeather builds a JSON request from the day count and the bean's
 * province, city, district and coordinates, and hands it to ApiRequestSender. The listener then
 * parses one string field of the response with Gson. As in LocationFetcher, an ON_DESTROY observer
 * on a FragmentActivity context sets destroyed, after which responses are dropped without calling
 * the consumer.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import android.content.Context
import androidx.annotation.IntRange
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.WeatherQueryDto
import org.json.JSONObject
import unnamed.ApiRequestSender
import unnamed.NetRequest
import unnamed.Strings

class WeatherFetcher(private val context: Context) {

    init {
        // 注册生命周期观察者
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(owner: LifecycleOwner) {
                    destroyed = true
                }
            })
        }
    }

    /**
     * This is declared after the init block, so its false initializer runs after the observer is
     * registered. That order is harmless because the observer only writes the flag on ON_DESTROY.
     */
    private var destroyed = false

    /**
     * The 1 to 15 range on daysNumber is only a lint annotation and is not checked at runtime. The
     * consumer gets one call per response: a success, or a failure when the body is null, cannot
     * be parsed, or the request fails.
     */
    fun queryWeather(
        locationBean: LocationBean,
        // 查多少天
        @IntRange(from = 1, to = 15) daysNumber: Int = 1,
        consumer: Consumer<Result<WeatherData>>,
    ) {
        val locationJsonObject = JSONObject().apply {
            put(Strings.decode(""), daysNumber)
            put(Strings.decode(""), locationBean.province)
            put(Strings.decode(""), locationBean.city)
            put(Strings.decode(""), locationBean.district)
            // Coordinates are sent as strings from Double.toString; for example, 39.9 becomes
            // "39.9".
            put(Strings.decode(""), locationBean.latitude.toString())
            put(Strings.decode(""), locationBean.longitude.toString())
        }

        ApiRequestSender().requestWeather(locationJsonObject, object : NetRequest.NetRequestListener {
            override fun onSuccess(response: JSONObject?) {
                if (destroyed) return
                // The payload is a JSON string held inside one field of the response. A null
                // response or a null parse result falls through to the failure branch below.
                val weatherRequest = response?.let {
                    val realStatus = it.optString(Strings.decode(""))
                    GsonUtils.fromJson(realStatus, WeatherQueryDto::class.java)
                }
                if (weatherRequest == null) {
                    consumer.accept(Result.failure(IllegalStateException(Strings.decode(""))))
                    return
                }
                val locationWeatherRequest = WeatherData(locationBean, weatherRequest)
                consumer.accept(Result.success(locationWeatherRequest))
            }

            override fun onFailure2(errorJson: JSONObject?) {
                if (destroyed) return
                // errorJson is not read, so every request failure is reported with the same
                // IllegalStateException.
                consumer.accept(Result.failure(IllegalStateException(Strings.decode(""))))
            }
        })
    }

    /**
     * Pairs the queried location with its parsed weather, so the consumer knows which place the
     * result belongs to.
     */
    data class WeatherData(
        val locationBean: LocationBean,
        val weatherQuery: WeatherQueryDto,
    )
}
