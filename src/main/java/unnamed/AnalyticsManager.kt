/*
 * Sets up the Sensors Analytics SDK once the user has consented, then attaches a user identity,
 * one-time profile values, shared super properties and two event hooks. The public init method
 * drives everything. It picks the server by debug mode, starts the SDK, and only then calls the
 * private helpers, since each of them goes through SensorsDataAPI.sharedInstance(). The event
 * listener forces a flush after certain events. The track callback lets every event through, but
 * for two event names it runs at most once per day of year: it stores the day, sends an OkHttp
 * request and schedules a flush.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.core.text.util.AESUtils

import com.blankj.utilcode.util.AppUtils
import com.pipi.wallpaper.base.DeviceInformation
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response

import java.io.IOException
import java.util.Calendar

import org.json.JSONObject

object AnalyticsManager {
    /**
     * Set only after the consent check passes, so a call rejected for missing consent does not
     * block a later call once consent is given.
     */
    private var initialized = false
    private val releaseServerUrl = Strings.decrypt("")
    private val debugServerUrl = Strings.decrypt("")
    private val profileOnceKey = Strings.decrypt("")

    /**
     * Only trackEvent does any work. When an event's name starts with a configured prefix, flush
     * is scheduled on the main looper 1000 ms later, so queued data goes out soon after that
     * event. A null event JSON yields a null name and is skipped.
     */
    private fun addEventListener2() {
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            override fun trackEvent(eventJson: JSONObject?) {
                val eventName = eventJson?.optString(Strings.decrypt(""))
                eventName?.let {
                    if (it.isPrefixMatch(Strings.decrypt(""))) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            SensorsDataAPI.sharedInstance().flush()
                        }, 1000)
                    }
                }
            }

            override fun identify() {}

            override fun login() {}

            override fun logout() {}

            override fun resetAnonymousId() {}
        })
    }

    /**
     * The stored flag defaults to true and is set to false before the properties are built, so
     * this block runs on the first initialized launch only and is not retried if a later step
     * fails.
     */
    private fun reportProfileOnce() {
        if (AppPrefs2.prefs().getBoolean(
                profileOnceKey,
                true
            )
        ) {
            AppPrefs2.prefs().put(profileOnceKey, false)
            val profileProperties = JSONObject()
            profileProperties.put(
                Strings.decrypt(""),
                App.getSessionKey()
            )
            profileProperties.put(
                Strings.decrypt(""),
                App.getChannelName()
            )
            profileProperties.put(
                Strings.decrypt(""),
                AppUtils.getAppName()
            )
            // The version code is sent twice, once as a string here and once as a number under
            // another key below.
            profileProperties.put(
                Strings.decrypt(""),
                AppUtils.getAppVersionCode().toString()
            )
            profileProperties.put(
                Strings.decrypt(""),
                AppUtils.getAppVersionCode()
            )
            profileProperties.put(
                Strings.decrypt(""),
                Strings.decrypt("")
            )
            SensorsDataAPI.sharedInstance().profileSetOnce(profileProperties)
        }
    }

    /**
     * When the trimmed session key is non-empty, the id is that trimmed key followed directly by
     * the device id, so key " ab " and device id "X" give "abX". Otherwise the untrimmed key, a
     * fixed decrypted string and the device id are joined.
     */
    private fun getDeviceId(): String {
        val deviceId = StringBuffer()
        if (!TextUtils.isEmpty(App.getSessionKey().transformText())) {
            deviceId.append(App.getSessionKey().transformText())
            deviceId.append(DeviceInformation.getDeviceId())
        } else {
            deviceId.append(App.getSessionKey())
            deviceId.append(Strings.decrypt(""))
            deviceId.append(DeviceInformation.getDeviceId())
        }
        return deviceId.toString()
    }

    /**
     * The URL is a debug or release base, fixed segments, the AES-encrypted device id and the
     * session key. The request is built with the current time in milliseconds.
     */
    private fun uploadInfo() {
        val sb = StringBuffer()

        if (App.isDebugMode()) {
            sb.append(Strings.decrypt(""))
        } else {
            sb.append(Strings.decrypt(""))
        }
        sb.append(Strings.decrypt(""))
            .append(Strings.decrypt(""))
            .append(AESUtils.encrypt(DeviceInformation.getDeviceId()))
            .append(Strings.decrypt(""))
            .append(App.getSessionKey())
        val time = System.currentTimeMillis().toString()
        val requestBuilder = RequestBuilder(time)
        val request = requestBuilder.buildRequest(sb.toString())

        // A new client is built on each upload. The call is asynchronous, and both outcomes are
        // only logged, with no retry.
        val okHttpClient = OkHttpClient.Builder().build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AdLogger.log(Strings.decrypt(""), Strings.decrypt(""))
            }

            override fun onResponse(call: Call, response: Response) {
                AdLogger.log(
                    Strings.decrypt(""),
                    Strings.decrypt("") + response.code + Strings.decrypt("") + response.message + "}"
                )
            }
        })
    }

    /**
     * Any exception is printed and swallowed so the rest of init still runs.
     */
    private fun trackFragmentAppView() {
        try {
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun identifyUser() {
        SensorsDataAPI.sharedInstance().identify(getDeviceId())

    }

    /**
     * Super properties are attached to every event tracked after registration. Channel name and
     * session key each appear under two keys, and the last two values are fixed constants.
     */
    private fun registerDefaultProperties() {
        val superProperties = JSONObject()
        superProperties.put(
            Strings.decrypt(""),
            App.getSessionKey()
        )
        superProperties.put(
            Strings.decrypt(""),
            App.getChannelName()
        )
        superProperties.put(
            Strings.decrypt(""),
            App.getEnvironment()
        )
        superProperties.put(
            Strings.decrypt(""),
            App.getChannelName()
        )
        superProperties.put(
            Strings.decrypt(""),
            false
        )
        superProperties.put(
            Strings.decrypt(""),
            App.getSessionKey()
        )
        superProperties.put(
            Strings.decrypt(""),
            AppUtils.getAppVersionCode().toString()
        )
        superProperties.put(
            Strings.decrypt(""),
            AppUtils.getAppVersionCode()
        )
        superProperties.put(
            Strings.decrypt(""),
            163
        )
        registerSuperProperties2(
            superProperties
        )
    }


    private fun setTrackEventCallback() {
        SensorsDataAPI.sharedInstance()
            .setTrackEventCallBack(object : SensorsDataTrackEventCallBack {
                // Every path returns true, so no event is dropped; the callback exists only for
                // its side effects.
                override fun onTrackEvent(eventName: String?, eventProperties: JSONObject?): Boolean {
                    if (eventName == Strings.decrypt("")
                        || eventName == Strings.decrypt("")
                    ) {
                        val calendarDay: Int = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                        val dayOfYear: Int = AppPrefs2.prefs()
                            .getInt(Strings.decrypt(""), 0)
                        // Only the day of year is compared, so a stored 40 matches day 40 of any
                        // year. The default 0 never matches, because DAY_OF_YEAR starts at 1.
                        if (calendarDay == dayOfYear) {
                            return true
                        }
                        // The day is saved before the upload, so a failed upload is not retried
                        // until the next day.
                        AppPrefs2.prefs().put(
                            Strings.decrypt(""),
                            Calendar.getInstance()
                                .get(Calendar.DAY_OF_YEAR)
                        )

                        AnalyticsManager.uploadInfo()

                        Handler(Looper.getMainLooper()).postDelayed({
                            SensorsDataAPI.sharedInstance().flush()
                        }, 300L)
                    }
                    return true
                }
            })
    }

    /**
     * Returns early without consent or on repeat calls. The SDK must be started before any helper
     * below, because they all use the shared instance.
     */
    fun init(context: Context) {
        if (!ConfigManager.hasConsent()) {
            return
        }
        if (initialized) {
            return
        }
        initialized = true

        val serverUrl = if (App.isDebugMode()) debugServerUrl else releaseServerUrl

        val saConfigOptions = SAConfigOptions(serverUrl)
        saConfigOptions.enableHeatMap(true)

        saConfigOptions.setAutoTrackEventType(
            SensorsAnalyticsAutoTrackEventType.APP_START or
                    SensorsAnalyticsAutoTrackEventType.APP_END or
                    SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN
        ).enableLog(App.isDebugMode())
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions)

        // Identify runs before the profile and super properties are set, so those are tied to the
        // derived id.
        identifyUser()
        SensorsDataAPI.sharedInstance().enableLog(App.isDebugMode())
        reportProfileOnce()
        registerDefaultProperties()
        addEventListener2()
        setTrackEventCallback()
        trackFragmentAppView()
        // Reports installation under a fixed decrypted event name after all hooks are in place.
        SensorsDataAPI.sharedInstance().trackInstallation(Strings.decrypt(""))
    }

    fun registerSuperProperties2(properties: JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
    }
}

private fun String.isPrefixMatch(prefix: String) = startsWith(prefix)

/**
 * Trims only, letting getDeviceId treat a whitespace-only session key as empty.
 */
private fun String.transformText() = trim()
