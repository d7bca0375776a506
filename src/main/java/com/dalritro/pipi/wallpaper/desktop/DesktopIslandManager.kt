/*
 * Drives a floating desktop island overlay: it keeps the island's settings in SPUtils, binds
 * DesktopIslandServices to get its binder, and fills an inflated view with time, date, battery
 * level and a Lottie pet. init or openIsland call startIsland, which binds the service, registers
 * a broadcast receiver and starts a ten-second refresh timer. The receiver and onForegroundChanged
 * then switch currentType or ask the binder to show or remove views. The refresh paths all read
 * the view held in viewRef, so they return early until createBackgroundView has stored one. Shared
 * state lives in this singleton: screenOn, charging, currentType and the weak references to the
 * binder, context and view.
 */
package com.dalritro.pipi.wallpaper.desktop

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.BatteryManager
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.desktop.enum_class.DesktopIslandType
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.desktop.service.DesktopIslandServices
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import unnamed.Strings
import unnamed.findByWidgetCode

object DesktopIslandManager {

    /**
     * Preference keys used by the getters and setters below; each setting is read with its own
     * default value.
     */
    private val beanKey: String = Strings.decrypt("")

    private val stateKey: String = Strings.decrypt("")

    private val islandEnabledKey: String = Strings.decrypt("")

    private val guideShownKey: String = Strings.decrypt("")

    private val visibleKey: String = Strings.decrypt("")

    private val chargeEnabledKey: String = Strings.decrypt("")

    private val offsetKey: String = Strings.decrypt("")

    private val alphaKey: String = Strings.decrypt("")

    private val scaleKey: String = Strings.decrypt("")

    private val modeKey: String = Strings.decrypt("")

    private val lastTextKey: String = Strings.decrypt("")

    /**
     * Joined with a pet's petId to form one unlock flag per pet, so each pet is tracked on its
     * own.
     */
    private val petKeyPrefix: String = Strings.decrypt("")

    /**
     * Text that onForegroundChanged treats as no change: matching it neither pauses nor resumes
     * the island.
     */
    private val unchangedText: String = Strings.decrypt("")

    /**
     * Weak, so this object does not keep the binder alive; set in onServiceConnected, and
     * getBinder returns null before that.
     */
    var binderRef: WeakReference<DesktopIslandServices.DesktopIslandBinder>? = null

    var contextRef: WeakReference<Context>? = null

    /**
     * screenOn and charging are changed only by the battery receiver, and together they decide
     * whether charge mode and pausing apply.
     */
    var screenOn = false

    var charging = false

    var batteryReceiver: BroadcastReceiver? = null

    var timer: Timer? = null

    /**
     * Holds the last view from createBackgroundView; refreshIsland, updatePet and the show*View
     * methods act on it and do nothing once it is null or collected.
     */
    private var viewRef: WeakReference<ViewGroup>? = null

    /**
     * Passes the last saved text to the activity, not anything read from the clicked view.
     */
    private fun onIslandClick(context: Context, view: View) {
        val text = getLastText()
        DesktopIslandMainActivity.launchNewTask(context, text)
    }

    /**
     * Starts as DATE; only setType changes it, and updateByType reads it to pick the visible
     * panel.
     */
    var currentType: DesktopIslandType = DesktopIslandType.DATE


    /**
     * Rewrites both panels whatever currentType is, so a later type switch shows current values.
     */
    private fun refreshIsland() {
        val scaleView = getIslandView() ?: return
        val now = Date()
        val timeStr = SimpleDateFormat(Strings.decrypt(""), Locale.CHINA).format(now)
        val dateStr = MyAppWidgetHelper.getDateString()
        val dateView = scaleView.findViewById<View>(R.id.islandTypeDate)
        val slots = dateView.findViewById<TextView>(R.id.tvDate)
        slots.text = "$timeStr $dateStr"
        val appCtx = ChargeManager.contextRef?.get()
        // The battery is read through ChargeManager's context, not contextRef; if that context or
        // the service is missing the level falls back to 50, so the text reads 50% and the bar is
        // set to 50.
        val mgr = appCtx?.getSystemService(Strings.decrypt("")) as BatteryManager?
        val progress = mgr?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 50
        val chargeView = scaleView.findViewById<View>(R.id.islandTypeCharge)
        val progressTv = chargeView.findViewById<TextView>(R.id.progressText)
        progressTv.text = "$progress%"
        val progressBar = chargeView.findViewById<ProgressBar>(R.id.chargeProgress)
        progressBar.progress = progress
    }


