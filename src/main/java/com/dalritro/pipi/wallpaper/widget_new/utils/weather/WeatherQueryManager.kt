/*
 * Keeps one weather request per widget ID and resolves each request's location, either the one
 * given or a fetched one. It then queries weather, caches the last success per ID, and posts it to
 * the request's callback through TaskScheduler. The singleton shares three concurrent collections:
 * requests holds what to fetch, pendingIds marks IDs with a fetch in flight, and results holds the
 * latest data. enqueueRequest either starts the repeating timer, whose first run fires at once, or
 * dispatches the one ID directly. cancelRequest drops an ID and stops the timer once no requests
 * remain.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import androidx.annotation.IntRange
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import unnamed.AdLogger
import unnamed.Strings
import unnamed.TaskScheduler

/**
 * 描述：天气请求管理器
 * 功能：该工具类包含以下主要功能：
 *  1. 天气请求管理：管理多个微件的天气请求，同一微件位置不变的重复请求会被过滤掉，不同微件的请求按各自的ID分别处理。
 *  2. 位置获取：根据请求信息自动获取用户当前位置，或者直接使用请求中指定的位置信息。
 *  3. 天气数据获取：根据获取到的位置信息查询天气数据。
 *  4. 定时刷新：每30分钟刷新一次天气数据，确保天气数据的实时性和准确性。
 *  5. 回调通知：当天气数据请求结果准备好后，通过回调通知调用者，以便推送给对应的微件。
 *
 */
class WeatherQueryManager private constructor() {

    companion object {
        @JvmField
        val LOG_TAG: String = Strings.decrypt("")

        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WeatherQueryManager()
        }

        /**
         * 获取 [WeatherQueryManager] 的单例实例。
         * @return [WeatherQueryManager] 的单例实例。
         */
        fun getInstance(): WeatherQueryManager {
            return instanceLazy.value
        }

