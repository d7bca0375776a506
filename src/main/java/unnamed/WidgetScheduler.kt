/*
 * Fetches four kinds of operations data from the server, caches the parsed results in memory, and
 * passes them to a float window or to stores. fetchDueItems asks shouldRun for each type, which
 * checks the cached object and lastRunTimes; every fetch callback updates both and calls
 * scheduleAlarm. scheduleAlarm replaces any pending alarm for that type with one that broadcasts
 * to NotificationWidgetsBroadcast after the type's interval, so every response, success or
 * failure, queues the next request.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.timing.operation.NotificationWidgetsBroadcast
import com.dalritro.pipi.wallpaper.timing.operation.OperationType
import com.dalritro.pipi.wallpaper.timing.operation.bean.BrandNewWallpapersInfo
import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo
import org.json.JSONObject

/**
 *  运营数据入口，负责网络请求、定时任务以及数据缓存与展示的调度
 */
object WidgetScheduler {

    /**
     * Returns the object itself, for callers that use instance-style access.
     */
    val instance: WidgetScheduler get() = this

    /**
     * Parsed results are kept only in memory; null means no successful parse yet, which makes
     * shouldRun allow a fetch.
     */
    private var brandNewWallpapersInfo: BrandNewWallpapersInfo? = null
    private var dailyRecommendationInfo: BrandNewWallpapersInfo? = null
    private var timeWidgetsInfo: TimeWidgetsInfo? = null

    private var iconTimeWidgetsInfo: TimeWidgetsInfo? = null

    /**
     * Epoch milliseconds of the last recorded success per type, 0 after a failure, and absent
     * before any response.
     */
    private val lastRunTimes = mutableMapOf<OperationType, Long>()

    /**
     * 拉取尚未获取或上次请求失败的运营数据
     */
    fun fetchDueItems() {
        if (shouldRun(OperationType.brandNewWallpapers)) {
            fetchBrandNewWallpapers()
        }

        if (shouldRun(OperationType.timeWidgets)) {
            fetchTimeWidgets()
        }

        if (shouldRun(OperationType.iconTimeWidgets)) {
            fetchIconTimeWidgets()
        }

        if (shouldRun(OperationType.dailyRecommendation)) {
            fetchDailyRecommendation()
        }
    }

    /**
     * While ConfigManager reports enabled, nothing is fetched. Otherwise a type runs if its cache
     * is null or its last run was reset to 0 by a failure; a missing map entry is null, not 0, so
     * it alone does not trigger a fetch. Example: after a success, the cache is set and the time
     * is a timestamp, so the result is false; after a later failure, the time becomes 0, so the
     * result is true.
     */
    private fun shouldRun(type: OperationType): Boolean {
        if (ConfigManager.isEnabled()) {
            return false
        }
        val last = lastRunTimes[type]
        return when (type) {
            OperationType.brandNewWallpapers -> {
                brandNewWallpapersInfo == null || last == 0L
            }
            OperationType.dailyRecommendation -> {
                dailyRecommendationInfo == null || last == 0L
            }
            OperationType.timeWidgets -> {
                timeWidgetsInfo == null || last == 0L
            }
            OperationType.iconTimeWidgets -> {
                iconTimeWidgetsInfo == null || last == 0L
            }
            else -> true
        }
    }

