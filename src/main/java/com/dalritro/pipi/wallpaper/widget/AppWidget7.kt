/*
 * Drives a clock widget from the app_widget7 layout that spreads time, date, weekday and the
 * helper's getDateString() across four separate text views. onUpdate calls the companion's
 * updateWidget, which builds fresh RemoteViews, fills them from a single Date, binds the root
 * click and pushes the views to every instance through the provider's ComponentName. onEnabled and
 * onDisabled pass 7 to MyAppWidgetHelper, and onDeleted does nothing.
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

class AppWidget7 : AppWidgetProvider() {

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // The id is unused, since updateWidget addresses the whole provider rather than one
        // instance.
        appWidgetIds.forEach { appWidgetId ->
            updateWidget(context)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onEnabled(context: Context) {
        // The platform calls this for the first placed instance and calls onDisabled after the
        // last one is removed. Both use 7.
        MyAppWidgetHelper.addWidgetId(7)
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(7)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    }

    companion object {
        @JvmField
        val TAG: String = unnamed.Strings.decrypt("")


        fun updateWidget(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget7)
            // All four texts derive from this one Date, so they cannot disagree across a midnight
            // or minute change.
            val date = Date()
            val timeFormat = SimpleDateFormat(unnamed.Strings.decrypt(""), Locale.CHINA)
            val formattedTime = timeFormat.format(date)
            val dateFormat = SimpleDateFormat(unnamed.Strings.decrypt(""), Locale.CHINA)
            val formattedDate = dateFormat.format(date)
            val chineseWeek = TimeUtils.getChineseWeek(date)
            // The four tvAppWeight ids belong to the fully qualified R, while rootView comes from
            // the imported R. All of them must exist in app_widget7.
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvAppWeightTime, formattedTime)
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvAppWeightDate, "$formattedDate")

            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvAppWeightWeek, "$chineseWeek")
            // The helper's getDateString() gets its own view here, whereas AppWidget5 appends it
            // to the date line.
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvAppWeightCalendar, MyAppWidgetHelper.getDateString())
            bindRootClick(context, views)

            // 更新 Widget
            AppWidgetManager.getInstance(context)
                .updateAppWidget(ComponentName(context, AppWidget7::class.java), views)
        }


        /**
         * 绑定整个根布局点击事件
         */
        private fun bindRootClick(context: Context, views: RemoteViews) {

            // This widget passes 7 and 10007, following the same numbering as its siblings.
            MyAppWidgetHelper.setClickIntent(
                context, 7, unnamed.Strings.decrypt(""), 10007,
                views, R.id.rootView
            )
        }
    }
}
