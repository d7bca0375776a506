/*
 * Keeps an in-memory map from app widget id to its remote views, mirrored as a JSON list of
 * WidgetBean in SPUtils preferences under savedWidgetsKey. Adding, binding and removing widgets
 * update both the map and the stored list. WidgetService is started while widgets exist and
 * stopped once the last one is removed. reloadWidgets rebuilds the map from preferences, and
 * scheduleWidgetRefresh redraws due widgets on the UI thread. pinWidget parks a bean that the next
 * addWidget call adopts under the id the widget actually receives.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.AddWidgetRequestCode
import com.dalritro.pipi.wallpaper.widget.App21Widget
import com.dalritro.pipi.wallpaper.widget.App22Widget
import com.dalritro.pipi.wallpaper.widget.App42Widget
import com.dalritro.pipi.wallpaper.widget.App44Widget
import com.dalritro.pipi.wallpaper.widget.WidgetService
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import java.util.Collections
import java.util.HashMap
import unnamed.Strings.decrypt

object WidgetManager {

    /**
     * 是否从Launcher启动
     */
    @JvmField
    val extraFromLauncher: String = decrypt("")

    @JvmField
    val actionWidgetAdded: String = decrypt("")

    @JvmField
    val actionPinWidget: String = decrypt("")

    @JvmField
    val savedWidgetsKey: String = decrypt("")

    @JvmField
    val actionWidgetRemoved: String = decrypt("")

    @JvmField
    val actionWidgetUpdated: String = decrypt("")

    @JvmField
    val actionPinWidgetByCode: String = decrypt("")

    /**
     * The synchronized wrapper makes each single get, put and remove atomic. Values are nullable,
     * and null entries are skipped when refreshing.
     */
    private val widgetViews = Collections.synchronizedMap(HashMap<Int, BaseRemoteViews?>())

    /**
     * pinWidget sets this and addWidget consumes it once. It holds one bean, so a second pin
     * before the widget is added replaces the first.
     */
    private var pendingBean: WidgetBean? = null

    private fun loadSavedWidgets(context: Context) {
        // Preferences are read only when the map is empty, so repeated reloads do not recreate
        // views already in memory.
        if (widgetViews.isEmpty()) {
            val json = SPUtils.getInstance().getString(savedWidgetsKey)
            Tag.logDefault(decrypt("") + json)

            if (!TextUtils.isEmpty(json)) {
                val beans: ArrayList<WidgetBean> = GsonUtils.fromJson(json, GsonUtils.getListType(WidgetBean::class.java))
                for (bean in beans) {
                    Tag.logDefault(decrypt("") + bean)
                    // If the stored list repeats an id, the later bean's views overwrite the
                    // earlier entry.
                    widgetViews[bean.appWidgetId] = RemoteViewsFactory.createRemoteViews(context, bean)
                }
            }
        }

        // The service starts whenever any widget is known, whether just loaded or already in
        // memory.
        if (widgetViews.isNotEmpty()) {
            startWidgetService(context)
        }
    }

    /**
     * 按计时刷新到期的小部件
     */
    private fun refreshViewsForTick(tick: Int) {
        // The item count acts as a period: with 3 items, ticks 0, 3 and 6 refresh and the rest are
        // skipped. A count of 0 is skipped before the modulo, which avoids division by zero.
        for ((_, views) in widgetViews) {
            if (views == null || views.getItemCount() == 0) continue
            if (tick % views.getItemCount() != 0) continue
            // Image-enabled widgets are rebuilt through bindWidget, which creates fresh views,
            // replaces the map entry and persists the bean. Other widgets only refresh their
            // existing views.
            if (views.isImageEnabled()) {
                bindWidget(views.context, views.widgetBean.appWidgetId, views.widgetBean)
            } else {
                views.refresh()
            }
        }
    }

    /**
     * 存储用户设置的组件信息
     */
    private fun saveWidgetToPrefs(bean: WidgetBean) {
        // Beans still carrying id -1 are never written to preferences.
        if (bean.appWidgetId == -1) return
        Tag.logDefault(decrypt("")+ bean)
        val json = SPUtils.getInstance().getString(savedWidgetsKey)
        if (!TextUtils.isEmpty(json)) {
            val beans: ArrayList<WidgetBean> = GsonUtils.fromJson(json, GsonUtils.getListType(WidgetBean::class.java))
            var remove: WidgetBean? = null
            // The loop keeps the last bean with a matching id. Only that bean is removed before
            // the new one is appended, so the list ends with the newest bean for this id.
            for (w in beans) {
                if (w.appWidgetId == bean.appWidgetId) {
                    remove = w
                }
            }
            if (remove != null) {
                beans.remove(remove)
            }
            beans.add(bean)

            val t = GsonUtils.toJson(beans)
            SPUtils.getInstance().put(savedWidgetsKey, t)
        } else {
            val beans = ArrayList<WidgetBean?>()
            beans.add(bean)
            val t = GsonUtils.toJson(beans)
            SPUtils.getInstance().put(savedWidgetsKey, t)
        }
    }

    private fun setPendingBean(pendingBean: WidgetBean?) {
        this.pendingBean = pendingBean
    }

    fun stopWidgetService(context: Context) {
        val statusBar = Intent(context, WidgetService::class.java)
        context.stopService(statusBar)
    }

    fun bindWidget(context: Context, widgetId: Int, bean: WidgetBean) {
        // This mutates the caller's bean, so the id that is saved matches the widget being bound.
        bean.appWidgetId = widgetId

        val views: BaseRemoteViews = RemoteViewsFactory.createRemoteViews(context, bean)
        widgetViews[widgetId] = views
        views.updateAll()
        saveWidgetToPrefs(bean)
    }

    fun scheduleWidgetRefresh(tick: Int) {
        ThreadUtils.runOnUiThread { refreshViewsForTick(tick) }
    }

    fun isLaunchedFromLauncher(intent: Intent): Boolean {
        // Returns false when the extra is absent.
        return intent.getBooleanExtra(extraFromLauncher, false)
    }

    fun requestPinAppWidget(context: Context, clazz: Class<*>, code: AddWidgetRequestCode) {
        // The pinning API needs Android O (API 26). Earlier versions return silently, with no
        // request and no tracking event.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val appWidgetManager: AppWidgetManager = context.getSystemService(AppWidgetManager::class.java)
        val componentName = ComponentName(context, clazz)
        if (appWidgetManager.isRequestPinAppWidgetSupported) {
            // The request code equals code.code, so each code gets its own PendingIntent. Reusing
            // a code with FLAG_UPDATE_CURRENT replaces the extras of the existing one.
            val requestCode = code.code

            val intent = Intent()
            // Limits the broadcast to this app's own package.
            intent.setPackage(context.getPackageName())
            intent.setAction(actionPinWidgetByCode)
            intent.putExtra(decrypt(""), code.code)

            val pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            appWidgetManager.requestPinAppWidget(componentName, null, pendingIntent)

            // The tracking event is logged only after a pin request has actually been made.
            EventTracker3.log(decrypt(""),
                    EventTracker3.buildEvent(decrypt(""),
                            decrypt(""),
                            null,
                            decrypt(""),
                            code.des.toString(),
                            null,
                            0,
                            null,
                            null,
                            null,
                            null,
                            0,
                            null))
        }
    }

    fun addWidget(context: Context, bean: WidgetBean) {
        // For a known id, this redraws the existing views and returns. It leaves pendingBean,
        // preferences and the service untouched.
        if (widgetViews.containsKey(bean.appWidgetId)) {
            val views: BaseRemoteViews? = widgetViews[bean.appWidgetId]
            views?.updateAll()
            return
        }
        var wWidgetBean = bean
        val tBean = pendingBean
        // A bean parked by pinWidget takes over the incoming id and is then cleared. Only the
        // first new widget after a pin receives it.
        if (tBean != null) {
            tBean.appWidgetId = wWidgetBean.appWidgetId
            pendingBean = null
            wWidgetBean = tBean
        }
        val views: BaseRemoteViews = RemoteViewsFactory.createRemoteViews(context, wWidgetBean)
        views.updateAll()

        widgetViews[wWidgetBean.appWidgetId] = views
        saveWidgetToPrefs(wWidgetBean)

        // Started after saving, so the service runs once at least one widget exists.
        startWidgetService(context)
    }

    fun reloadWidgets(context: Context) {
        loadSavedWidgets(context)
    }

    /**
     * 直接添加组件到桌面
     */
    fun pinWidget(context: Context, bean: WidgetBean, r: Callback2<Int>? = null) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val appWidgetManager: AppWidgetManager = context.getSystemService(AppWidgetManager::class.java)

        // Sizes not listed below fall back to the 2x2 class. For example, rowNum 1 with colNum 4
        // uses App22Widget.
        var widgetClass: Class<*> = App22Widget::class.java
        if (bean.rowNum == 1 && bean.colNum == 2) {
            widgetClass = App21Widget::class.java
        } else if (bean.rowNum == 2 && bean.colNum == 2) {
            widgetClass = App22Widget::class.java
        } else if (bean.rowNum == 2 && bean.colNum == 4) {
            widgetClass = App42Widget::class.java
        } else if (bean.rowNum == 4 && bean.colNum == 4) {
            widgetClass = App44Widget::class.java
        }

        val componentName = ComponentName(context, widgetClass)
        if (appWidgetManager.isRequestPinAppWidgetSupported) {
            val intent = Intent()
            // A null name is sent as an empty string rather than left out.
            intent.putExtra(decrypt(""), if (bean.name == null) "" else bean.name)
            intent.setAction(actionPinWidget)

            // Every pin request uses the fixed request code 20000 with FLAG_UPDATE_CURRENT.
            // Successive requests therefore share one PendingIntent, and the latest extras win.
            val pendingIntent = PendingIntent.getBroadcast(context, 20000, intent, PendingIntent.FLAG_UPDATE_CURRENT)

            // The bean is parked before the request, so a later addWidget call can pick it up.
            setPendingBean(bean)
            appWidgetManager.requestPinAppWidget(componentName, null, pendingIntent)
            // The callback receives 200 as soon as the request is issued, not when the widget is
            // placed. It is not called when pinning is unsupported.
            if (r != null) r.call(200)
        }
    }

    /**
     * 构建打开MyLauncherActivity的Intent
     */
    fun createLauncherIntent(context: Context): Intent {
        val intent = Intent(context, MyLauncherActivity::class.java)
        // NEW_TASK is required to start an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(extraFromLauncher, true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * 启动WidgetService
     */
    fun startWidgetService(context: Context) {
        // Exceptions from startService are swallowed. One example is the IllegalStateException
        // newer Android versions throw for background service starts.
        try {
            val statusBar = Intent(context, WidgetService::class.java)
            context.startService(statusBar)
        } catch (e: Exception) {
        }
    }

    fun removeWidget(context: Context?, widgetId: Int) {
        // The widget is removed from memory first, so the emptiness check below reflects this
        // removal.
        widgetViews.remove(widgetId)

        val ret = SPUtils.getInstance().getString(savedWidgetsKey)
        if (!TextUtils.isEmpty(ret)) {
            val beans: ArrayList<WidgetBean> = GsonUtils.fromJson(ret, GsonUtils.getListType(WidgetBean::class.java))
            var remove: WidgetBean? = null
            for (w in beans) {
                if (w.appWidgetId == widgetId) {
                    remove = w
                }
            }
            // As in saveWidgetToPrefs, only the last bean with a matching id is removed. The list
            // is rewritten even when no bean matched.
            if (remove != null) beans.remove(remove)
            val t = GsonUtils.toJson(beans)
            SPUtils.getInstance().put(savedWidgetsKey, t)
        }

        // The service stops only when no widgets remain and a context is given. A null context
        // leaves the service running.
        if (widgetViews.isEmpty() && context != null) {
            stopWidgetService(context)
        }
    }
}
