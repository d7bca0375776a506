/*
 * Holds, for the whole process, the Application and header data given at startup, the session id
 * and token saved later, and a weak reference to the activity that last gained window focus.
 * setConfig must run before any getter that reads application, because that property is lateinit
 * and throws until it is set. Many getters are aliases of one another and read straight from
 * headers or the application.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AppUtils
import com.dalritro.pipi.wallpaper.R
import java.lang.ref.WeakReference

/**
 * 应用全局信息：MainApplication 启动时用 setConfig 交入 Application 和 HeaderData，
 * 服务端下发的 session 与 token 由 ConfigManager 存入
 */
object App {

    /**
     * Lets Java reach the object as App.instance as well as App.INSTANCE.
     */
    @JvmField
    val instance: App = this

    @JvmStatic
    lateinit var application: Application
        private set

    /**
     * Starts as an unconfigured builder's result, so header getters work before setConfig replaces
     * it.
     */
    private var headers = HeaderData.Builder().build()
    private var sessionId = ""
    private var token = ""
    /**
     * Weak, so keeping the focused activity does not keep it alive; getCurrentContext falls back
     * to the application once the activity is collected.
     */
    private var current: WeakReference<Activity>? = null

    @JvmStatic
    fun setConfig(application: Application, headers: HeaderData) {
        this.application = application
        this.headers = headers
    }

    val context: Context get() = application

    val channel: String? get() = channelName()

    @JvmStatic fun getInstance(): Application = application
    @JvmStatic fun appId(): Application = application
    @JvmStatic fun appKey(): Context = application
    @JvmStatic fun getAppContext(): Context = application.applicationContext

    /** 最近获得焦点的页面，没有时用 Application */
    @JvmStatic fun getCurrentContext(): Context = current?.get() ?: application

    @JvmStatic
    fun onWindowFocus(activity: Activity) {
        current = WeakReference(activity)
    }

    @JvmStatic fun isDebug(): Boolean = AppUtils.isAppDebug()
    @JvmStatic fun isDebugMode(): Boolean = isDebug()
    @JvmStatic fun getEnvironment(): String = if (isDebug()) "debug" else "release"

    @JvmStatic fun getAppId(): String = application.packageName
    @JvmStatic fun testMode(): String = getAppId()
    /**
     * Uses the header version unless it is empty, and then the installed app's version name.
     */
    @JvmStatic fun appVersion(): String = headers.version.ifEmpty { AppUtils.getAppVersionName() }
    @JvmStatic fun getAppVersion(): String = appVersion()
    @JvmStatic fun channelName(): String = headers.channel
    @JvmStatic fun getChannelName(): String = channelName()
    @JvmStatic fun getUserId(): String = headers.userId
    @JvmStatic fun getUserType(): String = headers.type.toString()
    @JvmStatic fun getPlatform(): String = "android"
    @JvmStatic fun theme(): Int = application.applicationInfo.theme
    @JvmStatic fun color(): Int = ContextCompat.getColor(application, R.color.bg_common_button)

    @JvmStatic fun getSessionKey(): String = sessionId
    /**
     * Null is stored as an empty string, so getSessionKey and getToken never return null.
     */
    @JvmStatic fun saveSessionId(sessionId: String?) { this.sessionId = sessionId ?: "" }
    @JvmStatic fun saveToken(token: String?) { this.token = token ?: "" }
    @JvmStatic fun getToken(): String = token
}