    /**
     * INVISIBLE rather than GONE keeps the hidden panel's space in the layout.
     */
    private fun showChargeView() {
        viewRef?.get()?.findViewById<ViewGroup>(com.wallpaper.tactile.R.id.islandTypeCharge)?.setVisibility(View.VISIBLE)
        viewRef?.get()?.findViewById<ViewGroup>(com.wallpaper.tactile.R.id.islandTypeDate)?.setVisibility(View.INVISIBLE)
    }

    private fun getBinder() = binderRef?.get()


    /**
     * The pet comes from the last saved text; IslandPetEnum.Null hides the Lottie view, and any
     * other pet gets its image folder and animation file and starts playing.
     */
    private fun updatePet() {
        val rootView = getIslandView() ?: return
        val code = getLastText()
        val pet = findByWidgetCode(code)
        if (pet == IslandPetEnum.Null) {
            rootView.findViewById<LottieAnimationView>(R.id.islandPetLottie).visibility = View.INVISIBLE
        } else {
            rootView.findViewById<LottieAnimationView>(R.id.islandPetLottie).visibility = View.VISIBLE
            rootView.findViewById<LottieAnimationView>(R.id.islandPetLottie).imageAssetsFolder = pet.lottieImageAssets
            rootView.findViewById<LottieAnimationView>(R.id.islandPetLottie).setAnimation(pet.lottieFileName)
            rootView.findViewById<LottieAnimationView>(R.id.islandPetLottie).playAnimation()
        }

    }

