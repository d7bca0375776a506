/*
 * Puts a service into the foreground. It makes sure a minimal-importance notification channel
 * exists on Android 8 and later, builds a low-priority notification titled with the app name, and
 * calls startForeground with it.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dalritro.pipi.wallpaper.R

/** Keeps the app's overlay services (charge, decorate, text lock, island, widgets) in the foreground with a notification. */
object MyForegroundService {
    private const val CHANNEL_ID = "foreground"
    /**
     * Every service passed to start uses this same id.
     */
    private const val NOTIFICATION_ID = 1001

    fun start(service: Service) {
        // Channels exist only from API 26; re-creating a channel with the same id does not add a
        // second one, so calling this on each start is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, service.getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN)
            )
        }
        val notification = NotificationCompat.Builder(service, CHANNEL_ID)
            .setSmallIcon(R.mipmap.icon)
            .setContentTitle(service.getString(R.string.app_name))
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .build()
        // An exception from startForeground is only printed, so the service keeps running but not
        // in the foreground.
        try {
            service.startForeground(NOTIFICATION_ID, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
