/*
 * Returns a GridViewsFactory built from the application context and the binding intent, which
 * carries that widget's extras.
 */
package com.dalritro.pipi.wallpaper.widget_new.test

import android.content.Intent
import android.widget.RemoteViewsService
import unnamed.GridViewsFactory

class GirdWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return GridViewsFactory(this.applicationContext, intent)
    }
}