        // 定时刷新间隔（30分钟）
        const val REFRESH_INTERVAL_MS = 30 * 60 * 1000L
    }


    /**
     * 描述：表示一个天气请求的数据类。
     */
    data class Request2(
        val requestId: Int,
        var location: LocationBean?,
        val days: Int = 1,
        val callback: FetchCallback
    )

    /**
     * 描述：当天气数据请求结果准备好后用于通知调用者。
     * 功能：
     *  1. 定义一个回调接口，用于在请求结果准备好后通知调用者。
     *  2. 当天气数据请求结果准备好后，调用该接口的方法，传递请求ID和天气数据作为参数。
     *  3. 该接口用于将请求结果推送给对应的微件。
     */
    fun interface FetchCallback {
        fun onResult(id: Int, data: WeatherFetcher.WeatherData)
    }

    /**
     * Keyed by widget ID, so each ID holds at most one request; an enqueue with a different
     * location replaces it.
     */
    private val requests = ConcurrentHashMap<Int, Request2>()
    /**
     * An ID is added in dispatchRequest and removed when the location or weather step ends, on
     * success or failure; refreshAll skips IDs still here.
     */
    private val pendingIds = CopyOnWriteArraySet<Int>() // 追踪未完成的请求ID

    // 存储每个请求ID对应的最新天气数据
    private val results = ConcurrentHashMap<Int, WeatherFetcher.WeatherData>()

    /**
     * 加入新的天气请求
     * @param id 微件ID
     * @param location 位置信息（可为null，表示需要自动定位）
     * @param days 请求天数（1~15）
     * @param callback 请求完成后的回调
     */
    fun enqueueRequest(
        id: Int,
        location: LocationBean?,
        @IntRange(from = 1, to = 15) days: Int = 1,
        callback: FetchCallback
    ) {
        val existing = requests[id]
        if (existing != null) {
            // With the same location the stored request stays as it is, so new days or callback
            // values passed here are not taken up.
            if (existing.location == location) {
                AdLogger.log(LOG_TAG, Strings.decrypt("") + id)
            } else {
                AdLogger.log(
                    LOG_TAG,
                    Strings.decrypt("") + id + Strings.decrypt("") +
                            (location == null)+ Strings.decrypt("") + days + Strings.decrypt("") + location
                )
                requests[id] = Request2(id, location, days, callback)
            }
        } else {
            AdLogger.log(
                LOG_TAG,
                Strings.decrypt("") + id + Strings.decrypt("") +
                        (location == null)+ Strings.decrypt("") + days + Strings.decrypt("") + location
            )
            requests[id] = Request2(id, location, days, callback)
        }

        // 启动定时器
        if (requests.isNotEmpty() && !isTimerRunning()) {
            // This branch does not dispatch directly, because the timer's first run has zero delay
            // and dispatches every stored request, this one included.
            startRefreshTimer()
        } else {
            // Reached when the timer already runs; the ID is dispatched even if unchanged or still
            // pending, since only refreshAll checks pendingIds.
            dispatchRequest(id)
        }
    }

    /**
     * 调用请求
     */
    private fun dispatchRequest(id: Int) {
        AdLogger.log(LOG_TAG, Strings.decrypt("") + id + Strings.decrypt(""))
        // The ID may have been cancelled before this runs; then nothing is marked pending.
        val request = requests[id] ?: return

        pendingIds.add(id)

        // A null location means the device location must be fetched before the weather query.
        if (request.location != null) {
            fetchWeather(id)
        } else {
            fetchLocation(id)
        }
    }

    /**
     * 自动定位
     */
    private fun fetchLocation(id: Int) {
        AdLogger.log(LOG_TAG, Strings.decrypt("") + id + Strings.decrypt(""))
        val request = requests[id]
        if (request == null) {
            removePendingId(id)
            return
        }

        val locationFetcher = LocationFetcher(MainApplication.getAppInstance().applicationContext)
        // The fetched location goes only to fetchWeather and is not stored in the request, so each
        // refresh locates the device again.
        locationFetcher.fetchLocation { result ->
            result.onSuccess { location ->
                AdLogger.log(LOG_TAG, Strings.decrypt("") + id + Strings.decrypt("") + location)
                fetchWeather(id, location)
            }.onFailure {
                AdLogger.log(LOG_TAG, Strings.decrypt("") + id + Strings.decrypt(""))
                removePendingId(id)
            }
        }
    }

    /**
     * 调用天气查询方法
     */
    private fun fetchWeather(id: Int, location: LocationBean? = null) {
        AdLogger.log(LOG_TAG, Strings.decrypt("") + id + Strings.decrypt(""))
        val request = requests[id]
        if (request == null) {
            removePendingId(id)
            return
        }

        val weatherFetcher = WeatherFetcher(MainApplication.getAppInstance().applicationContext)
        // A location passed in from fetchLocation takes precedence over the stored one.
        val locationToUse = location ?: request.location
        if (locationToUse == null) {
            AdLogger.log(LOG_TAG, Strings.decrypt("") + id + Strings.decrypt(""))
            removePendingId(id)
            return
        }

        // Example: for widget 7 the data is stored under 7 in results before the callback is
        // posted, so getResult(7) already returns it.
        weatherFetcher.queryWeather(locationToUse, request.days) { result ->
            result.onSuccess { weatherData ->
                AdLogger.log(LOG_TAG, Strings.decrypt("") + id + Strings.decrypt("") + weatherData)
                // 更新结果缓存
                results[id] = weatherData
                // 通知调用者
                TaskScheduler.post { deliverResult(id, weatherData) }
            }.onFailure {
                // On failure, results keeps this ID's previous data and no callback runs.
                AdLogger.log(LOG_TAG, Strings.decrypt("") + request.requestId + Strings.decrypt(""))
                // 任务请求失败不再更新对应任务ID的天气结果数据
            }
            // Runs after both outcomes, so the ID can be dispatched on the next timer run.
            removePendingId(id)
        }
    }

    /**
     * 将天气数据结果通知给调用者
     */
    private fun deliverResult(id: Int, data: WeatherFetcher.WeatherData) {
        // The request is looked up at delivery time: a cancelled ID gets no callback, and a
        // replaced request's newer callback receives the data.
        val request = requests[id]
        request?.callback?.onResult(id, data)
    }

    /**
     * 移除未完成请求ID
     */
    private fun removePendingId(id: Int) {
        pendingIds.remove(id)
    }

    /**
     * 定时刷新所用的定时器
     */
    private var refreshTimer: Timer? = null

    /**
     * 启动定时器，每30分钟请求一次天气数据
     */
    private fun startRefreshTimer() {
        if (refreshTimer != null) {
            // Cancels any old timer so only one Timer thread calls refreshAll.
            stopRefreshTimer()
        }
        refreshTimer = Timer()
        // Delay 0 and a period of 1,800,000 ms (30 × 60 × 1000): the first refresh runs right
        // away, then every 30 minutes, on the Timer's own thread.
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                refreshAll()
            }
        }, 0, REFRESH_INTERVAL_MS)
        AdLogger.log(LOG_TAG, Strings.decrypt(""))
    }

    /**
     * 停止定时器
     */
    private fun stopRefreshTimer() {
        refreshTimer?.cancel()
        refreshTimer = null
        AdLogger.log(LOG_TAG, Strings.decrypt(""))
    }

    /**
     * 定时触发更新所有天气数据
     */
    private fun refreshAll() {
        // 防止重复触发正在进行的请求
        for (id in requests.keys) {
            // Example: if ID 3 is still waiting for a location, this run skips it, and the run 30
            // minutes later tries again.
            if (pendingIds.contains(id)) continue
            val request = requests[id] ?: continue
            dispatchRequest(id)

        }

    }

    /**
     * 获取某个请求ID的天气结果
     * @param id 请求ID
     * @return 天气数据，如果未获取到则返回null
     */
    fun getResult(id: Int): WeatherFetcher.WeatherData? {
        return results[id]
    }

    /**
     * 取消某个请求
     * @param id 请求ID
     */
    fun cancelRequest(id: Int) {
        AdLogger.log(LOG_TAG, Strings.decrypt("") + id)
        // An in-flight fetch for this ID then finds no request in deliverResult, so its callback
        // is not run.
        requests.remove(id)
        // 移除对应的天气数据
        results.remove(id)

        // After the timer stops, the next enqueueRequest starts it again, and that start
        // dispatches at once.
        if (requests.isEmpty() && isTimerRunning()) {
            stopRefreshTimer()
        }
    }

    /**
     * 是否已启动定时器
     */
    fun isTimerRunning(): Boolean {
        return refreshTimer != null
    }
}
