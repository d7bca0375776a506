/*
 * Runs a service that, when created, starts MyForegroundService and then drives a timer that calls
 * WidgetManager.scheduleWidgetRefresh about once per second with a rising tick count. The lazily
 * created timer is shared by scheduleTicks and onDestroy. onDestroy stops the foreground state and
 * cancels the timer. Binding gives back a new WidgetBinder, which has no methods of its own.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.util.Timer
import java.util.TimerTask
import unnamed.Strings
import unnamed.WidgetManager

/**
 * 小组件刷新服务
 */
class WidgetService : Service() {

    var binder: WidgetBinder? = null

    private val timer: Timer by lazy { Timer() }

    /**
     * 定时任务已执行的次数
     */
    var tickCount: Int = 0

    override fun onBind(intent: Intent?): IBinder? {
        // Each bind replaces the stored binder with a fresh instance.
        binder = WidgetBinder()
        return binder
    }

    override fun onCreate() {
        Tag.log(Strings.decode(""), Strings.decode(""))
        super.onCreate()
        // 启动前台服务
        launchForegroundService()
        // 定时刷新
        scheduleTicks()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
        // Cancelling ends the timer thread, so no more refresh calls run after the service is
        // destroyed.
        timer.cancel()
        Tag.log(Strings.decode(""), Strings.decode(""))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Tag.log(Strings.decode(""), Strings.decode(""))
        return super.onStartCommand(intent, flags, startId)
    }

    private fun launchForegroundService() {
        MyForegroundService.start(this)
    }

    private fun scheduleTicks() {
        // With delay 0 and period 1000 ms, the first tick runs at once on the timer thread, then
        // about every second, so WidgetManager gets 0, 1, 2 and so on.
        timer.schedule(object : TimerTask() {
            override fun run() {
                Tag.log(Strings.decode(""), Strings.decode(""))
                WidgetManager.scheduleWidgetRefresh(tickCount)
                tickCount++
            }
        }, 0, 1000)
    }

    class WidgetBinder : Binder()
}
