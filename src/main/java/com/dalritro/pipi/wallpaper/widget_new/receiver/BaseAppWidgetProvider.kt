/*
 * Shared base for the size-specific widget providers: it logs each lifecycle callback and hands it
 * on to NewAppWidgetManager. On update it also builds the views itself from the subclass's layout
 * and click intent. Subclasses supply only the layout, the root view id and the per-widget
 * PendingIntent.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager

import unnamed.AdLogger
import unnamed.StringDecoder

abstract class BaseAppWidgetProvider : AppWidgetProvider() {
    /**
     * Appending the runtime class makes log lines show which concrete provider, such as
     * AppWidget22Provider, produced them.
     */
    private val tag = StringDecoder.decode("") + this.javaClass

    /**
     * 点击事件
     */
    abstract fun getClickPendingIntent(context: Context, appWidgetId: Int): PendingIntent

    /**
     * 根布局id
     */
    abstract fun getRootViewId(): Int

    /**
     * 布局id
     */
    abstract fun getLayoutId(): Int

    /**
     * Builds a fresh RemoteViews for each id so every widget carries its own click intent. A null
     * context returns early; null ids skip the loop but still log; a null manager builds views
     * without pushing them.
     */
    private fun updateWidgets(context: Context?, manager: AppWidgetManager?, ids: IntArray?) {
        if (context == null) return

        ids?.forEach { appWidgetId ->
            //获取试图
            val views = RemoteViews(context.packageName, getLayoutId())
            // The click handler is bound to R.id.rootView directly, so the tap target is the view
            // with that id in the subclass layout.
            views.setOnClickPendingIntent(R.id.rootView, getClickPendingIntent(context, appWidgetId))
            manager?.updateAppWidget(appWidgetId, views)
        }
        AdLogger.log(tag, "${StringDecoder.decode("")}${ids?.joinToString(StringDecoder.decode(""))}${StringDecoder.decode("")}$manager")
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        AdLogger.log(tag, StringDecoder.decode(""))
        AdLogger.log(tag, StringDecoder.decode("") + appWidgetIds.joinToString(StringDecoder.decode("")))
        // The removed ids go to NewAppWidgetManager so it can drop whatever it holds for those
        // widgets.
        NewAppWidgetManager.removeWidgets(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        AdLogger.log(tag, StringDecoder.decode(""))
        AdLogger.log(tag, StringDecoder.decode(""))
        NewAppWidgetManager.onEnabled(context)
    }

    override fun onEnabled(context: Context) {
        AdLogger.log(tag, StringDecoder.decode(""))
        AdLogger.log(tag, StringDecoder.decode(""))
        NewAppWidgetManager.startServices(context)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // AppWidgetProvider's own onReceive dispatches to onUpdate, onDeleted and the other
        // callbacks here, so every broadcast is handled by the callbacks and then again by
        // NewAppWidgetManager.
        super.onReceive(context, intent)
        if (context == null) return
        if (intent == null) return
        NewAppWidgetManager.onReceive(context, intent)
    }

    override fun onRestored(
        context: Context?,
        oldWidgetIds: IntArray?,
        newWidgetIds: IntArray?
    ) {
        AdLogger.log(tag, StringDecoder.decode(""))
        AdLogger.log(tag, "${StringDecoder.decode("")}${oldWidgetIds?.joinToString(StringDecoder.decode(""))}${StringDecoder.decode("")}${newWidgetIds?.joinToString(StringDecoder.decode(""))}")
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        AdLogger.log(tag, StringDecoder.decode(""))
        AdLogger.log(tag, StringDecoder.decode("") + appWidgetIds?.joinToString(StringDecoder.decode("")))
        super.onUpdate(context, appWidgetManager, appWidgetIds)
       // Views are pushed before NewAppWidgetManager is told, and they are pushed even when the
       // context is null, because updateWidgets does its own null check.
       updateWidgets(context,appWidgetManager,appWidgetIds)
        if (context == null) return
        NewAppWidgetManager.onUpdate(context,appWidgetManager,appWidgetIds)
    }
}
