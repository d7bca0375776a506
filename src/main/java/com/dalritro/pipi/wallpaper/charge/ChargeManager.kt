/*
 * Keeps one shared video player and a floating charge screen for a chosen wallpaper, driven by
 * broadcasts while a saved on/off switch is set. init or setWallPaper calls start, which binds
 * ChargeAnimServices, registers a receiver for eight actions and starts a ten-second timer that
 * refreshes the clock and battery text. The receiver asks the bound binder to show or remove the
 * charge view, and createView inflates that view, attaches the player to it and wires its
 * controls. The switch, voice flag, wallpaper bean and PopPermissions settings persist in SPUtils
 * under the four keys below, while player, view, binder and context live in this object's fields,
 * the last three behind weak references.
 */
package com.dalritro.pipi.wallpaper.charge

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.net.Uri
import android.os.BatteryManager
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity

import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

import unnamed.ChargeFinishEvent
import unnamed.FlagState
import unnamed.EventTracker3
import com.google.android.exoplayer2.MediaItem
import unnamed.PopPermissions
import unnamed.Strings
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer
import com.google.android.exoplayer2.video.VideoSize

object ChargeManager {
    private val settingsKey =
        Strings.decrypt("")
    private val beanKey =
        Strings.decrypt("")
    private val voiceOnKey =
        Strings.decrypt("")
    private val switchOnKey =
        Strings.decrypt("")

    /**
     * Built once by initPlayer and reused; every view made by createView is bound to this same
     * instance.
     */
    private var player: VideoPlayer? = null
    /**
     * The StyledPlayerView the player is currently attached to; createView detaches it before
     * binding the new one.
     */
    private var playerView: StyledPlayerView? = null
    /**
     * Held weakly so a removed window can be collected; getView then returns null and
     * updateTimeAndBattery does nothing.
     */
    private var viewRef: WeakReference<ViewGroup>? = null
    /**
     * Set only in onServiceConnected, so it stays null until the bind completes and startAnim and
     * resumeAnim do nothing before then.
     */
    var binderRef: WeakReference<ChargeAnimServices.ChargeBinder>? = null
    var timer: Timer? = null
    var contextRef: WeakReference<Context>? = null
    private var bean: WallPaperBean? = null
    /**
     * Set by the first receiver branch and cleared by dismissCharge; the second branch only shows
     * the charge view again while this is true.
     */
    var chargeShown: Boolean = false
    /**
     * Set by the fourth receiver branch and cleared by the fifth; while set, the first two
     * branches call resetAnim instead of resumeAnim.
     */
    var animPaused = false
    var batteryReceiver: BroadcastReceiver? = null

    /**
     * Always builds the player, but binds the service, registers the receiver and starts the timer
     * only if the switch was saved on.
     */
    fun init(app: Application) {
        contextRef = WeakReference(app)
        initPlayer(app)
        if (isSwitchOn()) {
            this.start(app)
        }
    }

    /**
     * Can run several times (init, then each setWallPaper); the receiver and timer replace their
     * previous instances, while bindService is called again every time.
     */
    fun start(app: Application) {
        bindService(app)
        registerBatteryReceiver(app)
        initTimer()
    }

    /**
     * The switch is saved on before start so the receiver's isSwitchOn check passes; the bean is
     * cached and saved as JSON so getBean can restore it after a restart.
     */
    fun setWallPaper(context: Activity, data: WallPaperBean) {
        this.turnOnSwitch()
        val application = context.application
        start(application)
        bean = data
        val json = GsonUtils.toJson(data)
        SPUtils.getInstance().put(beanKey, json)
    }

