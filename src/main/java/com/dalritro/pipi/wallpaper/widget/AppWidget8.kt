/*
 * Drives a widget from the app_widget8 layout that shows the number of days left in the year from
 * MyAppWidgetHelper, plus one formatted time string. onUpdate calls the companion's updateWidget,
 * which builds fresh RemoteViews, binds the root click and pushes the views to all instances
 * through the provider's ComponentName. onEnabled and onDisabled pass 8 to the helper.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.wallpaper.tactile.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppWidget8 : AppWidgetProvider() {

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // appWidgetId is unused, and each pass refreshes every instance at once.
        appWidgetIds.forEach { appWidgetId ->
            updateWidget(context)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onEnabled(context: Context) {
        // 8 must stay matched with removeWidgetId in onDisabled and with the number passed to
        // setClickIntent.
        MyAppWidgetHelper.addWidgetId(8)
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(8)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach {

        }

    }

    companion object {
        @JvmField
        val TAG: String = unnamed.Strings.decrypt("")


        fun updateWidget(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget8)
            val date = Date()
            val timeFormat = SimpleDateFormat(unnamed.Strings.decrypt(""), Locale.CHINA)
            val formattedTime = timeFormat.format(date)
            // getRemainingDaysOfYear() is turned into plain digits with no suffix.
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvDay, MyAppWidgetHelper.getRemainingDaysOfYear().toString())
            // tvDate receives the output of timeFormat. This widget uses no separate date
            // formatter and no weekday.
            views.setTextViewText(R.id.tvDate, "$formattedTime")

            bindRootClick(context, views)

            // 更新 Widget
            AppWidgetManager.getInstance(context)
                .updateAppWidget(ComponentName(context, AppWidget8::class.java), views)
        }


        /**
         * 绑定整个根布局点击事件
         */
        private fun bindRootClick(context: Context, views: RemoteViews) {

            // This widget passes 8 and 10008, in step with the 10000-plus-number values of the
            // other widgets.
            MyAppWidgetHelper.setClickIntent(
                context, 8, unnamed.Strings.decrypt(""), 10008,
                views, R.id.rootView
            )
        }
    }
}
