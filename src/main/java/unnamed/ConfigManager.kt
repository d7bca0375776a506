/*
 * Keeps SDK setup and remote config state in one singleton. enable() starts AppFacade with its
 * flag true and creates the key-value store. disable() and disableAndFetch() start it with false
 * and call initCore, and disableAndFetch() then requests the config. A 200 reply updates enabled
 * and token, saves them through App and registers analytics super properties before calling back.
 * hasConsent() reads a flag from the same store and gates the device-id and signature fields of
 * buildPayload.
 */
package unnamed

import android.app.Application
import androidx.core.text.util.AESUtils
import com.pipi.wallpaper.base.DeviceInformation
import com.qq.e.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.json.JSONObject

object ConfigManager {

    /**
     * Starts empty and is replaced only by a successful fetch. getToken() maps null to the empty
     * string.
     */
    private var token: String? = ""
    /**
     * Stays true until a fetch reports otherwise.
     */
    private var enabled = true
    /**
     * Null until enable() or hasConsent() creates it.
     */
    private var store: KeyValueStore? = null
    /**
     * Builds a new config on every call, so each init path gets its own instance.
     */
    private fun createDialog(): AdManagerConfig = buildDialog(App.appId())

    fun enable() {
        val app = App
        AppFacade.initSdk(app.appId(), true)
        AppFacade.initWithConfig(app.appId(), createDialog())
        // enable() replaces any store that hasConsent() created earlier.
        store = KeyValueStore(app.appKey(), Strings.decrypt(""))
    }

    fun disable() {
        val app = App
        AppFacade.initSdk(app.appId(), false)
        AppFacade.initCore(app.appId(), createDialog())
    }

    fun getToken(): String = token ?: ""

    fun isEnabled(): Boolean = enabled

    fun disableAndFetch(callback: Callback2<Int>? = null) {
        val app = App
        AppFacade.initSdk(app.appId(), false)
        AppFacade.initCore(app.appId(), createDialog())
        // The fetch is issued only after initCore has been called.
        fetchConfig(callback)
    }

    fun registerCallback(callback: Callback2<Int>) = fetchConfig(callback)

    // Requests the remote config; the callback gets 200 on success, else -1.
    private fun fetchConfig(callback: Callback2<Int>? = null) {
        AppFacade.addReporter(2) { wn ->
            if (wn.code == 200) {
                Tag.log(Strings.decrypt("") + wn.enabled + Strings.decrypt("") + wn.token + Strings.decrypt("") + wn.sessionId)
                // Fields are set before the callback runs, so a callback that reads isEnabled() or
                // getToken() sees the new values.
                enabled = wn.enabled
                token = wn.token
                App.saveSessionId(wn.sessionId)
                App.saveToken(wn.token)
                Tag.trace(Strings.decrypt("") + enabled)
                Tag.trace(Strings.decrypt("") + wn.token)
                val json = JSONObject()
                App.appVersion()
                json.put(Strings.decrypt(""), App.channelName())
                AnalyticsManager.registerSuperProperties2(json)
                callback?.call(200)
            } else {
                // Any code other than 200 leaves enabled and token unchanged and reports -1.
                callback?.call(-1)
            }
        }
    }

    private fun buildDialog(application: Application?): AdManagerConfig {
        val app = App
        // The app name is null when the application is null, because the resource lookup uses safe
        // calls.
        return AdManagerConfig.createBuilderFactory()
            .setAppId(app.testMode())
            .setAppKey(Strings.decrypt(""))
            .setChannel(App.channelName())
            .setDebug(true)
            .setEnv(1)
            .setSecret(Strings.decrypt(""))
            .setVersion(app.appVersion())
            .setAppName(application?.resources?.getString(R.string.app_name))
            .setIconUrl(Strings.decrypt(""))
            .setRequestCode(163)
            .setPrivacyUrl(Strings.decrypt(""))
            .setUserUrl(Strings.decrypt(""))
            .setTermsUrl(Strings.decrypt(""))
            .setLogo("")
            .setShowLogo(true)
            .setTheme(App.theme())
            .setTargetActivity(MainActivity::class.java)
            .setColor(App.color())
            .setOnDismiss { noOp() }
            .setCancelable(true)
            .setShowLogo(true)
            .setFooter(Strings.decrypt(""))
            .setTitle("")
            .setSubtitle("")
            .setHint("")
            .setNote("")
            .setCaption("")
            .setMessage("")
            .setButton(Strings.decrypt(""))
            .setCancelText("")
            .setConfirmText(Strings.decrypt(""))
            .setExtra("")
            .build()
    }

    private fun noOp() {}

    // Reads the stored flag, creating the store on first use.
    fun hasConsent(): Boolean {
        // Lazy creation: the store is kept in the shared field, so later calls reuse it.
        if (store == null) {
            store = KeyValueStore(App.appKey(), Strings.decrypt(""))
        }
        // Returns false when the key has never been stored.
        return store!!.getBoolean(Strings.decrypt(""), false)
    }

    // Device id and signature are only filled in when hasConsent() is true.
    private fun buildPayload(): JSONObject {
        // One timestamp feeds both the time field and the signature, so the two agree.
        val timestampMs = System.currentTimeMillis()
        val body = JSONObject()
        body.put(Strings.decrypt(""), App.testMode())
        body.put(Strings.decrypt(""), App.testMode())
        // hasConsent() is called again for the signature field, and each call reads the store.
        body.put(Strings.decrypt(""), if (hasConsent()) AESUtils.encrypt(DeviceInformation.deviceId()) else "")
        body.put(Strings.decrypt(""), timestampMs)
        body.put(Strings.decrypt(""), if (hasConsent()) AESUtils.generateSign(timestampMs, Strings.decrypt("")) else "")
        body.put(Strings.decrypt(""), Strings.decrypt(""))
        body.put(Strings.decrypt(""), Strings.decrypt(""))
        // The session key appears in both encrypted and signed forms across these four fields.
        body.put(Strings.decrypt(""), SignHelper.encrypt(App.getSessionKey()))
        body.put(Strings.decrypt(""), SignHelper.sign(App.getSessionKey()))
        body.put(Strings.decrypt(""), SignHelper.sign(App.getSessionKey()).toString())
        body.put(Strings.decrypt(""), SignHelper.encrypt(App.getSessionKey()))
        body.put(Strings.decrypt(""), DeviceInformation.osVersion())
        body.put(Strings.decrypt(""), DeviceInformation.osVersion())
        body.put(Strings.decrypt(""), DeviceInformation.brand())
        body.put(Strings.decrypt(""), DeviceInformation.model())
        body.put(Strings.decrypt(""), SignHelper.randomKey())
        body.put(Strings.decrypt(""), Strings.decrypt(""))
        body.put(Strings.decrypt(""), App.appVersion())
        body.put(Strings.decrypt(""), App.appVersion())
        body.put(Strings.decrypt(""), App.appVersion())
        body.put(Strings.decrypt(""), DeviceInformation.brand())
        body.put(Strings.decrypt(""), DeviceInformation.networkType())
        body.put(Strings.decrypt(""), DeviceInformation.screenSize())
        body.put(Strings.decrypt(""), DeviceInformation.language())
        return body
    }
}
