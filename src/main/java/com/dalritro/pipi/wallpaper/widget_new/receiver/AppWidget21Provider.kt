/*
 * Widget provider for the new_widget_default_2_1 layout; a tap on the widget opens
 * AppWidgetSelectAct for that widget's id. BaseAppWidgetProvider calls these overrides whenever it
 * rebuilds this widget's views.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.app.PendingIntent
import android.content.Context

import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct

import unnamed.StringDecoder

class AppWidget21Provider : BaseAppWidgetProvider(){

    override fun getRootViewId(): Int = R.id.rootView

    override fun getClickPendingIntent(context: Context, appWidgetId: Int): PendingIntent {
        val showIntent = AppWidgetSelectAct.createIntent(context, appWidgetId, StringDecoder.decode(""))
        // The request code is offset per widget id (widget 7 gets 1007), so each widget keeps its
        // own PendingIntent, and FLAG_UPDATE_CURRENT refreshes that one's extras.
        return PendingIntent.getActivity(context, appWidgetId + 1000, showIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    override fun getLayoutId(): Int = com.dalritro.pipi.wallpaper.R.layout.new_widget_default_2_1
}
