/*
 * Hands the widget instances over to Widget4DynamicWallpaperManager. onUpdate registers each id it
 * is given, and onDeleted unregisters each removed id and then sends one tracking event. Every
 * callback first writes a log line through Tag.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.EventTracker3
import unnamed.StringDecoder

class AppWidgetDynamicWallpaper : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        Tag.log(StringDecoder.decrypt(""))
        // Overwritten on each pass, so the event carries only the name of the last id in
        // appWidgetIds, or the initial value when none are given.
        var name = ""
        for (appWidgetId in appWidgetIds) {

            //移除id
            name = Widget4DynamicWallpaperManager.getWidgetName(appWidgetId)
            Widget4DynamicWallpaperManager.removeWidget(appWidgetId)
        }

        // Sent once after the loop, not once per deleted id.
        EventTracker3.track(
            StringDecoder.decrypt(""),
            EventTracker3.buildEvent2(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                actionType = StringDecoder.decrypt(""),
                content = name.toString()
            )
        )
    }

    override fun onDisabled(context: Context) {
        Tag.log(StringDecoder.decrypt(""))
    }

    override fun onEnabled(context: Context) {
        Tag.log(StringDecoder.decrypt(""))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Tag.log(StringDecoder.decrypt(""))
        // super.onReceive routes the broadcast by its action to onUpdate, onDeleted, onEnabled or
        // onDisabled, so those callbacks depend on this call.
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {

        Tag.log(StringDecoder.decrypt(""))
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            Tag.log(StringDecoder.decrypt("") + appWidgetId)
            // Runs for every id on each update, not only when the widget is first placed.
            Widget4DynamicWallpaperManager.addWidget(context, appWidgetId)
        }
    }
}
