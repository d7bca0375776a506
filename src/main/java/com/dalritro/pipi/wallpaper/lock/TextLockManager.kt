/*
 * A singleton that switches the text lock on and off, stores the chosen wallpaper bean and a list
 * of package names in preferences, and holds a weak reference to the binder of the bound
 * TextLockService. Setting a lock runs checkPermission, then ensureBeanDownloaded, then
 * openTextLock, which sets the enabled flag, saves the bean, binds the service and saves the
 * package list from appInfoList. Later, onAppStateChanged checks each package it is given against
 * that list. On a match it asks the binder to show, limited by lastCheckTime and minIntervalMs;
 * otherwise it asks the binder to hide. Permission results reach the caller through
 * pendingCallback, which invokeGrantedCallback or invokeFailedCallback fires once and then clears.
 */
package com.dalritro.pipi.wallpaper.lock

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.decorate.DecorateAccessibilityService
import com.dalritro.pipi.wallpaper.decorate.PermissionForDecorateViewActivity
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.dialog.Permission4TextLockDialog
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import unnamed.AppPrefs2
import unnamed.AppUserManager
import unnamed.Callback2
import unnamed.DialogHelper
import unnamed.PageInfoProvider
import unnamed.StateListener
import unnamed.Strings
import java.io.File
import java.lang.ref.WeakReference

/**
 * 基于 TextLockService 的“文字锁”核心管理器（单例）。
 *
 * 主要职责：
 * 1. 维护文字锁功能的启停状态；
 * 2. 托管与 [TextLockService] 的绑定；
 * 3. 管理权限检查、前后台切换触发刷新、参数持久化等逻辑。
 */
object TextLockManager {
    private val KEY_BEAN_JSON = Strings.decrypt("")
    private val KEY_ENABLED = Strings.decrypt("")
    private val KEY_RESERVED = Strings.decrypt("")
    private val KEY_SHOWN = Strings.decrypt("")
    private val KEY_LAST_PACKAGE = Strings.decrypt("")
    private val KEY_LAST_SCENE = Strings.decrypt("")
    private val KEY_SEARCH_TEXT = Strings.decrypt("")
    private val KEY_APP_LIST = Strings.decrypt("")
    private val KEY_SERVICE_STARTED = Strings.decrypt("")
    private val KEY_PERMISSION_GRANTED = Strings.decrypt("")

    /**
     * Only updateLastCheckTime moves this forward, and refreshTextLock just reads it. Until
     * something calls updateLastCheckTime, every refresh counts as due, because the starting value
     * is 0.
     */
    private var lastCheckTime = 0L

    /** 持有 TextLockService 暴露出来的 Binder，便于直接调用 show() / hide()。 */
    var binderRef: WeakReference<TextLockService.TextLockBinder>? = null

    /**
     * Holds at most one callback. A new requestAccessibilityPermission call replaces an earlier
     * one without firing it.
     */
    private var pendingCallback: PermissionCallback? = null

    private var minIntervalMs: Long = 1000

    fun setMinInterval(value: Long) {
        // Clamps to a minimum of one second: 500 becomes 1000, while 3000 stays 3000.
        minIntervalMs = if (value < 1000) 1000 else value
    }

    /**
     * Loads lazily. The first read after a restart parses the bean JSON from preferences, and an
     * empty stored string gives null. A parse failure is swallowed by runCatching and leaves the
     * field null, so the next read tries again. Only openTextLock assigns it.
     */
    var cachedBean: WallPaperBean? = null
        get() {
            if (null == field) {
                val jsonStr = SPUtils.getInstance().getString(KEY_BEAN_JSON)
                if (TextUtils.isEmpty(jsonStr)) return null
                kotlin.runCatching {
                    field = GsonUtils.fromJson(jsonStr, WallPaperBean::class.java)
                }
                return field
            }
            return field
        }
        private set

    /**
     * Set from outside this object and read only when openTextLock saves the package list. A null
     * list is saved as an empty JSON array.
     */
    var appInfoList: ArrayList<AppInfoBean>? = null

    interface PermissionCallback {
        fun onGranted()
        fun onFailed()
    }