    /**
     * Checks the memory cache first, then the saved JSON; a missing or empty value, or one that
     * fails to parse, gives null and leaves the cache empty, which makes playVideo and resumeAnim
     * skip.
     */
    private fun getBean(): WallPaperBean? {
        if (bean != null) {
            return bean
        }
        val json = SPUtils.getInstance().getString(beanKey)
        if (!TextUtils.isEmpty(json)) {
            return try {
                val bean = GsonUtils.fromJson(json, WallPaperBean::class.java)
                this.bean = bean
                bean
            } catch (e: Exception) {
                null
            }
        }
        return null
    }
    /**
     * The null check makes only the first call build a player. REPEAT_MODE_ONE loops the clip,
     * playWhenReady lets playback start once playVideo sets an item, and the volume starts from
     * the saved voice flag.
     */
    private fun initPlayer(context: Context) {
        if (player != null) {
            return
        }
        val player = VideoPlayer.Builder(context).build()
        this.player = player
        player.repeatMode = Player.REPEAT_MODE_ONE
        // The listener only logs state, size, item and error changes; it never alters playback.
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        Tag.log(Strings.decrypt(""))
                    }
                    Player.STATE_BUFFERING -> {
                        Tag.log(Strings.decrypt(""))
                    }
                    Player.STATE_READY -> {
                        Tag.log(Strings.decrypt(""))
                    }
                    Player.STATE_ENDED -> {
                        Tag.log(Strings.decrypt(""))
                    }
                }
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                Tag.log(
                    Strings.decrypt("") + videoSize.height + Strings.decrypt("") + videoSize.width
                )
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                Tag.log(Strings.decrypt(""))
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Tag.log(
                    Strings.decrypt("") + error.errorCodeName
                )
            }
        })
        player.playWhenReady = true
        player.volume = if (isVoiceOn()) 1f else 0f
        player.prepare()
    }

    /**
     * Resolves the bean's local file through WallPaperModuleHelper and returns silently if there
     * is no bean or the file is missing; otherwise it replaces the current item and plays it.
     */
    fun playVideo(context: Context) {
        val bean = getBean()
        if (bean == null) {
            return
        }
        val path = WallPaperModuleHelper.getBeanPath(context, getBean()!!)
        val file = File(path)
        if (!file.exists()) {
            return
        }
        val uri = Uri.fromFile(file)
        val mediaSource = MediaItem.fromUri(uri)
        player?.setMediaItem(mediaSource)
        player?.play()
    }

    fun pausePlayer() {
        player?.pause()
    }

    fun resumePlayer() {
        player?.play()
    }

    /**
     * A missing or empty value yields a default PopPermissions; unlike getBean there is no try
     * block here, so a parse failure is left to GsonUtils.
     */
    fun loadSettings(): PopPermissions {
        val value = SPUtils.getInstance().getString(settingsKey)
        if (TextUtils.isEmpty(value)) {
            return PopPermissions()
        }
        return GsonUtils.fromJson(value, PopPermissions::class.java)
    }

    /**
     * Only asks the bound binder to remove the charge view; does nothing if the service is not
     * connected or the binder was collected.
     */
    fun startAnim() {
        val binder = getBinder()
        binder?.removeChargeView()
    }

    /**
     * Shows the charge view only when a wallpaper bean can be found, so no overlay appears without
     * one.
     */
    fun resumeAnim() {
        if (getBean() != null) {
            getBinder()?.startCharge()
        }
    }

    fun resetAnim() {

    }

    /**
     * Writes under the same key loadSettings reads.
     */
    fun saveSettings(data: PopPermissions) {
        val json = GsonUtils.toJson(data)
        SPUtils.getInstance().put(settingsKey, json)
    }

    /**
     * Subclasses supply onChargeUpdate; the listener field below holds one instance.
     */
    abstract class LoadMoreModuleHelper {
        abstract fun onChargeUpdate()
    }

    var listener: LoadMoreModuleHelper? = null

    /**
     * Shared exit path for the close, change, app-switch and switch-off controls and one receiver
     * branch: clears chargeShown, pauses the video, removes the view through the binder, then
     * posts ChargeFinishEvent for subscribers.
     */
    private fun dismissCharge() {
        chargeShown = false
        pausePlayer()
        startAnim()
        EventBus.getDefault().post(ChargeFinishEvent())
    }
    /**
     * Inflated with a null parent, so the caller must attach the returned view itself.
     */
    fun createView(context: Context): ViewGroup {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_float_window, null) as ViewGroup
        // The hint text is built from three segments, each with its own colour.
        SpanUtils.with(view.findViewById(R.id.tvHint))
            .append(Strings.decrypt(""))
            .setForegroundColor(Color.parseColor(Strings.decrypt("")))
            .append(Strings.decrypt(""))
            .setForegroundColor(Color.parseColor(Strings.decrypt("")))
            .append(Strings.decrypt(""))
            .setForegroundColor(Color.parseColor(Strings.decrypt(""))).create()
        view.findViewById<ImageView>(R.id.imgClose).setOnClickListener { v -> onCloseClick(v) }
        view.findViewById<TextView>(R.id.tvHint)
            .setOnClickListener { v -> openAppSwitch(context, v) }
        view.findViewById<ImageView>(R.id.imgSet)
            .setOnClickListener { v -> toggleSwitchRoot(view, v) }
        // The checkbox and player volume are re-synced from the saved flag on each new view; this
        // runs before the listener is attached so setting the initial state does not trigger
        // onVoiceChanged.
        if (isVoiceOn()) {
            view.findViewById<CheckBox>(R.id.cbVoice).isChecked = true
            player?.volume = 1f
        } else {
            view.findViewById<CheckBox>(R.id.cbVoice).isChecked = false
            player?.volume = 0f
        }
        view.findViewById<CheckBox>(R.id.cbVoice)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                onVoiceChanged(
                    buttonView,
                    isChecked
                )
            }
        view.findViewById<CheckBox>(R.id.cbSwitch)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                onSwitchChanged(
                    buttonView,
                    isChecked
                )
            }
        view.findViewById<TextView>(R.id.tvChange)
            .setOnClickListener { v -> onChangeClick(context, v) }
        // Unbinds the player from the previous view before binding it to this one; zoom mode fills
        // the frame and the controller is hidden.
        playerView?.player = null
        playerView = view.findViewById<StyledPlayerView>(R.id.player)
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        playerView?.useController = false
        playerView?.player = player
        // Fills the time, date and battery fields at once, since the timer's first tick comes only
        // after ten seconds.
        this.viewRef = WeakReference<ViewGroup>(view)
        this.updateTimeAndBattery()
        return view
    }
    /**
     * The binder is cast to ChargeAnimServices.ChargeBinder, so the service must return that type;
     * on disconnect this only logs and binderRef keeps its weak reference.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.log(Strings.decrypt(""))
            val binder = service as ChargeAnimServices.ChargeBinder
            binderRef = WeakReference(binder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Tag.log(Strings.decrypt(""))
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity; the
     * charge view is dismissed afterwards.
     */
    private fun openAppSwitch(context: Context, v: View) {
        val intent  = Intent(context, AppSwitchActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        dismissCharge()
    }
    /**
     * Logs an event, opens MyLauncherActivity only when the app is in the background, and
     * dismisses the charge view either way.
     */
    private fun onChangeClick(context: Context, v: View) {
        EventTracker3.track(
            Strings.decrypt(""), EventTracker3.buildParams(
            Strings.decrypt(""),
            Strings.decrypt(""),
            Strings.decrypt(""),
            Strings.decrypt("")
        )
        )
        if (AppUtils.isAppForeground()) {//应用在前台，不做任何操作
        } else {
            val intent  = Intent(context, MyLauncherActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        dismissCharge()
    }

    /**
     * Cancelling first keeps a single timer across repeated start calls; the task first runs after
     * 10000 ms and then every 10000 ms, and runOnMain moves the view update off the timer thread.
     */
    private fun initTimer() {
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                runOnMain {
                    updateTimeAndBattery()
                }

            }

        }, 10000, 10000)
    }

    private fun getBinder(): ChargeAnimServices.ChargeBinder? {
        return binderRef?.get()
    }

    /**
     * Returns early without a view. Both formats use the same Date so time and date agree; the
     * battery level comes from BatteryManager's capacity property, falling back to a fixed string
     * when the context is gone or the service lookup gives null, and is shown with a "%" suffix.
     */
    private fun updateTimeAndBattery() {
        val view = getView() ?: return
        val date = Date()
        val time = SimpleDateFormat(Strings.decrypt(""), Locale.CHINA).format(date)
        val dateString = SimpleDateFormat(Strings.decrypt(""), Locale.CHINA).format(date)
        val context = contextRef?.get()
        val manager = context?.getSystemService(Strings.decrypt("")) as BatteryManager?
        val battery = manager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            ?: Strings.decrypt("")
        view.findViewById<TextView>(R.id.tvTime).text = time
        view.findViewById<TextView>(R.id.tvDate).text = dateString
        view.findViewById<TextView>(R.id.tvChargeNum).text =
            Strings.decrypt("") + battery + "%"
    }

    /**
     * Logs an event, then dismisses the charge view.
     */
    private fun onCloseClick(v: View) {
        EventTracker3.track(
            Strings.decrypt(""), EventTracker3.buildParams(
            Strings.decrypt(""),
            Strings.decrypt(""),
            Strings.decrypt(""),
            Strings.decrypt("")
        )
        )
        dismissCharge()
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE; VISIBLE becomes GONE.
     */
    private fun toggleSwitchRoot(root: ViewGroup, v: View) {
        val switchRoot = root.findViewById<LinearLayout>(R.id.llSwitchRoot)
        if (switchRoot.visibility == View.VISIBLE) {
            switchRoot.visibility = View.GONE
        } else {
            switchRoot.visibility = View.VISIBLE
        }
    }

    private fun getView(): ViewGroup? {
        return viewRef?.get()
    }

    /**
     * Mutes the live player and saves the flag, so later initPlayer and createView calls start
     * muted too.
     */
    fun disableVoice() {
        player?.volume = 0f
        SPUtils.getInstance().put(voiceOnKey, false)
    }

    fun enableVoice() {
        player?.volume = 1f
        SPUtils.getInstance().put(voiceOnKey, true)
    }

    /**
     * Turning on only saves the flag and does not call start; turning off saves it and dismisses
     * the current charge view.
     */
    private fun onSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        EventTracker3.track(
            Strings.decrypt(""), EventTracker3.buildParams(
            Strings.decrypt(""),
            Strings.decrypt(""),
            Strings.decrypt(""),
            Strings.decrypt("")
        )
        )
        if (isChecked) {
            turnOnSwitch()
        } else {
            turnOffSwitch()
            dismissCharge()
        }
    }

    fun turnOnSwitch() {
        SPUtils.getInstance().put(switchOnKey, true)
    }

    fun turnOffSwitch() {
        SPUtils.getInstance().put(switchOnKey, false)
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed; the binder arrives asynchronously in
     * serviceConnection.
     */
    private fun bindService(app: Application) {
        val intent = Intent(app, ChargeAnimServices::class.java)
        app.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Unregistering the previous receiver first keeps a single registration when start runs again.
     */
    private fun registerBatteryReceiver(app: Application) {
        if (batteryReceiver != null) {
            app.unregisterReceiver(batteryReceiver)
        }
        val filter = IntentFilter()
        filter.addAction(Strings.decrypt(""))
        filter.addAction(Strings.decrypt(""))
        filter.addAction(Strings.decrypt(""))
        filter.addAction(Strings.decrypt(""))
        filter.addAction(Strings.decrypt(""))
        filter.addAction(Strings.decrypt(""))
        filter.addAction(Strings.decrypt(""))
        filter.addAction(Strings.decrypt(""))
        batteryReceiver = object : BroadcastReceiver() {
            // Every action is ignored while the switch is saved off or when the intent is null.
            override fun onReceive(context: Context?, intent: Intent?) {
                if (!isSwitchOn()) {
                    return
                }
                if (intent == null) {
                    return
                }
                // Actions from the filter that have no branch below have no effect.
                when (intent.action) {
                    Strings.decrypt("") -> {
                        chargeShown = true
                        if (!animPaused) {
                            resumeAnim()
                        } else {
                            resetAnim()
                        }
                    }
                    Strings.decrypt("") -> {
                        Tag.log(Strings.decrypt(""))
                        if (chargeShown) {
                            if (!animPaused) {
                                resumeAnim()
                            } else {
                                resetAnim()
                            }
                        }
                    }
                    Strings.decrypt("") -> {
                        dismissCharge()
                    }
                    // Removes the charge view and pauses the video; until the fifth branch clears
                    // animPaused, the first two branches call resetAnim.
                    Strings.decrypt("") -> {
                        animPaused = true
                        Tag.log(Strings.decrypt(""))
                        startAnim()
                        pausePlayer()
                    }
                    Strings.decrypt("") -> {
                        animPaused = false
                        Tag.log(Strings.decrypt(""))
                    }
                }
            }
        }
        app.registerReceiver(batteryReceiver, filter)
    }

    /**
     * Defaults to false when never saved, so nothing starts on a fresh install until the switch is
     * turned on.
     */
    fun isSwitchOn(): Boolean {
        return SPUtils.getInstance().getBoolean(switchOnKey, false)
    }

    fun isVoiceOn(): Boolean {
        return SPUtils.getInstance().getBoolean(voiceOnKey, false)
    }

    /**
     * Saves the new state through enableVoice or disableVoice and posts a FlagState carrying it,
     * so other subscribers can follow.
     */
    private fun onVoiceChanged(buttonView: CompoundButton, isChecked: Boolean) {
        //开/关声音
        EventTracker3.track(
            Strings.decrypt(""), EventTracker3.buildParams(
            Strings.decrypt(""),
            Strings.decrypt(""),
            Strings.decrypt(""),
            Strings.decrypt("")
        )
        )
        if (isChecked) {
            enableVoice()
            EventBus.getDefault().post(FlagState(true))
        } else {
            disableVoice()
            EventBus.getDefault().post(FlagState(false))
        }
    }
}
