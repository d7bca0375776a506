/*
 * Singleton that holds the decorate-wallpaper state. The enabled, switch and accessibility flags,
 * the chosen wallpaper and the brightness are kept in SPUtils under keys from cmdDES. The cached
 * wallpaper bean, the progress, the pending permission callback and a weak binder reference live
 * only in memory. applyWallpaper and restartIfEnabled mark the service enabled and bind
 * DecorateService; onServiceConnected then stores its binder, through which startDecorate and
 * stopDecorate add or remove the window view. requestPermission opens an activity whose result
 * must come back through notifyPermissionGranted or notifyPermissionFailed.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.decorate.DecorateAccessibilityService
import com.dalritro.pipi.wallpaper.decorate.DecorateService
import com.dalritro.pipi.wallpaper.decorate.PermissionForDecorateViewActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.lang.ref.WeakReference

/**
 * 装饰壁纸统一管理类
 */
object DecorateManager {

    /**
     * 装饰壁纸权限回调
     */
    interface PermissionCallback {

        /**
         * 权限获取成功
         */
        fun onGranted()

        /**
         * 权限获取失败
         */
        fun onFailed()
    }

    /**
     * Holds at most one pending request; a new requestPermission call replaces it, and each notify
     * call clears it so a result is delivered once.
     */
    private var permissionCallback: PermissionCallback? = null
    /**
     * Weak, so getBinder returns null before the service connects or after the binder is
     * collected, and start and stop then do nothing.
     */
    private var binderRef: WeakReference<DecorateService.DecorateBinder>? = null
    /**
     * Once set, getWallpaperBean returns this without reading SP again.
     */
    private var cachedBean: WallPaperBean? = null

    /**
     * 壁纸 SP key
     */
    private val wallpaperKey = "".cmdDES()

    /**
     * 是否启用装饰壁纸 SP key
     */
    private val serviceEnabledKey = "".cmdDES()

    /**
     * 是否允许无障碍权限 SP key
     */
    private val accessibilityKey = "".cmdDES()

    /**
     * 是否打开开关 SP key
     */
    private val switchKey = "".cmdDES()

    /**
     * 亮度 SP key
     */
    private val brightnessKey = "".cmdDES()

    /**
     * 需要检查无障碍开关的动作
     */
    private val accessibilityAction = "".cmdDES()

    /**
     * 需要检查开关的动作
     */
    private val switchAction = "".cmdDES()

    /**
     * 当前进度
     */
    private var progress = 50

    /**
     * 权限被打开
     */
    fun notifyPermissionGranted() {
        // When no request is pending, nothing is called.
        permissionCallback?.onGranted()
        permissionCallback = null
    }

    /**
     * 权限获取失败
     */
    fun notifyPermissionFailed() {
        permissionCallback?.onFailed()
        permissionCallback = null
    }

    /**
     * 启用装饰壁纸
     */
    private fun enableService() {
        SPUtils.getInstance().put(serviceEnabledKey, true)
    }

    /**
     * 禁用装饰壁纸
     */
    private fun disableService() {
        SPUtils.getInstance().put(serviceEnabledKey, false)
    }

    /**
     * 装饰壁纸是否已启用
     */
    fun isServiceEnabled(): Boolean {
        // Defaults to false when the flag was never written, so onToggleAction ignores every
        // action until applyWallpaper or restartIfEnabled has run.
        return SPUtils.getInstance().getBoolean(serviceEnabledKey, false)
    }

    /**
     * 请求装饰壁纸权限
     *
     * @param context 上下文
     * @param r 权限结果回调，成功为 1，失败为 0
     */
    fun requestPermission(context: Context, r: Callback2<Int>) {
        permissionCallback = object : PermissionCallback {
            override fun onGranted() {
                r.call(1)
            }

            override fun onFailed() {
                r.call(0)
            }
        }
        // The outcome arrives later, only when notifyPermissionGranted or notifyPermissionFailed
        // is called.
        context.startActivity(Intent(context, PermissionForDecorateViewActivity::class.java))
    }

    /**
     * 取出壁纸bean
     */
    fun getWallpaperBean(): WallPaperBean? {
        // SP is read only while the cache is empty; an empty string or JSON that fails to parse
        // leaves it null, so the next call tries again.
        if (cachedBean == null) {
            val wallpaperSP = SPUtils.getInstance().getString(wallpaperKey)
            if (!TextUtils.isEmpty(wallpaperSP)) {
                try {
                    val bean = GsonUtils.fromJson(wallpaperSP, WallPaperBean::class.java)
                    cachedBean = bean
                } catch (e: Exception) {
                    // 解析失败时视为没有壁纸
                }
            }
        }

        return cachedBean
    }

    /**
     * 是否允许无障碍权限
     */
    fun isAccessibilityOn(): Boolean {
        return SPUtils.getInstance().getBoolean(accessibilityKey, false)
    }

    /**
     * 设置是否允许无障碍权限
     */
    fun setAccessibilityOn(accessibilityOn: Boolean) {
        SPUtils.getInstance().put(accessibilityKey, accessibilityOn)
    }


    /**
     * 开关是否打开
     */
    fun isSwitchOn(): Boolean {
        return SPUtils.getInstance().getBoolean(switchKey, false)
    }

    /**
     * 设置开关是否打开
     */
    fun setSwitchOn(switchOn: Boolean) {
        SPUtils.getInstance().put(switchKey, switchOn)
    }

