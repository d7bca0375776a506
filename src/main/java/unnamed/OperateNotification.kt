/*
 * setData swaps in a new preview list and resets the position. updatePreviews moves round the list
 * and loads the picture without blocking, and the notification is posted again only once that load
 * succeeds or fails. Each post rebuilds the whole notification under one fixed id, and every
 * button's PendingIntent carries the current sound flag and its action's id. The list, position,
 * picture and sound flag live in the instance, so a new instance starts with no picture and the
 * sound off.
 */
package unnamed

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.notification.operate.OperateNotificationBroadcast
import com.dalritro.pipi.wallpaper.notification.operate.PendingIntentEnum

/**
 * The ongoing notification of new wallpapers that FloatWindowHelper drives: one preview at a time, a sound switch,
 * a next button and a timer that moves to the next preview; a tap opens the app. Its buttons go to
 * OperateNotificationBroadcast.
 */
class OperateNotification(private val context: Context) {
    private var list: List<WallpaperItem> = emptyList()
    /**
     * -1 means nothing is shown yet; the first updatePreviews then moves to 0 even when next is
     * false.
     */
    private var index = -1
    /**
     * Kept when a later load fails, so the notification then shows the previous picture, or none.
     */
    private var preview: Bitmap? = null
    private var soundOn = false
    val isEmpty: Boolean get() = list.isEmpty()

    fun setData(list: ArrayList<WallpaperItem>, bgUrl: String, bgColor: String) {
        this.list = list
        // After this reset, the next updatePreviews starts at the first item whatever next is; the
        // old picture stays until the new one loads.
        index = -1
    }

    // Moves to the next preview (when asked), loads its picture and shows the notification again.
    fun updatePreviews(next: Boolean) {
        if (list.isEmpty()) return
        // Goes round the list: with three items, index 2 and next true gives (2 + 1) % 3 = 0. When
        // next is false and a preview was already chosen, the same picture is loaded again.
        if (next || index < 0) index = (index + 1) % list.size
        ImageLoader.with(context).asBitmap().load(list[index].imgUrl).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: ImageTarget<in Bitmap>?) {
                preview = resource
                showNotification()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) = showNotification()
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * With show false the flag is only recorded; the buttons get it at the next post, since
     * broadcast reads soundOn each time.
     */
    fun setSoundEnabled(enabled: Boolean, show: Boolean) {
        soundOn = enabled
        if (show) showNotification()
    }

    fun showNotification() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist from API 26 on; creating an existing channel id again is allowed, so
        // every post does it. Low importance keeps the updates silent.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.mipmap.icon)
            .setLargeIcon(preview)
            .setOngoing(true)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentIntent(broadcast(PendingIntentEnum.LayoutBackground))
            .addAction(0, PendingIntentEnum.Sound.name, broadcast(PendingIntentEnum.Sound))
            .addAction(0, PendingIntentEnum.SwitchPreview.name, broadcast(PendingIntentEnum.SwitchPreview))
            .build()
        // The fixed id makes each post replace the earlier notification instead of adding another.
        manager.notify(NOTIFICATION_ID, notification)
    }

    // The next preview comes by itself after an hour.
    fun scheduleAlarm() {
        val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC does not wake the device; setting it again with the same PendingIntent replaces the
        // earlier alarm instead of adding one.
        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + 3600_000L, broadcast(PendingIntentEnum.TimeSwitchPreview))
    }

    private fun broadcast(action: PendingIntentEnum): PendingIntent {
        val intent = Intent(context, OperateNotificationBroadcast::class.java)
            .putExtra(Strings.decode(""), soundOn)
            .putExtra(Strings.decode(""), action.id)
        // The action id is also the request code, so each action has its own PendingIntent;
        // FLAG_UPDATE_CURRENT puts the new extras, such as the sound flag, into an existing one.
        return PendingIntent.getBroadcast(context, action.id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        private const val CHANNEL = "operate"
        private const val NOTIFICATION_ID = 102
    }
}