    /**
     * Shared by every bindTextLockService call. The cast assumes the service returns a
     * TextLockService.TextLockBinder and throws ClassCastException for any other IBinder. A
     * disconnect only logs.
     */
    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.log(Strings.decrypt(""))
            val binder = service as TextLockService.TextLockBinder
            binderRef = WeakReference(binder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Tag.log(Strings.decrypt(""))
        }
    }


    // 对象绑定
    private fun bindTextLockService(context: Context) {
        val intentService = Intent(context, TextLockService::class.java)
        // BIND_AUTO_CREATE starts the service if needed, but the binder arrives later in
        // onServiceConnected. A getBinder call right after this can still return null.
        context.bindService(intentService, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * 打开文字锁（无论权限如何）
     * - 启用文字锁，保存 cachedBean，绑定服务
     * - 设置壁纸并上报场景
     * - 打开时同时保存应用包名列表（用于后续后台切换触发刷新）
     * - 标记已授予过权限
     */
    fun openTextLock(context: Activity, bean: WallPaperBean, function: () -> Unit = {}) {
        // This does not check permissions itself; setTextLock runs checkPermission and the
        // download before calling it. The bean is kept in memory and in preferences, so the
        // cachedBean getter can restore it when the in-memory copy is lost.
        enableTextLock()

        cachedBean = bean
        val beanJson = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(KEY_BEAN_JSON, beanJson)

        bindTextLockService(context)
        WallPaperModuleHelper.callBySetSuccessful(
            context, SetSuccessScene.TEXT_LOCK, bean, PageInfoProvider.getPageTag(context)
        )
        // Turns the current appInfoList into the package list that onAppStateChanged matches
        // against.
        persistAppInfoList()
        markPermissionGranted()

        function()
    }

    /**
     * 检查文字锁是否已启用
     */
    fun isEnabled(): Boolean {
        return SPUtils.getInstance().getBoolean(KEY_ENABLED, false)
    }

    /**
     * 根据当前包名刷新或隐藏文字锁
     * - 若启用过文字锁：根据当前包名决定是否刷新或隐藏
     */
    fun onAppStateChanged(pkg: String) {
        // Nothing happens while the lock is disabled. For example, with the stored list ["a.b"],
        // pkg "a.b" triggers a throttled show and any other package triggers hide.
        if (isEnabled()) {
            if (pkg in getAppPackageNames()) {
                refreshTextLock()
            } else {
                cancelBinder()
            }
        }
    }

    fun saveSearchText(text: String) {
        SPUtils.getInstance().put(KEY_SEARCH_TEXT, text)
    }

    /**
     * 持久化应用包名列表
     */
    private fun persistAppInfoList() {
        saveAppPackageNames(appInfoList)
    }

    /**
     * 设为文字锁
     * 功能说明：
     * - 检查悬浮窗权限和无障碍服务权限
     * - 若权限未开启则引导用户开启并等待结果回调
     * - 确保壁纸文件已下载
     * - 保存当前使用的 bean 与应用包名列表
     * - 启用文字锁状态
     */
    fun setTextLock(context: Activity?, bean: WallPaperBean?, function: () -> Unit = {}) {
        context ?: return
        bean ?: return

        // The Int argument is ignored. This lambda continues the flow to the download step once
        // permissions are in place.
        val r: (Int) -> Unit = {
            Tag.log(Strings.decrypt(""))
            ensureBeanDownloaded(context, bean) {
                Tag.log(Strings.decrypt(""))
                openTextLock(context, bean, function)
            }
        }

        checkPermission(context, r)
    }

    /**
     * If the file already exists, r(200) runs synchronously. Otherwise a progress dialog shows
     * while the bean downloads. r then runs only if the activity is still alive and the file
     * exists. onCleared only dismisses the progress, so r never runs on that path.
     */
    private fun ensureBeanDownloaded(context: Activity, bean: WallPaperBean, r: (Int) -> Unit) {
        val file = WallPaperModuleHelper.getBeanPath(context, bean)

        if (File(file).exists()) {
            r(200)
        } else {
            AppUserManager.showProgress(Strings.decrypt(""), 0, context)
            DownloadHelper.download(context, bean, object : StateListener<WallPaperBean> {
                override fun onCleared() {
                    AppUserManager.dismissProgress(context)
                }

                override fun onValue(value: WallPaperBean) {
                    AppUserManager.dismissProgress(context)
                    if (context.isDestroyed) return
                    val file = WallPaperModuleHelper.getBeanPath(context, bean)

                    if (File(file).exists()) {
                        r(200)
                    }
                }

                override fun onRange(min: Int, max: Int) {}
            })
        }
    }

    /**
     * 隐藏文字：调用 Service 进行隐藏
     */
    fun cancelBinder() {
        getBinder()?.hide()
    }

    /**
     * 保存最近的包名信息
     */
    private fun saveLastPackage(pkg: String) {
        AppPrefs2.prefs().put(KEY_LAST_PACKAGE, pkg)
    }

    /**
     * 检查悬浮窗与无障碍权限，未开启时弹窗引导
     */
    private fun checkPermission(
        context: Activity, function: (Int) -> Unit
    ) {
        // Both the overlay permission and the accessibility service must be on to skip the dialog.
        // Any dialog result other than 200 ends the flow without calling function.
        if (hasOverlayPermission() && isAccessibilityServiceEnabled(context)) {
            function(200)
            return
        }

        DialogHelper.Builder(context).setDialog(Permission4TextLockDialog(context) {
            if (it == 200) {
                function(200)
            }
        }).show()
    }

    private fun markPermissionGranted() {
        SPUtils.getInstance().put(KEY_PERMISSION_GRANTED, true)
    }

    /**
     * 检查悬浮窗权限
     */
    fun hasOverlayPermission(): Boolean {
        // Android 6.0 以下默认允许；以上需判断是否已授权
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()
    }

    /**
     * Returns null if the service never connected or the weakly held binder has been collected.
     * show() and hide() are then skipped.
     */
    private fun getBinder() = binderRef?.get()

    /**
     * 判断无障碍服务是否开启
     */
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        // Built as "package/canonicalName" and compared, ignoring case, with each entry of the
        // colon-separated setting read below.
        val service = context.packageName + "/" + DecorateAccessibilityService::class.java.canonicalName

        var accessibilityEnabled = 0
        try {
            // If the setting is missing, the exception is swallowed and the value stays 0, so the
            // method returns false.
            accessibilityEnabled = Settings.Secure.getInt(
                context.applicationContext.contentResolver, Strings.decrypt("")
            )
        } catch (ignored: Settings.SettingNotFoundException) {
        }

        val mStringColonSplitter = TextUtils.SimpleStringSplitter(':')

        // The service list is scanned only when the value read above equals 1. For example, a
        // value of "x/Y:pkg/Cls" is split into "x/Y" and "pkg/Cls", and each is checked in turn.
        if (accessibilityEnabled == 1) {
            val settingValue = Settings.Secure.getString(
                context.applicationContext.contentResolver,
                Strings.decrypt("")
            )
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue)

                while (mStringColonSplitter.hasNext()) {
                    val accessibilityService = mStringColonSplitter.next()
                    if (accessibilityService.equals(service, true)) {
                        return true
                    }
                }
            }
        }

        return false
    }


    /**
     * 引导用户开启无障碍服务
     * - 启动权限引导页面
     *
     * 权限检查结果回调（由外部通过 invokeGrantedCallback / invokeFailedCallback 触发）
     */
    fun requestAccessibilityPermission(context: Context, r: Callback2<Int>) {
        // Note the codes here: onGranted reports 1 and onFailed reports 0, not the 200 used by
        // checkPermission.
        pendingCallback = object : PermissionCallback {
            override fun onGranted() {
                r.call(1)
            }

            override fun onFailed() {
                r.call(0)
            }
        }
        context.startActivity(Intent(context, PermissionForDecorateViewActivity::class.java))
    }

    /**
     * 打开系统设置页
     */
    fun openSystemSettings(activity: Context) {
        val intent = Intent(Strings.decrypt(""))
        activity.startActivity(intent)
    }

    /**
     * 标记已显示
     */
    fun markShown() {
        SPUtils.getInstance().put(KEY_SHOWN, true)
    }

    /**
     * 标记服务已启动
     */
    fun markServiceStarted() {
        SPUtils.getInstance().put(KEY_SERVICE_STARTED, true)
    }

    /**
     * 更新最近检查时间
     */
    fun updateLastCheckTime() {
        // Sets the reference point for isRefreshDue. A show is then skipped until more than
        // minIntervalMs has passed.
        lastCheckTime = System.currentTimeMillis()
    }

    /**
     * 清除已显示标记
     */
    fun clearShown() {
        SPUtils.getInstance().put(KEY_SHOWN, false)
    }

    /**
     * 是否已标记显示
     */
    fun isShown(): Boolean {
        return SPUtils.getInstance().getBoolean(KEY_SHOWN, false)
    }

    /**
     * 是否已标记服务启动
     */
    fun isServiceStarted(): Boolean {
        return SPUtils.getInstance().getBoolean(KEY_SERVICE_STARTED, false)
    }

    fun getSearchText(): String {
        return SPUtils.getInstance().getString(KEY_SEARCH_TEXT, Strings.decrypt(""))
    }

    fun getLastPackage(): String {
        // The last package and scene are kept in AppPrefs2, not in SPUtils like the other keys.
        return AppPrefs2.prefs().getString(KEY_LAST_PACKAGE, "")
    }

    /**
     * 保存最近的包名与场景信息
     */
    fun saveLastInfo(pkg: String, scene: String) {
        saveLastPackage(pkg)
        saveLastScene(scene)
    }

    /**
     * 保存最近的场景信息
     */
    private fun saveLastScene(scene: String) {
        AppPrefs2.prefs().put(KEY_LAST_SCENE, scene)
    }

    fun getLastScene(): String {
        return AppPrefs2.prefs().getString(KEY_LAST_SCENE, "")
    }

    /**
     * Only sets the flag. It neither binds the service nor shows anything.
     */
    fun enableTextLock() {
        SPUtils.getInstance().put(KEY_ENABLED, true)
    }

    /**
     * Only clears the flag. It does not unbind the service or hide text that is already shown.
     */
    fun disableTextLock() {
        SPUtils.getInstance().put(KEY_ENABLED, false)
    }

    /**
     * 根据页面标记返回对应的场景名
     */
    fun mapPageTagToKey(page: String?): String {
        // A null or unrecognized page falls through to the else branch.
        return when (page) {
            PageTag.TEXT_LOCK_LIST_VIEW.info -> Strings.decrypt("")
            PageTag.VIDEO_COMMUNITY.info -> Strings.decrypt("")
            else -> Strings.decrypt("")
        }
    }

    /**
     * 是否已经授予过权限
     */
    fun isPermissionGranted(): Boolean {
        return SPUtils.getInstance().getBoolean(KEY_PERMISSION_GRANTED, false)
    }

    /**
     * 刷新文字锁显示：用于向 Service 请求重绘
     * - 从缓存读取上次使用的壁纸 bean
     * - 防抖控制：距上次检查未超过 minIntervalMs 则不进行刷新
     */
    fun refreshTextLock() {
        // 防抖控制：未超过最小间隔则不刷新
        if (cachedBean != null && isRefreshDue()) {
            // show runs only when a bean is in memory or can be restored from preferences, and the
            // throttle allows it. With 1000 ms, a call 800 ms after updateLastCheckTime is
            // skipped, while one at 1200 ms goes through.
            getBinder()?.show()
        }
    }

    private fun isRefreshDue(): Boolean {
        // Strictly greater: a call exactly minIntervalMs after the last check is still skipped.
        return System.currentTimeMillis() - lastCheckTime > minIntervalMs
    }

    /**
     * 保存自定义应用包名列表
     * - 将应用包名列表以 Json 字符串存入 SP 中
     */
    fun saveAppPackageNames(appInfoList: ArrayList<AppInfoBean>?) {
        // A null list leaves pkgs empty, so the stored JSON is an empty array and later matches in
        // onAppStateChanged always fail.
        val pkgs = ArrayList<String>()
        appInfoList?.forEach {
            pkgs.add(it.packageName)
        }
        val jsonStr = GsonUtils.toJson(pkgs)
        SPUtils.getInstance().put(KEY_APP_LIST, jsonStr)
    }

    /**
     * 获取应用包名列表
     */
    fun getAppPackageNames(): List<String> {
        val str = SPUtils.getInstance().getString(KEY_APP_LIST, Strings.decrypt(""))
        return GsonUtils.fromJson(str, GsonUtils.getListType(String::class.java))
    }

    /**
     * 触发成功回调
     */
    fun invokeGrantedCallback() {
        // Fires at most once. A second call finds the field null and does nothing.
        pendingCallback?.onGranted()
        pendingCallback = null
    }

    /**
     * 触发失败回调
     */
    fun invokeFailedCallback() {
        pendingCallback?.onFailed()
        pendingCallback = null
    }

    /**
     * 如果已启用文字锁，重新启用并绑定服务
     */
    fun resumeIfEnabled(context: Context) {
        if (isEnabled()) {
            // Writing the flag again keeps it true. The rebind lets a fresh binder arrive through
            // serviceConnection, so refresh and hide calls reach the service again.
            enableTextLock()
            bindTextLockService(context)
        }
    }
}