    /**
     * 设置壁纸
     *
     * @param context 上下文
     * @param bean 壁纸信息bean
     */
    fun applyWallpaper(context: Context, bean: WallPaperBean) {
        enableService()
        // The cache is set before the JSON is written, so getWallpaperBean returns this bean
        // without parsing.
        cachedBean = bean
        val wpJson = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(wallpaperKey, wpJson)
        // bindService is asynchronous, so the binder exists only after onServiceConnected; a
        // startDecorate right after this may find none and return.
        bindDecorateService(context)
    }

    /**
     * 取出亮度
     */
    fun getBrightness(): Float {
        // Returns 0.5 until setProgress has stored a value.
        return SPUtils.getInstance().getFloat(brightnessKey, 0.5f)
    }

    /**
     * 设置进度，并换算为 0.1 ~ 0.7 的亮度保存
     */
    fun setProgress(value: Int) {
        // Progress is kept only in memory and starts at 50; only the derived brightness is
        // persisted.
        progress = value
        // Linear map: 0 gives 0.1, 50 gives 0.1 + 0.6 × 0.5 = 0.4, and 100 gives 0.7.
        val floatValue = 0.1f + 0.6f * (value / 100f)
        SPUtils.getInstance().put(brightnessKey, floatValue)
    }

    /**
     * 取出进度
     */
    fun getProgress(): Int {
        return progress
    }

    /**
     * 停止装饰壁纸
     */
    fun stopDecorate() {
        getBinder()?.removeWindowView()
    }

    /**
     * 开始装饰壁纸
     */
    fun startDecorate() {
        // Needs both a saved wallpaper and a connected binder; if either is missing, no view is
        // added.
        getWallpaperBean() ?: return
        val binder = getBinder() ?: return
        binder.addWindowView()
    }

    /**
     * 开关或无障碍权限打开时恢复装饰壁纸
     * @param context 上下文
     */
    fun restartIfEnabled(context: Context) {
        // Either flag is enough; when both are off, the enabled flag is left unchanged and nothing
        // is bound.
        if (isSwitchOn() || isAccessibilityOn()) {
            enableService()
            bindDecorateService(context)
        }
    }

    /**
     * 取出装饰壁纸服务的binderRef
     */
    fun getBinderRef(): WeakReference<DecorateService.DecorateBinder>? {
        return binderRef
    }

    /**
     * 设置装饰壁纸服务的binderRef
     * @param binderRef 本管理类持有
     */
    fun setBinderRef(binderRef: WeakReference<DecorateService.DecorateBinder>?) {
        this.binderRef = binderRef
    }

    /**
     * 取出装饰壁纸服务的binder
     */
    private fun getBinder(): DecorateService.DecorateBinder? {
        return binderRef?.get()
    }

    /**
     * 装饰壁纸服务的ServiceConnection
     */
    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.log("".cmdDES())
            // Stores the binder weakly so startDecorate and stopDecorate can reach the service.
            setBinderRef(WeakReference(service as DecorateService.DecorateBinder))
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Only logs; binderRef is left as it is, and getBinder returns whatever the weak
            // reference still holds.
            Tag.log("".cmdDES())
        }
    }

    /**
     * 绑定装饰壁纸服务
     * @param context 上下文
     */
    private fun bindDecorateService(context: Context) {
        val intent = Intent(context, DecorateService::class.java)
        // BIND_AUTO_CREATE creates the service if it is not running; every call passes the same
        // connection object.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * 装饰壁纸启用时，根据动作决定开始或停止装饰壁纸
     */
    fun onToggleAction(type: String) {
        // Unknown actions are ignored too while disabled, so no stop happens then either.
        if (!isServiceEnabled()) return
        // A known action starts decorating only when its own flag is on and otherwise does
        // nothing; any other string stops decorating.
        when (type) {
            accessibilityAction -> {
                if (isAccessibilityOn()) {
                    tryStartDecorate()
                }
            }
            switchAction -> {
                if (isSwitchOn()) {
                    tryStartDecorate()
                }
            }
            else -> handleUnknownAction()
        }
    }

    /**
     * 处理未知action
     */
    private fun handleUnknownAction() {
        stopDecorate()
    }

    /**
     * 尝试贴装饰壁纸
     */
    private fun tryStartDecorate() {
        startDecorate()
    }

    /**
     * DecorateAccessibilityService 是否已在系统设置中开启
     */
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        // Entries in the setting are expected as package name, slash, canonical class name,
        // compared below ignoring case.
        val service = context.packageName + "/" + DecorateAccessibilityService::class.java.canonicalName
        var accessibilityEnabled = 0
        try {
            // A missing setting throws SettingNotFoundException and leaves 0, which counts as off.
            accessibilityEnabled = Settings.Secure.getInt(
                context.applicationContext.contentResolver,
                "".cmdDES()
            )
        } catch (ignored: Settings.SettingNotFoundException) {
        }

        val mStringColonSplitter =
            TextUtils.SimpleStringSplitter(':')

        // The string setting is read only when the int setting is exactly 1.
        if (accessibilityEnabled == 1) {
            val settingValue = Settings.Secure.getString(
                context.applicationContext.contentResolver,
                "".cmdDES()
            )
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue)
                // The value is a colon-separated list; the first entry matching service returns
                // true, and a null or non-matching list falls through to false.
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
     * 按固定 action 启动页面
     */
    fun openAccessibilitySettings(context: Context) {
        val intent = Intent("".cmdDES())
        context.startActivity(intent)
    }
}
