/*
 * Observes the main activity's lifecycle. On each start it first records today's active time, and
 * then tryShowAd decides whether to load an ad. tryShowAd checks, in order, a skip flag, a non-VIP
 * check, a daily active-time threshold and a minimum interval since the last ad load. Both times
 * persist in AppPrefs2. lastSessionTime and skipNextAd live in the companion, so every instance
 * shares them.
 */
package com.dalritro.pipi.wallpaper.main.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AdContainer
import unnamed.AdController2
import unnamed.AdListener
import unnamed.AppPrefs2
import unnamed.AppUserManager
import unnamed.CalendarHelper
import unnamed.Strings

/**
 * 首页广告管理
 */
class MainActivityAdManage(activity: MainActivity) : LifecycleObserver {
    var activity: MainActivity = activity

    /**
     * Registering in init means onStart and onDestroy below fire on the activity's own lifecycle
     * events, without the activity forwarding any calls.
     */
    init {
        //注册首页生命周期监听
        activity.lifecycle.addObserver(this)
    }


    /**
     * 请求广告的条件
     * 用户活跃时长大于【用户活跃时长】，
     * 广告启动时间超首页广告展示间隔
     */
    private fun tryShowAd() {
        Tag.logTryShow(Strings.decode(""))
        //skipNextAd 为 false 时跳过本次并重置
        if (!skipNextAd) {
            // Resetting to true right away means only one start is skipped, and the next start
            // goes through the checks.
            skipNextAd = true
        } else {
            if (!AppUserManager.isVipType1() && !activity.isFinishing) {
                val ad = AdManager.innerAdConfig
                //用户今日的活跃时间  毫秒
                val timestamp1 = getTimestamp(TimeType.todayTime)
                // Both thresholds are in seconds and fall back to 30 when the config or the field
                // is null; for example, 30 requires at least 30000 ms of recorded active time
                // today.
                val time1 = if (AdManager.isSpecialChannel()) {
                    ad?.specialUserActiveDuration
                } else {
                    ad?.userActiveDuration
                } ?: 30
                if (timestamp1 < time1 * 1000) {
                    //判断用户当前活跃时长有没有超过配置的活跃时长
                    return
                }
                //超过了，看下是否超过距离上次的广告时间
                val timestamp = getTimestamp(TimeType.adStartTime)
                val time = if (AdManager.isSpecialChannel()) {
                    ad?.specialMainActivtyAdInterval
                } else {
                    ad?.mainActivtyAdInterval
                } ?: 30
                // A stored 0 means no ad load has been recorded yet, so the interval is ignored;
                // otherwise, with an interval of 30, an ad loaded 10 s ago (10000 < 30000 ms)
                // blocks this one.
                if (System.currentTimeMillis() - timestamp < time * 1000
                    && timestamp != 0L
                ) {
                    return
                }
                //满足条件，看广告
                AdController2.Builder(AdTag.AD_22016)
                    .withSkipChecks()//不进行检测
                    .withAutoShow()//数据填充后立即展示广告
                    .withContainer(AdContainer())//设置广告容器
                    .withListener(object : AdListener() {
                        override fun onAdLoaded(adController: AdController2) {
                            // The interval is measured from when an ad finishes loading, not from
                            // when one was requested.
                            storeTimestamp(TimeType.adStartTime)
                        }
                    })
                    .build().loadAd(activity)
            }
        }
    }

    /**
     * 获取时间
     */
    private fun getTimestamp(type: TimeType): Long {
        // adStartTime is read under its own fixed key, while active time is read under a key that
        // changes each calendar day.
        return if (TimeType.adStartTime == type) {
            AppPrefs2.prefs()
                .getLong(type.getTypeName(), 0L)
        } else {
            AppPrefs2.prefs()
                .getLong(getTodayKey(), 0L)
        }

    }

    /**
     * 记录时间
     */
    private fun storeTimestamp(type: TimeType) {
        // Writes the milliseconds since lastSessionTime under today's key, replacing any earlier
        // value, then restarts the clock so the next call measures from now.
        if (type == TimeType.todayTime) {
            val duration = System.currentTimeMillis() - lastSessionTime
            AppPrefs2.prefs().put(getTodayKey(), duration)
            lastSessionTime = System.currentTimeMillis()
        } else {
            AppPrefs2.prefs().put(type.getTypeName(), System.currentTimeMillis())
        }

    }

    /**
     * 获取当前时间的key
     */
    private fun getTodayKey(): String {
        // Refreshing first makes month and day reflect the current date.
        CalendarHelper.refresh()
        return "${TimeType.todayTime}_${CalendarHelper.month()}_${CalendarHelper.day()}"
    }

    //生命周期
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Tag.logLifecycle(Strings.decode(""))
        // Saves active time on the way out so the next start's threshold check can see it.
        storeTimestamp(TimeType.todayTime)
    }

    //生命周期
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.logLifecycle(Strings.decode(""))
        //记录用户活跃时长
        storeTimestamp(TimeType.todayTime)
        tryShowAd()

    }

    companion object {
        /**
         * Shared by all instances; setting it to false elsewhere makes the next onStart skip the
         * ad once.
         */
        var skipNextAd = true

        /**
         * 应用启动时调用：本次会话从现在算起
         */
        fun initAds() {
            updateLastTime()
        }

        // 上一次app会话时间
        private var lastSessionTime: Long = 0

        /**
         * 更新 lastSessionTime
         */
        fun updateLastTime() {
            lastSessionTime = System.currentTimeMillis()
        }
    }
}
