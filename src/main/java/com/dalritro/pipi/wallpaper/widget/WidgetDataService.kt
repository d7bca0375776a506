/*
 * Ties a SyncManager to the service lifecycle: it is started when the service is created, stopped
 * when it is destroyed, and every bind returns a new LocalBinder.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.Strings
import unnamed.SyncManager

class WidgetDataService : Service() {

    private val syncManager = SyncManager()

    var binder: LocalBinder? = null

    inner class LocalBinder : Binder() {
    }

    override fun onCreate() {
        super.onCreate()
        Tag.log(Strings.decrypt(""))
        syncManager.start()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Each bind overwrites the previous binder, so this field holds only the instance from the
        // latest bind.
        binder = LocalBinder()
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        syncManager.stop()
    }

}
