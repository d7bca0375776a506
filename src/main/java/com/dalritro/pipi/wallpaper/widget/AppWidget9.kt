/*
 * Puts a home-screen widget on screen whose root view opens an activity when tapped. updateWidget
 * builds RemoteViews from the app_widget9 layout and has setClickIntent attach a PendingIntent to
 * rootView. It then pushes the views to every instance of this provider through AppWidgetManager.
 * onUpdate triggers that refresh, while onEnabled and onDisabled register and unregister the
 * number 9 with MyAppWidgetHelper as the first instance appears and the last one goes.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.wallpaper.tactile.R
import unnamed.StringDecoder

class AppWidget9 : AppWidgetProvider() {
    companion object {
        @JvmField
        val lookupText = StringDecoder.decrypt("")

        /**
         * Needs only a Context because it addresses the provider by ComponentName rather than by
         * widget id, so it can be called from outside onUpdate too.
         */
        fun updateWidget(context: Context) {
            val views: RemoteViews = RemoteViews(
                context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget9
            )
            setClickIntent(context, views)
            val manager: AppWidgetManager = AppWidgetManager.getInstance(context)
            manager.updateAppWidget(ComponentName(context, AppWidget9::class.java), views)
        }

        private fun setClickIntent(context: Context, views: RemoteViews) {
            val packageName = StringDecoder.decrypt("")
            val className = StringDecoder.decrypt("")
            val intentActivity = StringDecoder.decrypt("")

            // The action passed to the constructor is replaced by the assignment below, and the
            // explicit component decides which activity starts.
            val intent = Intent(StringDecoder.decrypt(""))
            intent.action = StringDecoder.decrypt("")
            intent.component = ComponentName(packageName, className)
            intent.putExtra(intentActivity, true)
            // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TOP
            // finishes activities above an existing instance of the target.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

            // 使用 PendingIntent 处理点击事件
            val pendingIntent: PendingIntent =
                PendingIntent.getActivity(
                    context,
                    10009,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            views.setOnClickPendingIntent(R.id.rootView, pendingIntent)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
        }
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(9)
    }

    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.addWidgetId(9)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Each pass repaints all instances, since updateWidget targets the whole provider rather
        // than appWidgetId.
        for (appWidgetId in appWidgetIds) {
            updateWidget(context)
        }
    }
}
