/*
 * Receives the broadcast sent after a widget is pinned. It checks the action, reads the widget id
 * and type extras, then stores the pairing, shows a toast and posts a WidgetPinEvent to EventBus
 * subscribers.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager

import org.greenrobot.eventbus.EventBus

import unnamed.AdLogger
import unnamed.StringDecoder
import unnamed.WidgetPinEvent

/**
 * desc ： 创建快捷方式成功后的回调
 */
class PinAppWidgetReceiver : BroadcastReceiver() {
    companion object {
        @JvmField
        val pinAction = StringDecoder.decode("")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent == null) return
        if (intent.action != pinAction) return
        val widgetId = intent.getIntExtra(StringDecoder.decode(""), -1)
        val type = intent.getIntExtra(StringDecoder.decode(""), -1)
        // -1 is the default for a missing extra, so a broadcast lacking either the id or the type
        // is ignored; for example, id 5 with no type gives type -1 and nothing is saved.
        if (widgetId == -1 || type == -1) return
        AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
        AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + widgetId + StringDecoder.decode("") + type)
        // The record is saved before the event is posted, so a subscriber handling the event runs
        // after saveWidgetRecord has returned.
        NewAppWidgetManager.saveWidgetRecord(widgetId, type)
        ToastUtils.showShort(StringDecoder.decode(""))
        EventBus.getDefault().post(WidgetPinEvent(type, widgetId))
    }
}
