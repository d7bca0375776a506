/*
 * A widget provider that shows the current time, date, weekday, battery level and storage figures,
 * and sets a click intent on the root view. updateWidget builds one RemoteViews and pushes it to
 * the provider's component, so every placed instance gets the same content. onEnabled and
 * onDisabled add and remove the id 1 in MyAppWidgetHelper.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.blankj.utilcode.util.TimeUtils
import com.wallpaper.tactile.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.Strings

/**
 * Implementation of App Widget functionality.
 */
class AppWidget1 : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateWidget(context)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onEnabled(context: Context) {
        // Called when the first instance is placed. The 1 here is the same number applyViews
        // passes to setClickIntent.
        MyAppWidgetHelper.addWidgetId(1)
    }

    override fun onDisabled(context: Context) {
        // Called when the last instance is removed, undoing onEnabled.
        MyAppWidgetHelper.removeWidgetId(1)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
        }
    }

    companion object {
        @JvmField
        val TAG = Strings.decrypt("")

        fun updateWidget(context: Context) {
            // Construct the RemoteViews object
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget1)
            // One Date feeds the time, date and weekday, so all three describe the same instant,
            // even across midnight.
            val now = Date()
            val strTime = SimpleDateFormat(Strings.decrypt(""), Locale.CHINA).format(now)
            val strDate = SimpleDateFormat(Strings.decrypt(""), Locale.CHINA).format(now)
            val strWeek = TimeUtils.getChineseWeek(now)
            views.setTextViewText(R.id.tvTime, strTime)
            views.setTextViewText(R.id.tvDate, "$strDate $strWeek ${MyAppWidgetHelper.getDateString()}")

            val batteryLevel = MyAppWidgetHelper.getBatteryLevel()
            views.setTextViewText(R.id.tvChargeNum, "${batteryLevel}%")
            // The bar's max is 100, so batteryLevel is read as a percent. For example, 57 shows as
            // 57% and fills the bar 57/100.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge, 100, batteryLevel, false)

            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvStorageNum, MyAppWidgetHelper.getAvailableStorage().toString())
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage, 100, MyAppWidgetHelper.getStorageUsedPercent(), false)

            // The click wiring must be set on views before updateAppWidget sends them, or the
            // pushed layout would lack it.
            applyViews(context, views)
            // Instruct the widget manager to update the widget
            AppWidgetManager.getInstance(context)
                .updateAppWidget(ComponentName(context, AppWidget1::class.java),
                    views)
        }

        private fun applyViews(context: Context, views: RemoteViews) {
            MyAppWidgetHelper.setClickIntent(context,
                1,
                Strings.decrypt(""),
                10001,
                views,
                R.id.rootView)
        }
    }
}