    /**
     * onServiceDisconnected only logs; binderRef keeps whatever it held.
     */
    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            Tag.log(Strings.decrypt(""))
            val binder = service as DesktopIslandServices.DesktopIslandBinder
            DesktopIslandManager.binderRef = WeakReference(binder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Tag.log(Strings.decrypt(""))
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running, so no separate start call is made
     * here.
     */
    private fun bindService(app: Application) {
        val intent = Intent(app, DesktopIslandServices::class.java)
        app.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }


    private fun getIslandView(): ViewGroup? = viewRef?.get()

    /**
     * Every type other than CHARGE, DATE included, shows the date panel.
     */
    private fun updateByType() {
        when (currentType) {
            DesktopIslandType.CHARGE -> showChargeView()

            else -> showDateView()
        }

    }

    private fun showDateView() {
        viewRef?.get()?.findViewById<ViewGroup>(com.wallpaper.tactile.R.id.islandTypeDate)?.setVisibility(View.VISIBLE)
        viewRef?.get()?.findViewById<ViewGroup>(com.wallpaper.tactile.R.id.islandTypeCharge)?.setVisibility(View.INVISIBLE)
    }


    /**
     * A previously registered receiver is unregistered first, so repeated startIsland calls leave
     * only one registered.
     */
    private fun initBatteryListener(app: Application) {
        batteryReceiver?.let { app.unregisterReceiver(it) }
        val filter = IntentFilter().apply {
            addAction(Strings.decrypt(""))
            addAction(Strings.decrypt(""))
            addAction(Strings.decrypt(""))
            addAction(Strings.decrypt(""))
            addAction(Strings.decrypt(""))
            addAction(Strings.decrypt(""))
            addAction(Strings.decrypt(""))
            addAction(Strings.decrypt(""))
        }
        batteryReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Broadcasts are ignored while the island is disabled, so screenOn and charging
                // are not updated then either.
                if (!DesktopIslandManager.isIslandEnabled()) {
                    return
                }
                when (intent?.action) {
                    // Marks the screen as on and asks the binder to show its views.
                    Strings.decrypt("") -> {
                        DesktopIslandManager.screenOn = true
                        Tag.log(Strings.decrypt(""))
                        DesktopIslandManager.resumeBinder()
                    }

                    // Clears charging and goes back to the date panel.
                    Strings.decrypt("") -> {
                        DesktopIslandManager.charging = false
                        DesktopIslandManager.setType(DesktopIslandType.DATE)
                    }

                    // Removes the views only while charging and with screenOn false.
                    Strings.decrypt("") -> {
                        Tag.log(Strings.decrypt(""))
                        if (DesktopIslandManager.charging && !DesktopIslandManager.screenOn) {
                            DesktopIslandManager.pauseBinder()
                        }
                    }

                    // Only records the screen as off; the views are left as they are.
                    Strings.decrypt("") -> {
                        DesktopIslandManager.screenOn = false
                        Tag.log(Strings.decrypt(""))
                    }

                    // Switches to the charge panel only while screenOn is false, and setType still
                    // refuses it if charge is disabled.
                    Strings.decrypt("") -> {
                        DesktopIslandManager.charging = true
                        if (!DesktopIslandManager.screenOn) {
                            DesktopIslandManager.setType(DesktopIslandType.CHARGE)
                        }
                    }
                }
            }
        }
        app.registerReceiver(batteryReceiver, filter)
    }

    /**
     * Any earlier timer is cancelled so only one runs; the first refresh comes 10 s after start,
     * then every 10 s (10 * 1000 ms).
     */
    private fun initTimer() {
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // The TimerTask runs on the timer's own thread, so the view update is handed to
                // runOnMain.
                runOnMain { refreshIsland() }
            }
        }, 10 * 1000L, 10 * 1000L)
    }

    /**
     * Defaults to true, so the island counts as visible until hideIsland stores false.
     */
    fun isIslandVisible(): Boolean {
        return SPUtils.getInstance().getBoolean(visibleKey, true)
    }

    fun saveAlpha(alpha: Float) {
        SPUtils.getInstance().put(alphaKey, alpha)
    }

    /**
     * init and openIsland both call this; each call binds again and replaces the receiver and
     * timer.
     */
    fun startIsland(application: Application) {
        bindService(application)
        initBatteryListener(application)
        initTimer()
    }

    fun markGuideShown() {
        SPUtils.getInstance().put(guideShownKey, true)
    }

    fun isChargeEnabled(): Boolean {
        return SPUtils.getInstance().getBoolean(chargeEnabledKey, true)
    }

    fun enableCharge() {
        SPUtils.getInstance().put(chargeEnabledKey, true)
    }

    fun disableCharge() {
        SPUtils.getInstance().put(chargeEnabledKey, false)
    }

    fun enableIsland() {
        SPUtils.getInstance().put(islandEnabledKey, true)
    }

    /**
     * Sets the flag stored under the prefix plus petId that isPetUnlocked reads.
     */
    fun unlockPet(pet: IslandPetEnum) {
        SPUtils.getInstance().put(petKeyPrefix + pet.petId, true)
    }

    /**
     * Does nothing until the service has connected, because getBinder returns null before that.
     */
    fun pauseBinder() {
        val binder = getBinder()
        binder?.removeViews()
    }

    /**
     * Defaults to 0.5 when no alpha was saved.
     */
    fun getAlpha(): Float {
        return SPUtils.getInstance().getFloat(alphaKey, 0.5f)
    }

    /**
     * Holds the application weakly and starts the island only if the stored enabled flag is set.
     */
    fun init(application: Application) {
        contextRef = WeakReference(application)
        if (isIslandEnabled()) {
            startIsland(application)
        }
    }

    fun hideIsland() {
        SPUtils.getInstance().put(visibleKey, false)
    }

    /**
     * The view goes into viewRef before the update calls, because they all read it from there.
     */
    fun createBackgroundView(context: Context): ViewGroup {
        val group = LayoutInflater.from(context).inflate(R.layout.layout_desktop_island_for_float_background, null) as ViewGroup
        viewRef = WeakReference(group)
        updateByType()
        updatePet()
        refreshIsland()
        val bean = getBean()
        // A saved bean overrides the root's scale and position; without one the layout's own
        // values stay.
        if (bean != null) {
            group.findViewById<ConstraintLayout>(R.id.desktopIslandRootView).scaleX = bean.scale
            group.findViewById<ConstraintLayout>(R.id.desktopIslandRootView).scaleY = bean.scale
            group.findViewById<ConstraintLayout>(R.id.desktopIslandRootView).x = bean.x
            group.findViewById<ConstraintLayout>(R.id.desktopIslandRootView).y = bean.y
        }
        Tag.log(Strings.decrypt(""))
        return group
    }

    /**
     * A missing or empty stored string gives null instead of being parsed.
     */
    fun getBean(): DesktopIsLandBean? {
        val string = SPUtils.getInstance().getString(beanKey)
        return if (!TextUtils.isEmpty(string)) GsonUtils.fromJson(string, DesktopIsLandBean::class.java) else null
    }

    fun getOffset(): Float {
        return SPUtils.getInstance().getFloat(offsetKey, 0.5f)
    }

    fun disableIsland() {
        SPUtils.getInstance().put(islandEnabledKey, false)
    }

    /**
     * Only the click target is wired here, and viewRef is not changed, so the timer refresh never
     * touches this view.
     */
    fun createFloatView(context: Context): ViewGroup {
        val group = LayoutInflater.from(context).inflate(R.layout.layout_desktop_island_for_float, null) as ViewGroup
        group.findViewById<ViewGroup>(R.id.islandType)?.setOnClickListener { view -> onIslandClick(context, view) }
        return group
    }

    // Switching to the charge view is skipped while the charge island is turned off.
    fun setType(type: DesktopIslandType) {
        if (type == DesktopIslandType.CHARGE && !isChargeEnabled()) {
            return
        }
        currentType = type
        updateByType()
    }

    /**
     * The enabled flag is stored before starting, so the receiver, which checks it on each
     * broadcast, acts at once and init restarts the island on later launches.
     */
    fun openIsland(activity: Activity) {
        enableIsland()
        val application: Application = activity.application
        startIsland(application)
    }

    fun saveOffset(offset: Float) {
        SPUtils.getInstance().put(offsetKey, offset)
    }

    /**
     * Defaults to true, so the guide counts as shown unless clearGuideShown stored false.
     */
    fun isGuideShown(): Boolean {
        return SPUtils.getInstance().getBoolean(guideShownKey, true)
    }

    /**
     * Defaults to 1 when no mode was saved.
     */
    fun getMode(): Int {
        return SPUtils.getInstance().getInt(modeKey, 1)
    }

    fun saveLastText(text: String) {
        SPUtils.getInstance().put(lastTextKey, text)
    }

    fun saveBean(bean: DesktopIsLandBean) {
        val json = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(beanKey, json)
    }

    /**
     * IslandPetEnum.Null always counts as unlocked; any other pet stays locked until unlockPet.
     */
    fun isPetUnlocked(pet: IslandPetEnum): Boolean {
        if (pet == IslandPetEnum.Null) {
            return true
        }
        return SPUtils.getInstance().getBoolean(petKeyPrefix + pet.petId, false)
    }

    fun saveMode(mode: Int) {
        SPUtils.getInstance().put(modeKey, mode)
    }

    fun clearGuideShown() {
        SPUtils.getInstance().put(guideShownKey, false)
    }

    // Pauses on any of the matched texts, otherwise resumes unless the text is the unchanged marker.
    fun onForegroundChanged(text: String) {
        // The whole check is skipped while the island is disabled.
        if (isIslandEnabled()) {
            if (!text.contains(Strings.decrypt(""))
                && !text.contains(Strings.decrypt(""))
                && !text.contains(Strings.decrypt(""))
                && !text.contains(Strings.decrypt(""))
            ) {
                // For example, a text that matches none of the four checks but equals
                // unchangedText leaves the island as it is.
                if (text != unchangedText) {
                    resumeBinder()
                }
            } else {
                pauseBinder()
            }
        }
    }

    fun showIsland() {
        SPUtils.getInstance().put(visibleKey, true)
    }

    fun saveScale(scale: Float) {
        SPUtils.getInstance().put(scaleKey, scale)
    }

    /**
     * Returns an empty string when nothing has been saved.
     */
    fun getLastText(): String {
        return SPUtils.getInstance().getString(lastTextKey, "")
    }

    fun isIslandEnabled(): Boolean {
        return SPUtils.getInstance().getBoolean(islandEnabledKey, false)
    }

    /**
     * Like pauseBinder, a no-op until the binder is connected.
     */
    fun resumeBinder() {
        val binder = getBinder()
        binder?.show()
    }

    /**
     * Stored apart from the bean's scale, which is what createBackgroundView applies; defaults to
     * 0.5.
     */
    fun getScale(): Float {
        return SPUtils.getInstance().getFloat(scaleKey, 0.5f)
    }

}
