/*
 * Keeps one controller per placed home-screen widget id and keeps those controllers in step with
 * the widget database. initialize compares the ids the system reports for each provider class with
 * the stored WidgetState rows. It deletes rows whose widget is gone, observes and renders the
 * rest, and draws a default view for placed ids that have no row. Both widgetControllers and
 * liveDataObservers are keyed by widget id: updateWidget creates and caches a controller on first
 * use, and removeWidgets tears down both entries and stops the background services once no rows
 * remain.
 */
package com.dalritro.pipi.wallpaper.widget_new

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.ArrayMap

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetService
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.monitor.DeviceStatusMonitor
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget12Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget21Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget42Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget44Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget46Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.PinAppWidgetReceiver
import com.dalritro.pipi.wallpaper.widget_new.step.StepService
import com.dalritro.pipi.wallpaper.widget_new.utils.distinctUntilChanged
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager

import kotlin.jvm.JvmStatic

import unnamed.DefaultWidgetProvider
import unnamed.ExecEntity
import unnamed.AdLogger
import unnamed.StringDecoder
import unnamed.AppWidgetBase
import unnamed.WidgetState

/**
 * 桌面小部件管理者
 */
object NewAppWidgetManager {
    private val TAG = StringDecoder.decode("")
    /**
     * Widget id to live controller. Only updateWidget adds entries and only removeWidgets removes
     * them; onReceive, loadWidgets and onWidgetDataChanged treat a missing entry as "not rendered
     * yet" and do nothing.
     */
    private val widgetControllers = ArrayMap<Int, AppWidgetBase>()
    /**
     * At most one binding per widget id, because listenDesktopAppWidget unobserves and drops any
     * earlier binding before storing a new one.
     */
    private val liveDataObservers = androidx.collection.ArrayMap<Int, ObserverBinding>()
    /**
     * Set only at the very end of initialize, so an exception part way through leaves it false and
     * the next call repeats the whole pass.
     */
    private var initialized = false

