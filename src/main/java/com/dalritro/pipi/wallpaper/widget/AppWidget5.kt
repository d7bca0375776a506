/*
 * Fills a home-screen widget from the app_widget5 layout with the current time, the date, the
 * weekday, a battery reading with a bar, and a storage reading with a bar. The platform calls the
 * AppWidgetProvider callbacks, and onUpdate hands off to the companion's updateWidget.
 * updateWidget builds fresh RemoteViews, binds a root click through MyAppWidgetHelper, and pushes
 * the views to every instance of this provider. onEnabled and onDisabled pass the number 5 to the
 * helper.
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

class AppWidget5 : AppWidgetProvider() {

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // updateWidget ignores appWidgetId and targets the provider's ComponentName, so each pass
        // sends the same views to all instances.
        appWidgetIds.forEach { appWidgetId ->
            updateWidget(context)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Delegating keeps the base class dispatching update, enable, disable and delete
        // broadcasts to the callbacks here.
        super.onReceive(context, intent)
    }

    override fun onEnabled(context: Context) {
        // The platform calls this when the first instance is placed, and calls onDisabled when the
        // last one is removed. Both pass 5, the same number bindRootClick uses.
        MyAppWidgetHelper.addWidgetId(5)
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(5)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach {

        }

    }

    companion object {
        @JvmField
        val TAG: String = unnamed.Strings.decrypt("")

        fun updateWidget(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget5)
            // A single Date feeds both formatters and the weekday, so all three texts describe one
            // moment.
            val date = Date()
            val timeFormat = SimpleDateFormat(unnamed.Strings.decrypt(""), Locale.CHINA)
            val formattedTime = timeFormat.format(date)
            val dateFormat = SimpleDateFormat(unnamed.Strings.decrypt(""), Locale.CHINA)
            val formattedDate = dateFormat.format(date)
            val chineseWeek = TimeUtils.getChineseWeek(date)
            views.setTextViewText(R.id.tvTime, formattedTime)

            // Date text, weekday and getDateString() are joined by single spaces into one line.
            views.setTextViewText(R.id.tvDate, formattedDate + " " + chineseWeek.toString() + " " + MyAppWidgetHelper.getDateString())
            val charge = MyAppWidgetHelper.getBatteryLevel()
            views.setTextViewText(R.id.tvChargeNum, charge.toString() + "%")
            // The max is fixed at 100, so a charge of 73 shows "73%" and fills 73 of 100 steps.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge, 100, charge, false)


            val availableStorage = MyAppWidgetHelper.getAvailableStorage()
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvStorageNum, availableStorage.toString())
            // The bar uses getStorageUsedPercent on the same 0–100 scale, while the text above
            // shows getAvailableStorage with no unit added.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage, 100, MyAppWidgetHelper.getStorageUsedPercent(), false)
            bindRootClick(context, views)

            // 更新 Widget
            AppWidgetManager.getInstance(context).updateAppWidget(ComponentName(context, AppWidget5::class.java), views)
        }


        /**
         * 绑定整个根布局点击事件
         */
        private fun bindRootClick(context: Context, views: RemoteViews) {

            // This widget passes 5 and 10005. The other widgets pass their own number and 10000
            // plus that number.
            MyAppWidgetHelper.setClickIntent(context,5,
                unnamed.Strings.decrypt(""), 10005,views,R.id.rootView)
        }
    }
}
