/*
 * Gets one location fix from the device, converts it into a LocationBean with address fields, and
 * hands the outcome to the caller's Consumer as a Result on the UI thread. fetchLocation checks
 * permissions, picks a provider through getBestProvider, and requests a single update that arrives
 * on the main looper. The callback then moves to a single-thread executor, where reverseGeocode
 * runs the blocking Geocoder lookup before the result is posted back to the UI thread. A destroyed
 * flag is set when a FragmentActivity context reaches ON_DESTROY; once set, new fetches and late
 * results are dropped without calling the consumer.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import java.util.concurrent.Executors
import unnamed.Strings

class LocationFetcher(private val context: Context) {

    /**
     * Only the lifecycle observer below sets this, and nothing resets it. Once it is true,
     * fetchLocation and any pending callback return without calling the consumer.
     */
    private var destroyed = false

    // 获取LocationManager系统服务
    private val locationManager =
        context.getSystemService(Strings.decode("")) as LocationManager

    init {
        // 注册生命周期观察者
        if (context is FragmentActivity) {
            // Only a FragmentActivity context gets this observer. With any other Context,
            // destroyed stays false and results are always delivered.
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(owner: LifecycleOwner) {
                    destroyed = true
                }
            })
        }
    }

    // 反向根据坐标获取地理位置信息（防崩溃）
    private fun reverseGeocode(location: Location): LocationBean? {
        // Geocoder lookups can throw, for example IOException on a network failure. Any exception
        // is printed and turned into null, which fetchLocation reports as a failure.
        try {
            // 使用地理编码器将经纬度位置转换为地址信息
            val addresses = Geocoder(context)
                // 只返回一个地址
                .getFromLocation(location.latitude, location.longitude, 1)
            // 检查地址列表是否为空
            if (addresses.isNullOrEmpty()) {
                return null // 地址列表为空，返回空
            }
            // 获取第一个地址信息
            val address = addresses[0]

            // 构建一个LocationBean对象，其中包含了地址的详细信息，如国家、行政区域、城市和子地区
            val locationBean = LocationBean(
                latitude = location.latitude,
                longitude = location.longitude,
                country = address.countryName ?: "",
                province = address.adminArea ?: "",
                city = address.locality ?: "",
                district = address.subLocality ?: "",
                source = 1
            )
            Tag.log(Strings.decode("") + locationBean)
            return locationBean // 返回包含地址信息的LocationBean对象
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    // 按优先顺序选择第一个可用的定位提供者
    private fun getBestProvider(): String {
        // 获取当前可用的定位提供者

        val providers = locationManager.getProviders(true)
        // getProviders(true) lists only enabled providers. The first check wins, so the second
        // provider is used only when the first one is not enabled.
        if (providers.contains(Strings.decode(""))) {
            return Strings.decode("")
        } else if (providers.contains(Strings.decode(""))) {
            return Strings.decode("")
        }
        // 如果都是不可用的
        return ""
    }

    /**
     * Calls the consumer at most once per call, and always on the UI thread. It reports a failure
     * when permission is missing, no provider is enabled, the fix is null or geocoding fails. If
     * destroyed is true, it calls nothing.
     */
    fun fetchLocation(resultConsumer: Consumer<Result<LocationBean>>) {
        if (destroyed) return
        // 检查是否授予了定位权限
        if (ContextCompat.checkSelfPermission(
                context, Strings.decode("")
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                context, Strings.decode("")
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The request goes ahead if either permission is granted; it stops here only when both
            // are denied. The failure is still posted to the UI thread so every outcome reaches
            // the consumer on the same thread.
            ThreadUtils.runOnUiThread {
                deliverError(
                    resultConsumer,
                    Result.failure(IllegalStateException(Strings.decode("")))
                )
            }
            return
        }

        // 获取最佳的定位提供者
        val provider = getBestProvider()
        // An empty name from getBestProvider means neither of the two providers is enabled.
        if (provider.isEmpty()) {
            ThreadUtils.runOnUiThread {
                deliverFailure(
                    resultConsumer,
                    Result.failure(IllegalStateException(Strings.decode("")))
                )
            }
            return
        }

        // 创建一个新的线程池用于执行定位请求，避免阻塞主线程
        val executor = Executors.newSingleThreadExecutor()

        // 获取一次当前位置，回调交给线程池执行
        locationManager.requestSingleUpdate(provider, { location -> executor.execute {
            // 请求完成后的回调，这里的代码在子线程执行
            if (destroyed) return@execute

            // A null fix and a null geocode result both become failures wrapping an
            // IllegalStateException; otherwise the bean is wrapped as a success.
            val resultbean: Result<LocationBean> = location?.run {
                Tag.log(Strings.decode("") + latitude + Strings.decode("") + longitude)
                // reverseGeocode blocks on Geocoder, which is why this runs on the executor thread
                // and not on the main looper that received the fix.
                val locationBean = reverseGeocode(this)
                // 返回包含反向地理编码结果的成功结果
                if (locationBean != null) {
                    Result.success(locationBean)
                } else {
                    Result.failure(IllegalStateException(Strings.decode("")))
                }
            } ?: Result.failure(
                IllegalStateException(Strings.decode("")) // 如果location为空，则返回失败
            )
            ThreadUtils.runOnUiThread {
                deliverResult(
                    resultConsumer,
                    resultbean,
                )
            }
        } }, Looper.getMainLooper())
    }

    private fun deliverFailure(
        consumer: Consumer<Result<LocationBean>>,
        result: Result<LocationBean>,
    ) {
        consumer.accept(result)
    }

    private fun deliverResult(
        consumer: Consumer<Result<LocationBean>>,
        result: Result<LocationBean>,
    ) {
        // 执行回调
        consumer.accept(result)
    }

    private fun deliverError(
        consumer: Consumer<Result<LocationBean>>,
        result: Result<LocationBean>,
    ) {
        consumer.accept(result)
    }
}