    /**
     * Keeps the LiveData and the exact observer instance together so the same observer can be
     * removed later. observeForever is tied to no lifecycle, so each observe must be matched by
     * unobserve or the observer stays registered.
     */
    data class ObserverBinding(
        val liveData: LiveData<WidgetState?>,
        val observer: Observer<WidgetState?>,
    ) {
        fun observe() {
            liveData.observeForever(observer)
        }

        fun unobserve() {
            liveData.removeObserver(observer)
        }
    }
    /**
     * Goes through startWidgetService, which swallows start failures, so callers get no error if a
     * service could not start.
     */
    fun startServices(context: Context) {
        startWidgetService(context)
    }
    // 设备状态监控器
    private val deviceStatusMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DeviceStatusMonitor()
    }


    fun isAvailable() = true

    /**
     * Called only from removeWidgets, once the widget table is empty.
     */
    private fun stopServices(context: Context) {
        context.stopService(Intent(context, WidgetService::class.java))
        context.stopService(Intent(context, StepService::class.java))
    }

    private fun startWidgetService(context: Context) {
        // startService can throw, for example when the app is not allowed to start a background
        // service. Because the step service start sits inside the same try, a failure for
        // WidgetService also skips StepService here.
        try {
            context.startService(Intent(context, WidgetService::class.java))
            startStepService(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startStepService(context: Context) {
        try {
            context.startService(Intent(context, StepService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onEnabled(context: Context) {

    }

    /**
     * A null context or manager makes the whole call a no-op. Each id gets a fresh observer that
     * replaces any earlier one, and the services are started even when the id array is null or
     * empty.
     */
    fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        if (context == null) return
        if (appWidgetManager == null) return
        appWidgetIds?.forEach {
            listenDesktopAppWidget(context, appWidgetManager, it)
        }
        startWidgetService(context)
    }

    fun onReceive(context: Context, intent: Intent) {
        // The widget id is read from an int extra that defaults to 0. If no controller is cached
        // for the resulting id, the intent is silently dropped.
        val appWidgetId = intent.getIntExtra(StringDecoder.decode(""), 0)
        val controller = widgetControllers[appWidgetId] ?: return
        controller.dispatchIntent(context, intent)
    }

    fun getDeviceStatus() = deviceStatusMonitor.getStateSnapshot()

    @JvmStatic
    fun release() {
        // Only forces the monitor to refresh; cached controllers and observers are left in place.
        deviceStatusMonitor.forceUpdate()
    }

    /**
     * Each id has its row deleted, its observer removed and its controller released. If a null
     * value for the deleted row does reach the observer, it only logs.
     */
    fun removeWidgets(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            val widgetState = AppWidgetDatabase.getInstance().getWidgetDao().getById(appWidgetId)
            if (widgetState != null) AppWidgetDatabase.getInstance().getWidgetDao().deleteWidget(widgetState)

            liveDataObservers[appWidgetId]?.unobserve()
            liveDataObservers.remove(appWidgetId)

            widgetControllers.remove(appWidgetId)?.release()
        }

        // Services stop only when the table is empty, e.g. removing 2 of 3 widgets keeps them
        // running.
        if (AppWidgetDatabase.getInstance().getWidgetDao().getAllWidgets().isEmpty()) {
            stopServices(context)
        }
    }

    fun loadWidgets(context: Context) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<WidgetState>>() {
            override fun doInBackground(): List<WidgetState> {
                // Runs on an IO thread. It collects the ids of entries whose code is one of the
                // two 46 types and then loads widget rows using those ids.
                val entryIds =
                    AppWidgetDatabase.getInstance().getEntryDao().getWidgetsByCodes(
                        listOf(
                            WidgetType.Super_QuasiObject_46.code,
                            WidgetType.Super_Gossip_46.code
                        )
                    ).map {
                        it.id
                    }
                return AppWidgetDatabase.getInstance().getWidgetDao().getByWidgetIds(entryIds)
            }

            override fun onSuccess(result: List<WidgetState>?) {
                // A null result, a failure and a cancel all end with nothing refreshed.
                result ?: return
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Only widgets that already have a cached controller are re-rendered; rows for
                // widgets never rendered are skipped.
                result.forEach { widgetState ->
                    if (widgetControllers[widgetState.widgetId] != null) {
                        updateWidget(context, appWidgetManager, widgetState.widgetId)
                    }
                }
            }

            override fun onCancel() {
            }

            override fun onFail(t: Throwable?) {
            }
        })
    }

    fun onWidgetDataChanged(
        context: Context,
        widgetName: String,
        appWidgetId: Int,
        extraResIdId: Int,
    ) {
        // Only these type codes react to data changes; any other widgetName returns at once.
        val updateWidgets = listOf(
            WidgetType.Creativity_Fan1_22.code,
            WidgetType.Creativity_Fan2_22.code,
            WidgetType.Creativity_Fan3_22.code,
            WidgetType.Creativity_Record1_22.code,
            WidgetType.XPanel_Dial_Macaron.code,
            WidgetType.XPanel_Dial_Taikongren.code,
            WidgetType.Picture_Shake_Avatar_22.code,
            WidgetType.Picture_Scroll_42.code,
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code,
        )
        if (!updateWidgets.contains(widgetName)) {
            return
        }
        // A widget without a cached controller has not been rendered yet, so no update is forced
        // here.
        if (widgetControllers[appWidgetId] == null) {
            return
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        updateWidget(context, appWidgetManager, appWidgetId)
    }

    /**
     * Returns false, with no side effects, below API 26 or when the launcher cannot pin widgets.
     * True means the request was handed to the launcher, not that the user accepted it.
     */
    fun requestPinWidget(context: Context, entity: ExecEntity): Boolean {
        val appWidgetManager =
            AppWidgetManager.getInstance(MainApplication.getAppInstance())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && appWidgetManager.isRequestPinAppWidgetSupported
        ) {
            // The entity category picks the provider class, which fixes the widget size. Any
            // category that matches none of the branches falls back to AppWidget22Provider.
            val componentName = when (entity.category) {
                StringDecoder.decode("") -> {
                    ComponentName(context, AppWidget42Provider::class.java)
                }

                StringDecoder.decode("") -> {
                    ComponentName(context, AppWidget44Provider::class.java)
                }

                StringDecoder.decode("") -> {
                    ComponentName(context, AppWidget46Provider::class.java)
                }

                StringDecoder.decode("") -> {
                    ComponentName(context, AppWidget21Provider::class.java)
                }

                StringDecoder.decode("") -> {
                    ComponentName(context, AppWidget12Provider::class.java)
                }

                else -> {
                    ComponentName(context, AppWidget22Provider::class.java)
                }
            }

            // The callback carries the entity name and id to PinAppWidgetReceiver. With fixed
            // request code 20000 and FLAG_UPDATE_CURRENT, repeated requests share one
            // PendingIntent whose extras are replaced, so only the latest entity is delivered.
            val intent = Intent(context, PinAppWidgetReceiver::class.java).apply {
                putExtra(StringDecoder.decode(""), entity.name)
                putExtra(StringDecoder.decode(""), entity.id)
                action = StringDecoder.decode("")
            }
            appWidgetManager.requestPinAppWidget(
                componentName,
                null,
                PendingIntent.getBroadcast(
                    context,
                    20000,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            return true
        }
        return false
    }

    /**
     * 绑定当前组件到数据
     */
    fun bindWidget(context: Context, entity: ExecEntity, appWidgetId: Int): Boolean {
        // Returns true even when saveWidgetRecord inserts nothing because the entry id is unknown.
        saveWidgetRecord(entity.id, appWidgetId)
        return true
    }

    fun initialize(context: Context) {
        if (initialized) return

        // The monitor is started before any widget is rendered.
        deviceStatusMonitor.start(context)

        val appWidgetManager = AppWidgetManager.getInstance(context)

        // Rows are read before cleanup so that stale ones can be found by comparison.
        val allWidgets = AppWidgetDatabase.getInstance().getWidgetDao().getAllWidgets()

        AdLogger.log(
            TAG,
            StringDecoder.decode(""),
        )
        AdLogger.log(
            TAG,
            "${StringDecoder.decode("")}${allWidgets.asSequence().map {
                it.widgetId
            }.joinToString(StringDecoder.decode(""))}"
        )
        val retainWidgetIds = mutableListOf<Int>()
        // Ids the system currently has placed for each provider class; these decide which stored
        // rows survive.
        val widgets = mapOf(
            AppWidget12Provider::class.java to
                appWidgetManager.getAppWidgetIds(
                    ComponentName(
                        context,
                        AppWidget12Provider::class.java,
                    ),
                ),
            AppWidget21Provider::class.java to
                appWidgetManager.getAppWidgetIds(
                    ComponentName(
                        context,
                        AppWidget21Provider::class.java,
                    ),
                ),
            AppWidget22Provider::class.java to
                appWidgetManager.getAppWidgetIds(
                    ComponentName(
                        context,
                        AppWidget22Provider::class.java,
                    ),
                ),
            AppWidget42Provider::class.java to
                appWidgetManager.getAppWidgetIds(
                    ComponentName(
                        context,
                        AppWidget42Provider::class.java,
                    ),
                ),
            AppWidget44Provider::class.java to
                appWidgetManager.getAppWidgetIds(
                    ComponentName(
                        context,
                        AppWidget44Provider::class.java,
                    ),
                ),
            AppWidget46Provider::class.java to
                appWidgetManager.getAppWidgetIds(
                    ComponentName(
                        context,
                        AppWidget46Provider::class.java,
                    ),
                ),
        )

        widgets.keys.forEach { providerClass ->
            val ids = widgets[providerClass] ?: return@forEach
            retainWidgetIds.addAll(ids.toList())
        }
        AdLogger.log(
            TAG,
            StringDecoder.decode(""),
        )
        AdLogger.log(
            TAG,
            "${StringDecoder.decode("")}${retainWidgetIds.joinToString(StringDecoder.decode(""))}"
        )

        // Example: rows exist for ids 5, 7 and 9 and the system reports 5 and 9, so the row for 7
        // is deleted.
        val invalidWidgets = allWidgets.filter {
            !retainWidgetIds.contains(it.widgetId)
        }
        invalidWidgets.forEach {
            AppWidgetDatabase.getInstance().getWidgetDao().deleteWidget(it)
        }

        AdLogger.log(
            TAG,
            "${StringDecoder.decode("")}${invalidWidgets.asSequence().map {
                it.widgetId
            }.joinToString(StringDecoder.decode(""))}"
        )

        // The table is read again after the deletes. Every surviving row gets an observer and is
        // rendered right away, which also caches its controller.
        val widgetsAfterClear =
            AppWidgetDatabase.getInstance().getWidgetDao().getAllWidgets()

        widgetsAfterClear.forEach { widgetState ->
            listenDesktopAppWidget(context, appWidgetManager, widgetState.widgetId)
            updateWidget(context, appWidgetManager, widgetState.widgetId)
        }

        // Maps each provider to a category for default views. AppWidget46Provider reaches the else
        // branch, whose literal "" makes the isEmpty check skip it, so placed 4x6 widgets without
        // rows get no default view.
        widgets.keys.forEach { providerClass ->
            val roomCategory = when (providerClass) {
                AppWidget12Provider::class.java -> {
                    StringDecoder.decode("")
                }

                AppWidget21Provider::class.java -> {
                    StringDecoder.decode("")
                }

                AppWidget22Provider::class.java -> {
                    StringDecoder.decode("")
                }

                AppWidget42Provider::class.java -> {
                    StringDecoder.decode("")
                }

                AppWidget44Provider::class.java -> {
                    StringDecoder.decode("")
                }

                else -> {
                    ""
                }
            }

            if (roomCategory.isEmpty()) {
                return@forEach
            }

            refreshDefaultAppWidget(
                context,
                roomCategory,
                widgetsAfterClear,
                widgets[providerClass] ?: return@forEach,
            )
        }

        AirpodsManager.INSTANCE.startServiceIfConfigured()
        // Only the step service is started here; WidgetService is not.
        startStepService(context)

        initialized = true
    }

    /**
     * Renders a fallback for ids the system has placed that have no row in allWidgets. Example:
     * provider ids [3, 4] with a row only for 3 means 4 gets the default view.
     */
    private fun refreshDefaultAppWidget(
        context: Context,
        category: String,
        allWidgets: List<WidgetState>,
        appWidgetIds: IntArray,
    ) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetMap = HashMap<Int, WidgetState>()
        allWidgets.forEach {
            widgetMap[it.widgetId] = it
        }
        val invalidWidgetIds = mutableListOf<Int>()
        appWidgetIds.forEach { widgetId ->
            if (widgetMap[widgetId] == null) {
                invalidWidgetIds.add(widgetId)
            }
        }
        AdLogger.log(
            TAG,
            "${StringDecoder.decode("")}$category${StringDecoder.decode("")}${
            invalidWidgetIds.asSequence().map {
                it
            }.joinToString(StringDecoder.decode(""))
            }",
        )

        // One entity and one timestamp are shared by all fallback widgets of this category. The
        // WidgetState is built in memory only and never inserted.
        val entityInsert = ExecEntity(category = category)
        val time = System.currentTimeMillis()
        invalidWidgetIds.forEach { invalidWidgetId ->
            val insertState = WidgetState(invalidWidgetId, entityInsert.id, time)

            // The observer stays registered, so when a row for this id appears later, updateWidget
            // renders the real widget.
            listenDesktopAppWidget(context, appWidgetManager, insertState.widgetId)

            // The controller is attached, used for one update and released, and is never cached.
            // Until a real row exists, onReceive ignores this id.
            val controller = DefaultWidgetProvider(invalidWidgetId, entityInsert)
            controller.attach()
            controller.update(context, appWidgetManager, insertState, entityInsert)
            controller.release()
        }
    }

    /**
     * Runs the lookup and insert on the calling thread, and inserts only when the entry exists; an
     * unknown entry id is ignored without error.
     */
    fun saveWidgetRecord(appEntityId: Int, appWidgetId: Int) {
        val entity = AppWidgetDatabase.getInstance().getEntryDao().getWidgetById(appEntityId)
        if (entity != null) {
            val widgetId = WidgetState(appWidgetId, appEntityId, System.currentTimeMillis())
            AppWidgetDatabase.getInstance().getWidgetDao().insert(widgetState = widgetId)
        }
    }

    private fun listenDesktopAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
    ) {
        liveDataObservers[appWidgetId]?.unobserve()
        liveDataObservers.remove(appWidgetId)

        // lateinit lets the observer lambda log its own binding; it is assigned before observe is
        // called, so the lambda never reads it uninitialized.
        lateinit var observerBinding: ObserverBinding

        // A null value means no row for this id, which only logs. A matching row triggers a full
        // re-render through updateWidget.
        val observer = Observer<WidgetState?> setObserver@{ widgetState ->
            if (widgetState == null) {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
                AdLogger.log(
                    StringDecoder.decode(""),
                    "${StringDecoder.decode("")}${appWidgetId}${StringDecoder.decode("")}${observerBinding}",
                )
                return@setObserver
            }
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""))
            AdLogger.log(
                StringDecoder.decode(""),
                "${StringDecoder.decode("")}${widgetState.widgetId}${StringDecoder.decode("")}${appWidgetId}${StringDecoder.decode("")}${observerBinding}",
            )
            if (widgetState.widgetId == appWidgetId) {
                updateWidget(context, appWidgetManager, appWidgetId)
            }
        }
        observerBinding = ObserverBinding(
            AppWidgetDatabase.getInstance().getWidgetDao()
                .observeWidget(appWidgetId = appWidgetId).distinctUntilChanged(),
            observer,
        )
        AdLogger.log(TAG, StringDecoder.decode(""))
        AdLogger.log(TAG, "${StringDecoder.decode("")}${appWidgetId}${StringDecoder.decode("")}${observerBinding}")

        // Registration happens before the binding is stored, so the binding in the map is always
        // one that is actively observing.
        observerBinding.observe()
        liveDataObservers[appWidgetId] = observerBinding
    }

    /**
     * Returns quietly if the row or its entry is missing.
     */
    private fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int) {
        val widgetState: WidgetState =
            AppWidgetDatabase.getInstance().getWidgetDao().getById(widgetId) ?: run {
                return
            }
        val entityEntry: ExecEntity =
            AppWidgetDatabase.getInstance().getEntryDao().getAnyWidgetById(widgetState.entryId) ?: run {
                return
            }
        // The first call creates, attaches and caches the controller. Later calls reuse it and
        // only pass in the fresh state and entry, so a changed entry does not produce a new
        // controller type.
        val controller = widgetControllers[widgetId] ?: run {
            AppWidgetBase.Factory.create(context, widgetState, entityEntry)
                .apply {
                    attach()
                    widgetControllers[widgetId] = this
                }
        }
        Tag.log(
            StringDecoder.decode("") + controller,
            TAG,
        )
        controller.update(context, appWidgetManager, widgetState, entityEntry)
    }

}
