/*
 * Sets up the app process. onCreate stores the instance first, then initSdks continues only when
 * the current process name equals the package name. In the main process, config and request
 * headers are built, then analytics, ads, crash reporting and the feature managers start in a
 * fixed order. Several hooks call ConfigManager.hasConsent() each time they run, so header
 * payloads and the new widget manager depend on user consent.
 */
package com.dalritro.pipi.wallpaper

import android.app.Application
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import org.json.JSONObject
import unnamed.AdLifecycleObserver
import unnamed.AdLogger
import unnamed.AnalyticsManager
import unnamed.App
import unnamed.AppHelper
import unnamed.AppUserManager
import unnamed.ConfigManager
import unnamed.CrashReporter
import unnamed.DecorateManager
import unnamed.HeaderConfigHolder
import unnamed.HeaderData
import unnamed.PetManager
import unnamed.PrivacyGate
import unnamed.StringDecoder
import unnamed.WidgetManager

class MainApplication : Application() {

    companion object {

        /**
         * Set at the start of onCreate in every process. Because it is lateinit, reading it before
         * then throws.
         */
        lateinit var instance: MainApplication

        /**
         * Assigned only inside initSdks after the process check, so in other processes it stays
         * unset and getAppInstance throws.
         */
        lateinit var appInstance: MainApplication

        /**
         * JvmName stops this function clashing on the JVM with the getter generated for
         * appInstance, which has the same signature.
         */
        @JvmName("requireAppInstance")
        fun getAppInstance(): MainApplication = appInstance
    }

    private fun registerStatusCallback() {
        // The listener is registered only when App.isDebug() is true. Each method calls
        // ConfigManager when invoked, so it returns the current state rather than values captured
        // here.
        if (App.isDebug()) {
            PrivacyGate.registerListener(object : PrivacyGate.Listener {
                override fun isEnabled(): Boolean = ConfigManager.isEnabled()
                override fun hasConsent(): Boolean = ConfigManager.hasConsent()
            })
        }
    }

    private fun initSdks() {
        // Only initialise in the main process
        if (AppHelper.getProcessName(this) != packageName) return

        // initConfig runs before ConfigManager.enable() and the SDK setup below.
        initConfig()
        ConfigManager.enable()
        AnalyticsManager.init(this)
        MainActivityAdManage.initAds()
        CrashReporter.init()

        appInstance = this

        registerActivityLifecycleCallbacks(AdLifecycleObserver)

        registerHeaderProvider()

        DownloadHelper.init(this)

        ChargeManager.init(this)
        DecorateManager.restartIfEnabled(this)
        TextLockManager.resumeIfEnabled(this)
        WidgetManager.reloadWidgets(this)
        MyAppWidgetHelper.init(this)
        PetManager.attachApplication(this)
        DesktopIslandManager.init(this)

        registerStatusCallback()

        // Consent is checked only once, at startup. Without consent at this moment, this method
        // does not initialise NewAppWidgetManager.
        if (ConfigManager.hasConsent()) {
            NewAppWidgetManager.initialize(applicationContext)
        }
    }

    private fun registerHeaderProvider() {
        HeaderConfigHolder.updateBuilder(object : HeaderConfigHolder.RequestBuilder {
            override fun getHeaders(): JSONObject? {
                // This check runs on every getHeaders call, so the report payload is withheld
                // (null) until consent exists.
                if (!ConfigManager.hasConsent()) return null
                return AppUserManager.buildReportJson()
            }
        })
    }

    private fun initConfig() {
        val headers = HeaderData.Builder()
            .setType(1)
            .setAppName(StringDecoder.decode(""))
            .setChannel("")
            .setVersion(StringDecoder.decode(""))
            .setUserId("")
            .build()

        App.setConfig(instance, headers)
    }

    override fun onCreate() {
        super.onCreate()

        Tag.log(StringDecoder.decode("") + System.currentTimeMillis())

        if (App.isDebug()) {
            AdLogger.setEnabled(true)
        }

        // Must come before initSdks, because initConfig reads instance and the lateinit access
        // would otherwise throw.
        instance = this
        initSdks()
    }
}
