/*
 * Keeps an in-memory map from app widget id to built remote views, backed by two saved preference
 * entries: a JSON list of widget ids and one JSON-encoded WidgetBean that every widget starts
 * from. initialize rebuilds the map from the saved id list, addWidget and removeWidget keep the
 * map and that list in step, and updateAllWidgets saves a new bean and rebuilds every cached view
 * from it. addWidgetByApp asks the launcher to pin a new widget, only on Android 8.0+ and on the
 * ROMs it checks.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import unnamed.CourseLauncher
import unnamed.EventTracker3
import unnamed.RemoteViewsFactory
import unnamed.Strings
import java.util.Collections

/**
 * 已保存小组件数据
 */
object Widget4DynamicWallpaperManager {

    /**
     * Preference key holding the JSON of the single shared WidgetBean, read by getWidgetBean and
     * written by saveWidgetBean.
     */
    @JvmField
    val widgetBeanKey = Strings.decrypt("")
    /**
     * Preference key holding a JSON array of widget ids kept as strings, e.g. ["12","15"].
     */
    @JvmField
    val widgetIdsKey = Strings.decrypt("")

    /**
     * 已加载的桌面小组件, 包括数据, id等
     */
    private val remoteViewsMap: MutableMap<Int, BaseRemoteViews> =
        Collections.synchronizedMap(HashMap())

    /**
     * 获取已创建的桌面小组件 id列表
     */
    private fun loadSavedWidgets(context: Context) {
        // Only reads preferences while the map is empty, so calls after a successful load change
        // nothing; with no saved ids the map stays empty and the next call reads again.
        if (remoteViewsMap.isEmpty()) {
            val json = SPUtils.getInstance().getString(widgetIdsKey)
            Tag.log("${Strings.decrypt("")}$json")
            if (!TextUtils.isEmpty(json)) {
                // Each entry must parse as an Int, e.g. ["12","15"] gives map keys 12 and 15.
                val widgetIds = GsonUtils.fromJson<ArrayList<String>>(json, GsonUtils.getListType(String::class.java))
                widgetIds.forEach {
                    val appWidgetId = it.toInt()
                    Tag.log("${Strings.decrypt("")}$appWidgetId")
                    // Each widget gets its own freshly parsed bean with its id set; the views are
                    // only cached here, not pushed with updateAll.
                    val tempRemoteViews = getWidgetBean().apply {
                        this.appWidgetId = appWidgetId
                    }.let {
                        RemoteViewsFactory.create(context, it)
                    }
                    remoteViewsMap[appWidgetId] = tempRemoteViews
                }
            }
        }
    }

    private fun updateWidgets(context: Context) {
        CourseLauncher.showPushWidgetCourse(context)
    }

    /**
     * 保存小组件的id
     */
    private fun saveWidgetId(appWidgetId: Int) {
        // Ids are compared as decimal strings, matching how they are stored.
        val widgetId = "$appWidgetId"
        val sp = SPUtils.getInstance()
        val oldJson = sp.getString(widgetIdsKey)
        // A missing or empty entry starts a new one-element list instead.
        if (!TextUtils.isEmpty(oldJson)) {
            val oldIdList = GsonUtils.fromJson<ArrayList<String>>(oldJson, GsonUtils.getListType(String::class.java))
            // A duplicate id leaves the stored list unchanged.
            if (oldIdList.contains(widgetId)) {
                return
            } else {
                oldIdList.add(widgetId)
                val newJson = GsonUtils.toJson(oldIdList)
                SPUtils.getInstance().put(widgetIdsKey, newJson)
            }
        } else {
            val idsList = ArrayList<String>()
            idsList.add(widgetId)
            val json = GsonUtils.toJson(idsList)
            SPUtils.getInstance().put(widgetIdsKey, json)
        }
    }

    /**
     * The map entry is dropped even when the id is not in the saved list; preferences are
     * rewritten only when the id was present.
     */
    fun removeWidget(id: Int) {
        remoteViewsMap.remove(id)
        val sp = SPUtils.getInstance()
        val oldJson = sp.getString(widgetIdsKey)
        if (!TextUtils.isEmpty(oldJson)) {
            val oldIdList = GsonUtils.fromJson<ArrayList<String>>(oldJson, GsonUtils.getListType(String::class.java))
            val idStr = "$id"
            if (oldIdList.contains(idStr)) {
                oldIdList.remove(idStr)
                val newJson = GsonUtils.toJson(oldIdList)
                SPUtils.getInstance().put(widgetIdsKey, newJson)
                return
            }
        }

    }

