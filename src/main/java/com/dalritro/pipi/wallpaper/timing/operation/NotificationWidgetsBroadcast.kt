/*
 * Receives a broadcast, reads an integer operation id from the intent and, when it equals the id
 * of one of four OperationType entries, logs a line and calls the matching fetch method on the
 * shared WidgetScheduler.instance.
 */
package com.dalritro.pipi.wallpaper.timing.operation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.WidgetScheduler
import unnamed.Strings

/**
 * Broadcast that runs the notification / widget operation named by the intent's operation type
 * 根据操作类型执行对应通知和小部件操作的广播
 * */
class NotificationWidgetsBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Dispatch on the operation type carried by the intent
        val id = intent.getIntExtra(Strings.decrypt(""), -1)
        when (id) {
            OperationType.brandNewWallpapers.id -> {
                Tag.logDefault(Strings.decrypt(""))
                WidgetScheduler.instance.fetchBrandNewWallpapers()
            }
            OperationType.dailyRecommendation.id -> {
                Tag.logDefault(Strings.decrypt(""))
                WidgetScheduler.instance.fetchDailyRecommendation()
            }
            OperationType.timeWidgets.id -> {
                Tag.logDefault(Strings.decrypt(""))
                WidgetScheduler.instance.fetchTimeWidgets()
            }
            OperationType.iconTimeWidgets.id -> {
                Tag.logDefault(Strings.decrypt(""))
                WidgetScheduler.instance.fetchIconTimeWidgets()
            }
        }
    }
}
