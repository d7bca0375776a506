/*
 * A shared base for widget providers that keeps WidgetManager in step with placed instances.
 * Subclasses only supply getWidgetBean, which turns a widget id into the WidgetBean added on each
 * update. onEnabled starts the widget service when the first instance appears, and onDeleted
 * removes each deleted id.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.WidgetManager

abstract class BaseAppWidget : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {

        for (appWidgetId in appWidgetIds) {
            WidgetManager.removeWidget(context, appWidgetId)
        }
    }

    override fun onDisabled(context: Context) {

    }

    override fun onEnabled(context: Context) {
        WidgetManager.startWidgetService(context)

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            WidgetManager.addWidget(context, getWidgetBean(appWidgetId))
        }
    }

    /**
     * Called once per id in onUpdate and must return a bean for any id the host passes.
     */
    abstract fun getWidgetBean(id: Int): WidgetBean
}
