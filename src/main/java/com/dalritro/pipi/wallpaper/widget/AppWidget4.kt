/*
 * Fills the type-4 widget with time, date and Chinese weekday, battery and storage levels, Wi-Fi,
 * mobile data and Bluetooth state, and the maker and model. The system's onUpdate calls the
 * companion's render, which rebuilds a RemoteViews from app_widget4 on every call. render fills
 * each view from MyAppWidgetHelper and the platform, binds the tap action and hands the views to
 * AppWidgetManager for all instances. onEnabled and onDisabled record type 4 with
 * MyAppWidgetHelper when the first instance is added and when the last is removed.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.TimeUtils
import com.wallpaper.tactile.R
import unnamed.Strings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppWidget4 : AppWidgetProvider() {

    /**
     *  用户移除 widget 时调用
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (widgetId in appWidgetIds) {
        }
    }

    /**
     * 最后一个 widget 实例被删除时调用
     */
    override fun onDisabled(context: Context) {
        // Runs only once the last type-4 instance is gone, not once per deleted instance.
        MyAppWidgetHelper.removeWidgetId(4)

    }

    /**
     * 第一个 widget 实例被添加时调用
     */
    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.addWidgetId(4)
    }

    /**
     * The super call is what dispatches update, enable, disable and delete broadcasts to the
     * methods above.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    /**
     * 添加和更新都会调用
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // The id is not passed on; each call renders and updates every instance.
        for (widgetId in appWidgetIds) {
            //小组件更新
            render(context )
        }
    }

    /**
     * 全局静态变量和方法
     */
    companion object {
        @JvmField
        val tag: String = Strings.decode("")

        fun render(context: Context){
            // 2. 创建 RemoteViews
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget4)


            // One now serves the time, the date and the weekday, so they cannot disagree across a
            // minute boundary.
            val now = Date()
            val timeFormat = SimpleDateFormat(Strings.decode(""), Locale.CHINA)
            val timeString = timeFormat.format(now)
            val dateFormat = SimpleDateFormat(Strings.decode(""), Locale.CHINA)
            val dateString = dateFormat.format(now)
            // 获取中文星期几
            val chineseWeekString = TimeUtils.getChineseWeek(now)
            // 显示时间
            views.setTextViewText(R.id.tvTime, timeString)
            // 显示日期和星期几
            views.setTextViewText(R.id.tvDate, "$dateString $chineseWeekString")


            val batteryPercent = MyAppWidgetHelper.getBatteryLevel()
            views.setTextViewText(R.id.tvChargeNum,  "${Strings.decode("")}$batteryPercent%")
            // With a maximum of 100 and indeterminate off, a level of 52 fills 52 of 100 steps,
            // matching the 52% in the text.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge,100, batteryPercent, false)

            val storageAvailable = MyAppWidgetHelper.getAvailableStorage()
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvStorageNum,  Strings.decode("") + storageAvailable)

            val storageUsedPercent = MyAppWidgetHelper.getStorageUsedPercent()
            // The storage bar shows the used share on the same 0 to 100 scale as the battery bar.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage,100, storageUsedPercent, false)

            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvWifiSwitch,if(MyAppWidgetHelper.isWifiEnabled()) Strings.decode("") else Strings.decode(""))
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvDataSwitch,if(MyAppWidgetHelper.isMobileDataConnected()) Strings.decode("") else Strings.decode(""))

            // tv41 holds the Bluetooth label, picked from two decoded strings by the current
            // state.
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tv41,if(MyAppWidgetHelper.isBluetoothEnabled()) Strings.decode("") else Strings.decode(""))

            // Manufacturer and model are joined with one space between them.
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvModel,DeviceUtils.getManufacturer()+" "+MyAppWidgetHelper.getDeviceModel())


            // The click intent is bound before the update call, since later changes to views would
            // not reach the host.
            bindClickIntent(context,views)
            // 4. 获取 AppWidgetManager 并更新 widget
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, AppWidget4::class.java)
            appWidgetManager.updateAppWidget(componentName, views)
        }

        /**
         * remoteViews 点击打开指向页面
         */
        private fun bindClickIntent(
            context: Context,  // 上下文对象
            views: RemoteViews
        ) {
            // 每个小部件类型对应唯一的请求码
            MyAppWidgetHelper.setClickIntent(
                context = context,
                widgetType = 4 ,           // 当前小部件的类型
                screenPageClickable= Strings.decode(""),
                requestCode = 10004,                // 请求码
                remoteViews = views,             // 要绑定点击事件的 RemoteViews 对象
                viewId = R.id.rootView             // 【重点】指定哪个视图组件可以被点击
            )
        }
    }
}
