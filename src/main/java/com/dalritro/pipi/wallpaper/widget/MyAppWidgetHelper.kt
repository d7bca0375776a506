/*
 * Gathers device and calendar facts for home-screen widgets and keeps the ids of placed widgets in
 * shared preferences. init stores the application as a weak reference, which the battery,
 * storage-size and redraw methods read, so they yield 0, an empty string or nothing until it runs.
 * Widget ids persist as one JSON-serialised WidgetSettings object under a single key, reloaded and
 * written back on every add or remove. updateAllWidgets asks each of the eight widget types to
 * redraw, and setClickIntent wires a widget view to open the launcher activity with the widget
 * type attached.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.text.format.Formatter
import android.widget.RemoteViews

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.TimeZone

import unnamed.LunarCalendar
import unnamed.Strings
import unnamed.WidgetSettings

object MyAppWidgetHelper {
    private val storageKey = Strings.decode("")
    /**
     * Null before init; the application is held weakly, and methods needing a context fall back to
     * a default or skip their work when it is null or cleared.
     */
    var contextReference: WeakReference<Context>? = null
    fun init(application: Application) {
        contextReference = WeakReference(application)
        refreshContextReference()
    }

    fun refreshContextReference() {
        val reference = contextReference
    }

    fun isWifiEnabled(): Boolean {
        return NetworkUtils.getWifiEnabled()
    }

    fun isMobileDataConnected(): Boolean {
        return PhoneUtils.isSimCardReady() && NetworkUtils.getMobileDataEnabled()
    }

    fun isBluetoothEnabled(): Boolean {
        return BluetoothAdapter.getDefaultAdapter().isEnabled
    }

    fun getDeviceModel(): String {
        return DeviceUtils.getModel()
    }

    fun getDateString(): String {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone(Strings.decode(""))
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so March reads 2 and becomes 3 before the lunar
        // conversion.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // The returned array is read as lunar year, month and day at indexes 0, 1 and 2.
        val lunarDate = LunarCalendar.solarToLunar(year, month, day)
        val lunarMonth = LunarCalendar.formatLunarMonth(lunarDate[1], false)
        val lunarDay = LunarCalendar.formatLunarDay(lunarDate[2])
        return Strings.decode("") + lunarMonth + lunarDay
    }

    fun getBatteryLevel(): Int {
        if (contextReference == null) return 0
        // registerReceiver with a null receiver registers nothing and only returns the current
        // sticky intent matching the filter, or null.
        val batteryStatus = contextReference?.get()?.registerReceiver(null, IntentFilter(Strings.decode("")))
        val level = batteryStatus?.getIntExtra(Strings.decode(""), 0) ?: 0
        val scale = batteryStatus?.getIntExtra(Strings.decode(""), 100) ?: 100
        // Multiplying before dividing keeps integer division from truncating: level 45 on scale 50
        // gives 45*100/50 = 90. With no intent the defaults 0 and 100 give 0.
        return (level * 100 / scale)
    }

    fun getAvailableStorage(): String? {
        return try {
            val path = Environment.getExternalStorageDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            // Free space is block size times available blocks, e.g. 4096 * 1,000,000 bytes, shown
            // as a unit-scaled string; a missing context makes !! throw, and the catch returns an
            // empty string.
            Formatter.formatFileSize(contextReference?.get()!!, blockSize * availableBlocks)
        } catch (e: Exception) {
            ""
        }
    }

    fun getStorageUsedPercent(): Int {
        return try {
            val path = Environment.getExternalStorageDirectory()
            val stat = StatFs(path.path)
            stat.blockSizeLong
            // A Double total makes the used fraction floating point: 1000 total and 250 free
            // blocks give (1000 - 250) / 1000 * 100 = 75.
            val totalBlocks = stat.blockCountLong.toDouble()
            val availableBlocks = stat.availableBlocksLong
            ((totalBlocks - availableBlocks) / totalBlocks * 100).toInt()
        } catch (e: Exception) {
            0
        }
    }

    fun getRemainingDaysOfYear(): Int {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone(Strings.decode(""))
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val lunarDate = LunarCalendar.solarToLunar(year, month, day)
        val currentLunarYear = lunarDate[0]
        val currentLunarMonth = lunarDate[1]
        val currentLunarDay = lunarDate[2]
        // Adds the days left in the current lunar month to the full length of every later month up
        // to 12, e.g. day 10 of a 30-day month 11 gives 20 plus the days of month 12.
        var remainingDays = 0
        val monthsInYear = 12
        val totalDaysInMonth = LunarCalendar.getLunarMonthDays(currentLunarYear, currentLunarMonth)
        val remainingDaysInMonth = totalDaysInMonth - currentLunarDay
        remainingDays += remainingDaysInMonth
        for (month in currentLunarMonth + 1..monthsInYear) {
            remainingDays += LunarCalendar.getLunarMonthDays(currentLunarYear, month)
        }
        return remainingDays
    }

    fun addWidgetId(widgetId: Int) {
        // Each change reloads the stored settings, mutates the id collection and writes the whole
        // object back.
        val settings: WidgetSettings = loadSettings()
        settings.widgetIds.add(widgetId)
        saveSettings(settings)
    }

    fun removeWidgetId(widgetId: Int) {
        val settings: WidgetSettings = loadSettings()
        settings.widgetIds.remove(widgetId)
        saveSettings(settings)
    }

    private fun loadSettings(): WidgetSettings {
        val settingsJson = SPUtils.getInstance().getString(storageKey)
        // A missing or empty preference yields a fresh WidgetSettings, so the first add starts
        // from its defaults.
        return if (TextUtils.isEmpty(settingsJson)) {
            WidgetSettings()
        } else {
            GsonUtils.fromJson(settingsJson, WidgetSettings::class.java)
        }
    }

    private fun saveSettings(settings: WidgetSettings) {
        SPUtils.getInstance().put(storageKey, GsonUtils.toJson(settings))
    }

    fun setClickIntent(
        context: Context, widgetType: Int, screenPageClickable: String,
        requestCode: Int, remoteViews: RemoteViews, viewId: Int
    ) {
        val intent = Intent(context, MyLauncherActivity::class.java).apply {
            putExtra(Strings.decode(""), widgetType)
            putExtra(Strings.decode(""), screenPageClickable)
        }
        // PendingIntents match on request code and intent target, not extras, so reusing a
        // requestCode with FLAG_UPDATE_CURRENT overwrites the extras of the earlier one.
        val pendingIntent = PendingIntent.getActivity(
            context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setOnClickPendingIntent(viewId, pendingIntent)
    }

    fun updateAllWidgets() {
        // A null or cleared context skips every redraw.
        runOnMain {
            val context = contextReference?.get()
            if (context != null) {
                Tag.log(Strings.decode(""))
                // The range 1 through 8 covers each branch of updateWidget.
                for (i in 1..8)
                    updateWidget(context, i)
            }
        }
    }

    fun updateWidget(context: Context, widgetType: Int) {
        // Types outside 1 to 8 match no branch and do nothing.
        when (widgetType) {
            1 -> AppWidget1.updateWidget(context)
            2 -> AppWidget2.render(context)
            3 -> AppWidget3.render(context)
            4 -> AppWidget4.render(context)
            5 -> AppWidget5.updateWidget(context)
            6 -> AppWidget6.updateWidget(context)
            7 -> AppWidget7.updateWidget(context)
            8 -> AppWidget8.updateWidget(context)
        }
    }
}