    /**
     * A known id only re-pushes its cached views; a new one is built from the saved bean, pushed,
     * cached and then added to the saved id list.
     */
    fun addWidget(context: Context, appWidgetId: Int) {
        if (remoteViewsMap.containsKey(appWidgetId)) {
            remoteViewsMap[appWidgetId]?.updateAll()
            return
        } else {
            val remoteViews = getWidgetBean().apply {
                this.appWidgetId = appWidgetId
                Tag.log("${Strings.decrypt("")}${this.appWidgetId}")
            }.let {
                RemoteViewsFactory.create(context, it)
            }
            remoteViews.updateAll()

            remoteViewsMap[appWidgetId] = remoteViews
            saveWidgetId(appWidgetId)
        }
    }

    /**
     * Returns an empty string for an unknown id or a bean without a name.
     */
    fun getWidgetName(id: Int): String {
        val widget = remoteViewsMap[id]
        return widget?.widgetBean?.name ?: ""
    }


    /**
     * Call before addWidget so ids saved in earlier runs are already in the map and are only
     * refreshed rather than rebuilt.
     */
    fun initialize(context: Context) {
        loadSavedWidgets(context)
    }

    /**
     * 从应用内部添加桌面小组件, 只支持android 8.0以上
     */
    fun addWidgetByApp(context: Context, callback: (Int) -> Unit = {}) {
        // Below Android 8.0, or on any ROM not matched below, nothing happens and the callback is
        // never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (RomUtils.isHuawei() ||
                RomUtils.isOppo() ||
                Strings.decrypt("") == RomUtils.getRomInfo().name
            ) {
                requestPinWidget(context, callback)
            }
        }

    }


    private fun requestPinWidget(context: Context, callback: (Int) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = context.getSystemService(AppWidgetManager::class.java)
            val myProvider = ComponentName(context, AppWidgetDynamicWallpaper::class.java)
            // If the launcher cannot pin widgets, no request is made and the callback is not
            // called.
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                val pi = AddWidgetRequestCode.PUSH
                // The broadcast goes back to this app's own package once pinning succeeds; with
                // FLAG_UPDATE_CURRENT a later request with the same code replaces the extras of
                // the earlier one.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    pi.code,
                    Intent().apply {
                        `package` = context.packageName
                        action = Strings.decrypt("")
                        putExtra(Strings.decrypt(""), pi.code)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                appWidgetManager.requestPinAppWidget(myProvider, null, pendingIntent)
                EventTracker3.trackEvent(
                    Strings.decrypt(""),
                    EventTracker3.createEvent(
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        eScene = Strings.decrypt(""),
                        eContent = pi.des.toString()
                    )
                )
                // The callback gets 200 as soon as the request is sent, not when the user confirms
                // the widget.
                callback.invoke(200)
            }
        }
    }

    /**
     * Returns a new default WidgetBean when nothing is saved or the JSON fails to parse; each call
     * returns a new object.
     */
    fun getWidgetBean(): WidgetBean {
        var widgetBean = WidgetBean()
        val sp = SPUtils.getInstance()
        val json = sp.getString(widgetBeanKey)
        if (!TextUtils.isEmpty(json)) {
            try {
                widgetBean = GsonUtils.fromJson<WidgetBean>(json, WidgetBean::class.java)
            } catch (e: Exception) {
                Tag.log(Strings.decrypt(""))
            }
        }
        return widgetBean
    }

    fun updateAllWidgets(context: Context, widgetBean: WidgetBean) {
        Tag.log(Strings.decrypt(""))
        // Saved first so widgets loaded or added later also start from the new bean.
        saveWidgetBean(widgetBean)
        if (remoteViewsMap.isNotEmpty()) {
            remoteViewsMap.keys.forEach { appWidgetId ->
                Tag.log("${Strings.decrypt("")}$appWidgetId")
                remoteViewsMap[appWidgetId]?.let { it ->
                    Tag.log("${Strings.decrypt("")}${it.widgetBean}")
                    // Each widget keeps its own bean and id and takes only customBean from the new
                    // one; its views are rebuilt, pushed and replace the old map entry.
                    val newRemoteViews = it.widgetBean.apply {
                        this.appWidgetId = appWidgetId
                        this.customBean = widgetBean.customBean
                    }.let {
                        RemoteViewsFactory.create(context, it)
                    }
                    newRemoteViews.updateAll()
                    remoteViewsMap[appWidgetId] = newRemoteViews
                }
            }
        }
    }

    /**
     * Overwrites the single saved bean; cached views are not changed here.
     */
    fun saveWidgetBean(bean: WidgetBean) {
        val json = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(widgetBeanKey, json)
    }

}