    fun fetchBrandNewWallpapers() {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), 0)
        }
        ApiRequestSender().requestNewWallpapers(params, object : NetRequest.NetRequestListener {
            override fun onSuccess(json: JSONObject?) {
                // The timestamp is recorded before parsing, so an unparseable body still counts as
                // a run, but the null cache then makes shouldRun retry.
                lastRunTimes[OperationType.brandNewWallpapers] = System.currentTimeMillis()
                // 调度下次任务
                scheduleAlarm(OperationType.brandNewWallpapers)

                brandNewWallpapersInfo = json?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson(it, BrandNewWallpapersInfo::class.java)
                }
                // Copies wps into a new ArrayList; a null bgUrl or bgColor is replaced with an
                // empty string so start gets non-null values.
                brandNewWallpapersInfo?.let { info ->
                    val list = ArrayList<WallpaperItem>().apply {
                        addAll(info.wps)
                    }
                    Tag.log(StringDecoder.decode(""))
                    FloatWindowHelper.start(list, info.bgUrl ?: "", info.bgColor ?: "")
                }
            }

            override fun onFailure2(json: JSONObject?) {
                // Resetting to 0 lets the next fetchDueItems retry even if an older cached result
                // exists.
                lastRunTimes[OperationType.brandNewWallpapers] = 0
                scheduleAlarm(OperationType.brandNewWallpapers)
                Tag.log(StringDecoder.decode(""))
            }
        })
    }

    fun fetchDailyRecommendation() {
        ApiRequestSender().sendDailyRecommendationRequest(object : NetRequest.NetRequestListener {
            override fun onSuccess(json: JSONObject?) {
                lastRunTimes[OperationType.dailyRecommendation] = System.currentTimeMillis()
                scheduleAlarm(OperationType.dailyRecommendation)

                dailyRecommendationInfo = json?.optString(StringDecoder.decode("SVZNUQ=="))?.let {
                    GsonUtils.fromJson(it, BrandNewWallpapersInfo::class.java)
                }
                // Unlike the brand-new wallpapers, this list is saved to WallpaperListStore rather
                // than shown.
                dailyRecommendationInfo?.let { info ->
                    WallpaperListStore.save(ArrayList<WallpaperItem>().apply {
                        addAll(info.wps)
                    })
                }
            }

            override fun onFailure2(json: JSONObject?) {
                lastRunTimes[OperationType.dailyRecommendation] = 0
                scheduleAlarm(OperationType.dailyRecommendation)
            }
        })
    }

    /**
     * 加载时间组件信息
     */
    fun fetchTimeWidgets() {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), 1)
        }
        ApiRequestSender().requestWidgetTime(params, object : NetRequest.NetRequestListener {
            override fun onSuccess(json: JSONObject?) {
                scheduleAlarm(OperationType.timeWidgets)

                timeWidgetsInfo = json?.optString(StringDecoder.decode("SVZNUQ=="))?.let {
                    GsonUtils.fromJson(it, TimeWidgetsInfo::class.java)
                }

                // Here the timestamp is set only when parsing yields an object, which differs from
                // fetchBrandNewWallpapers.
                timeWidgetsInfo?.also {
                    lastRunTimes[OperationType.timeWidgets] = System.currentTimeMillis()
                    TimeWidgetStore.save(it)
                }
            }

            override fun onFailure2(json: JSONObject?) {
                scheduleAlarm(OperationType.timeWidgets)
                lastRunTimes[OperationType.timeWidgets] = 0
            }
        })
    }

    /**
     * Same endpoint as fetchTimeWidgets; differs only in the params value (2 instead of 1), its
     * cache field and IconWidgetStore.
     */
    fun fetchIconTimeWidgets() {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), 2)
        }
        ApiRequestSender().requestWidgetTime(params, object : NetRequest.NetRequestListener {
            override fun onSuccess(json: JSONObject?) {
                scheduleAlarm(OperationType.iconTimeWidgets)

                iconTimeWidgetsInfo = json?.optString(StringDecoder.decode("SVZNUQ=="))?.let {
                    GsonUtils.fromJson(it, TimeWidgetsInfo::class.java)
                }

                iconTimeWidgetsInfo?.also {
                    lastRunTimes[OperationType.iconTimeWidgets] = System.currentTimeMillis()
                    IconWidgetStore.save(it)
                }
            }

            override fun onFailure2(json: JSONObject?) {
                scheduleAlarm(OperationType.iconTimeWidgets)
                lastRunTimes[OperationType.iconTimeWidgets] = 0
            }
        })
    }

    fun scheduleAlarm(operationType: OperationType) {
        // Example: with an interval of 3,600,000 ms, the alarm fires one hour after the response.
        val triggerTime = System.currentTimeMillis() + operationType.interval
        val am = App.application.getSystemService(StringDecoder.decode("")) as AlarmManager
        val alarmIntent = createAlarmIntent(operationType)
        // Cancelling first removes the earlier alarm for this type, because createAlarmIntent
        // rebuilds a matching PendingIntent.
        am.cancel(alarmIntent)
        when {
            // From API 23, setExactAndAllowWhileIdle lets the alarm fire during Doze; API 19 to 22
            // use setExact, since plain set may be deferred there.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                am.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent
                )
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                am.setExact(
                    AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent
                )
            }
            else -> {
                am.set(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent)
            }
        }
    }

    private fun createAlarmIntent(operationType: OperationType): PendingIntent {
        val intent = Intent().apply {
            // The explicit class targets the receiver directly, and the id extra tells it which
            // type to fetch.
            action = App.application.packageName + StringDecoder.decode("")
            putExtra(StringDecoder.decode(""), operationType.id)
            setClass(App.context, NotificationWidgetsBroadcast::class.java)
        }
        // The per-type requestCode keeps alarms of different types apart, and FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing PendingIntent instead of creating a new one.
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
            App.context, operationType.requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        return pendingIntent
    }
}
