/*
 * A RelativeLayout panel for setting a text-based lock screen with a chosen wallpaper. Setup is
 * deferred with post(): resetState() clears the per-attempt flags, then the app list and click and
 * state listeners are wired. The Set button, via onSetClick(), passes through gates in a fixed
 * order: a non-empty app list, then either VIP, no ads or a launch position, or a reward ad. Next
 * comes drawing the unlock line twice, then the password-protect dialog, and finally
 * TextLockManager.setTextLock(). That call's callback runs resetState() again, so every flag and
 * the view state return to their starting values after each successful lock.
 */
package com.dalritro.pipi.wallpaper.lock

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.adapter.AppIconAdapter
import com.dalritro.pipi.wallpaper.lock.dialog.PwdProtectDialog
import com.dalritro.pipi.wallpaper.lock.dialog.TextLockSelectAppDialog
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import kotlin.jvm.JvmOverloads
import org.greenrobot.eventbus.EventBus
import unnamed.ActionCallback2
import unnamed.AdController2
import unnamed.AdListener
import unnamed.AppUserManager
import unnamed.CourseLauncher
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.RefreshEvent2
import unnamed.Strings

class LockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * True once the password-protect dialog has confirmed during the current attempt, so
     * checkPwdProtectThenSetLock() shows that dialog at most once per attempt; cleared by
     * resetState().
     */
    private var pwdProtectEnabled: Boolean = false

    /**
     * Host activity passed to the ad dialog, the reward ad and setTextLock(); while it is null,
     * openDetailPage() and showRewardAd() do nothing, so the lock flow stops at the ad step.
     */
    private var activity: Activity? = null
    /**
     * Set only when the second line drawing matches the first. While false, handleTextLockInput()
     * switches to drawing mode instead of setting the lock.
     */
    private var textLockEnabled: Boolean = false
    private var wallPaper: WallPaperBean? = null
    /**
     * Set when a reward ad pays out, so further Set taps in the same attempt skip the ad;
     * resetState() clears it, so each new lock needs a new reward.
     */
    private var adReady: Boolean = false
    /**
     * Used only as the input to TextLockManager.mapPageTagToKey() for event details.
     */
    private var lockText: String? = null

    /**
     * Lazy so one adapter instance exists; refreshAppIcons() may fill it during resetState()
     * before initAppList() attaches it to the RecyclerView, and the data is kept.
     */
    private val appIconAdapter by lazy {
        AppIconAdapter()
    }

    /**
     * Inflation happens immediately, but the rest waits for post(). resetState() runs before
     * initEvent(), so its programmatic setting of the voice checkbox does not yet trigger
     * onVoiceChecked().
     */
    init {
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.layout_text_lock_view, this)
        post {
            resetState()
            stubHook()
            initAppList()
            initEvent()
        }
    }


    /**
     * Shows the guide animation only if the service has not been marked started, then marks it, so
     * the guide appears at most once until that mark is cleared elsewhere.
     */
    private fun showLottieGuide() {
        if (!TextLockManager.isServiceStarted()) {
            findViewById<LottieAnimationView>(R.id.lav).visibility = View.VISIBLE
            TextLockManager.markServiceStarted()
        }
    }

    /**
     * Chooses the next step after the gates in onSetClick(). If TextLockManager reports permission
     * granted, the lock is set at once, with no drawing and no password dialog. Otherwise, before
     * a confirmed drawing, only INPUT_TEXT mode moves on to drawing mode. After a confirmed
     * drawing, the password check comes next.
     */
    private fun handleTextLockInput() {
        when {
            TextLockManager.isPermissionGranted() -> {
                setTextLock()
            }
            !this.textLockEnabled -> {
                run {
                    when (findViewById<TextLockerView>(R.id.textLockView).curMode) {
                        LockViewMode.INPUT_TEXT -> {
                            showLottieGuide()
                            showDrawLineMode()
                        }
                        else -> System.out.println(Strings.decrypt(""))
                    }
                }
            }
            else -> {
                checkPwdProtectThenSetLock()
            }
        }
    }

    /**
     * Shows the wallpaper ad-unlock dialog for the current wallpaper; the given function runs only
     * when that dialog calls back onAction(), and actionType 11 is passed through as is.
     */
    private fun openDetailPage(function: () -> Unit) {
        activity?.let {
            WallPaperModuleHelper.showAdUnlockDialog(
                it,
                EventHelper().apply {
                    bean = this@LockView.wallPaper
                    actionType = 11
                    fromPage = Strings.decrypt("")
                },
                object : ActionCallback2 {
                    override fun onAction() {
                        function()
                    }
                })
        }
    }

    /**
     * The given function runs only from the PwdProtectDialog callback, so closing the dialog
     * without that callback leaves the lock unset.
     */
    private fun popSetPwdProtectDialog(function: () -> Unit) {
        DialogHelper.Builder(
            context
        ).setDialog(PwdProtectDialog(context) {
            function()
        }).show()
    }

    /**
     * Shows at most three app icons. For example, 5 selected apps show the first 3 and make tv1
     * visible, while 2 apps show both and hide tv1 with INVISIBLE, which keeps its layout space. A
     * null list leaves the adapter and tv1 unchanged.
     */
    private fun refreshAppIcons() {
        TextLockManager.appInfoList?.apply {
            if (size > 3) {
                val list = slice(0 until 3)
                appIconAdapter.setList(list)
                findViewById<TextView>(R.id.tv1).visibility = View.VISIBLE
            } else {
                appIconAdapter.setList(this)
                findViewById<TextView>(R.id.tv1).visibility = View.INVISIBLE
            }
        }

    }


    /**
     * Only the first pass in an attempt shows the dialog; its callback sets the flag before
     * setting the lock, so later passes go straight to setTextLock().
     */
    private fun checkPwdProtectThenSetLock() {
        if (!pwdProtectEnabled) {
            popSetPwdProtectDialog {
                pwdProtectEnabled = true
                setTextLock()
            }
        } else {
            setTextLock()
        }
    }

    private fun initAppList() {
        findViewById<RecyclerView>(R.id.rcvListApp).apply {
            layoutManager = LinearLayoutManager(this@LockView.context, RecyclerView.HORIZONTAL, false)
            adapter = appIconAdapter
        }
    }

    /**
     * Restores the active background and clickability that showDrawLineMode() removes.
     */
    private fun enableSetButton() {
        findViewById<TextView>(R.id.tvSet).apply {
            setBackgroundResource(R.drawable.bg_common_button_c24)
            isClickable = true
        }
    }

    /**
     * Loads and auto-shows the reward ad. Only onAdReward sets adReady and runs the continuation;
     * on failure just an event is reported, and the user must tap Set again.
     */
    private fun showRewardAd(function: () -> Unit) {
        activity?.apply {
            // 44024
            AppUserManager.trackAdAction(Strings.decrypt(""), 1)
            AdController2.Builder(AdTag.AD_44024)
                .withAutoShow()
                .withListener(object : AdListener() {
                    // Both the show and close callbacks call AppUserManager.onAdClosed().
                    override fun onAdShow(adController: AdController2) {
                        AppUserManager.onAdClosed()
                    }

                    override fun onAdReward(adController: AdController2) {
                        EventTracker3.report(Strings.decrypt(""),
                            EventTracker3.run {
                                buildEvent(
                                    payInfo = Strings.decrypt(""),
                                    chnid = Strings.decrypt(""),
                                    adpos = Strings.decrypt(""),
                                    clkId = Strings.decrypt(""),
                                    operate = Strings.decrypt(""),
                                    eventType = Strings.decrypt("")
                                )
                            })
                        adReady = true
                        function()
                    }

                    override fun onAdClosed(adController: AdController2) {
                        AppUserManager.onAdClosed()
                    }

                    override fun onAdFail(adController: AdController2) {
                        super.onAdFail(adController)
                        EventTracker3.report(Strings.decrypt(""),
                            EventTracker3.run {
                                buildEvent(
                                    payInfo = Strings.decrypt(""),
                                    chnid = Strings.decrypt(""),
                                    clkId = Strings.decrypt(""),
                                    operate = Strings.decrypt(""),
                                    eventType = Strings.decrypt("")
                                )
                            })
                    }
                }).build().loadAd(this)
        }
    }

    /**
     * Stores the apps picked in the dialog in TextLockManager and posts RefreshEvent2. This view
     * does not refresh its own icons here.
     */
    private fun popSelectAppDialog() {
        val tag = PageTag.DYNAMIC_DETAIL
        DialogHelper.Builder(
            context
        ).setDialog(TextLockSelectAppDialog(context, tag) { list ->
            TextLockManager.appInfoList = list
            EventBus.getDefault().post(RefreshEvent2())
        }).show()
    }

    private fun initEvent() {
        setOnClickListener(this::onRootClick)
        findViewById<LottieAnimationView>(R.id.lav).setOnClickListener(this::hideLottieGuide)
        findViewById<ImageView>(R.id.imgTextLockGuide).setOnClickListener(this::onGuideClick)
        findViewById<ImageView>(R.id.imgTextLockSet).setOnClickListener(this::onParameterClick)
        findViewById<TextView>(R.id.tvSet).setOnClickListener(this::onSetClick)
        // The second successful drawing moves the flow forward without another Set tap. It marks
        // the drawing confirmed, closes the locker view, re-enables Set and goes on to the
        // password check.
        findViewById<TextLockerView>(R.id.textLockView).setLockViewStateChangeListener {
            when (it) {
                // 第一次绘制成功
                LockViewState.FINISH_DRAW_LINE_FOR_FIRST -> {
                    EventTracker3.report(Strings.decrypt(""),
                        EventTracker3.run {
                            buildEvent(
                                payInfo = Strings.decrypt(""),
                                chnid = Strings.decrypt(""),
                                adpos = Strings.decrypt(""),
                                clkId = "${wallPaper?.id}",
                                operate = Strings.decrypt("")
                            )
                        })
                    findViewById<TextView>(R.id.tvHintInfo).text =
                        Strings.decrypt("")
                }
                // 第二次绘制成功
                LockViewState.FINISH_DRAW_LINE_FOR_SECOND -> {
                    EventTracker3.report(Strings.decrypt(""),
                        EventTracker3.run {
                            buildEvent(
                                payInfo = Strings.decrypt(""),
                                chnid = Strings.decrypt(""),
                                adpos = Strings.decrypt(""),
                                clkId = "${wallPaper?.id}",
                                operate = Strings.decrypt("")
                            )
                        })
                    findViewById<TextView>(R.id.tvHintInfo).text =
                        Strings.decrypt("")
                    // Must be set before checkPwdProtectThenSetLock(), so a later Set tap takes
                    // the password branch of handleTextLockInput() rather than restarting drawing.
                    textLockEnabled = true
                    findViewById<TextLockerView>(R.id.textLockView).changeMode(LockViewMode.CLOSE)
                    enableSetButton()
                    checkPwdProtectThenSetLock()
                }
                LockViewState.ERROR_DRAW_LINE_FOR_SECOND -> {
                    EventTracker3.report(Strings.decrypt(""),
                        EventTracker3.run {
                            buildEvent(
                                payInfo = Strings.decrypt(""),
                                chnid = Strings.decrypt(""),
                                adpos = Strings.decrypt(""),
                                clkId = "${wallPaper?.id}",
                                operate = Strings.decrypt("")
                            )
                        })
                    findViewById<TextView>(R.id.tvHintInfo).text =
                        Strings.decrypt("")
                }

                // Changes to a cell's text are only broadcast as RefreshEvent2; the view does not
                // redraw here.
                LockViewState.CELL_TEXT_CHANGE -> {
                    EventBus.getDefault().post(RefreshEvent2())
                }

                LockViewState.CLICK_TEXT_CELL -> {
                    EventTracker3.report(Strings.decrypt(""),
                        EventTracker3.run {
                            buildEvent(
                                payInfo = Strings.decrypt(""),
                                chnid = Strings.decrypt(""),
                                adpos = Strings.decrypt(""),
                                clkId = "${wallPaper?.id}",
                                dtl = TextLockManager.mapPageTagToKey(lockText),
                                operate = Strings.decrypt("")
                            )
                        })
                }

                else -> {
                }
            }
        }
        findViewById<TextView>(R.id.tvAddApp).setOnClickListener(this::onAddAppClick)
        findViewById<CheckBox>(R.id.cbTextLockVoice).setOnCheckedChangeListener(this::onVoiceChecked)
        findViewById<CheckBox>(R.id.cbTextLockHome).setOnCheckedChangeListener(this::onHomeChecked)
    }

    /**
     * On completion, TextLockManager calls resetState(), which returns the panel to text input and
     * clears adReady, textLockEnabled and pwdProtectEnabled.
     */
    private fun setTextLock() {
        TextLockManager.setTextLock(activity, wallPaper) { resetState() }
    }

    /**
     * The event is reported on every tap, even when the tap ends in the empty-list toast.
     */
    private fun onSetClick(clickView: View) {
        EventTracker3.report(Strings.decrypt(""),
            EventTracker3.run {
                buildEvent(
                    payInfo = Strings.decrypt(""),
                    chnid = Strings.decrypt(""),
                    adpos = Strings.decrypt(""),
                    clkId = "${wallPaper?.id}",
                    dtl = TextLockManager.mapPageTagToKey(lockText),
                    operate = Strings.decrypt("")
                )
            })
        // Both a null list and an empty list stop the flow with a toast.
        if (TextLockManager.appInfoList == null || TextLockManager.appInfoList?.size == 0) {
            ToastUtils.showShort(Strings.decrypt(""))
        } else {
            // The ad is skipped for any VIP user, when AdManager reports no ads available, or when
            // the host is a DetailActivity whose launchPositions contains 1. Any other host
            // activity counts as not matching.
            if (AppUserManager.hasAnyVip() || !AdManager.isAdAvailable() || (activity as? DetailActivity)?.launchPositions?.contains(1) == true
            ) {
                handleTextLockInput()
            } else {
                if (adReady) {
                    handleTextLockInput()
                } else {
                    // The unlock dialog comes first; the reward ad loads only after the dialog
                    // calls back, and the lock step runs only after the reward is granted.
                    openDetailPage {
                        showRewardAd {
                            handleTextLockInput()
                        }
                    }
                }
            }
        }
    }

    private fun onRootClick(clickView: View) {
        Tag.log(Strings.decrypt(""))
    }

    // 勾选语音朗读
    private fun onVoiceChecked(clickView: CompoundButton, isShown: Boolean) {
        EventTracker3.report(Strings.decrypt(""),
            EventTracker3.run {
                buildEvent(
                    payInfo = Strings.decrypt(""),
                    chnid = Strings.decrypt(""),
                    adpos = Strings.decrypt(""),
                    clkId = "${wallPaper?.id}",
                    dtl = TextLockManager.mapPageTagToKey(lockText),
                    operate = Strings.decrypt("")
                )
            })
        // Writes the checkbox state into TextLockManager. refreshState() later reads it back
        // through isShown().
        if (isShown) {
            TextLockManager.markShown()
        } else {
            TextLockManager.clearShown()
        }
    }

    private fun onHomeChecked(clickView: CompoundButton, isChecked: Boolean) {

    }

    // 弹出引导部分
    private fun onGuideClick(clickView: View) {
        EventTracker3.report(Strings.decrypt(""),
            EventTracker3.run {
                buildEvent(
                    payInfo = Strings.decrypt(""),
                    chnid = Strings.decrypt(""),
                    adpos = Strings.decrypt(""),
                    clkId = "${wallPaper?.id}",
                    operate = Strings.decrypt("")
                )
            })
        CourseLauncher.showTextLockCourse(context)
    }

    // 参数设置部分
    private fun onParameterClick(clickView: View) {
        EventTracker3.report(Strings.decrypt(""),
            EventTracker3.run {
                buildEvent(
                    payInfo = Strings.decrypt(""),
                    chnid = Strings.decrypt(""),
                    adpos = Strings.decrypt(""),
                    clkId = "${wallPaper?.id}",
                    dtl = TextLockManager.mapPageTagToKey(lockText),
                    operate = Strings.decrypt("")
                )
            })
        TextLockParameterActivity.Launcher.start(context)
    }

    /**
     * Tapping the guide animation hides it with GONE, so it no longer takes layout space.
     */
    private fun hideLottieGuide(clickView: View) {
        findViewById<LottieAnimationView>(R.id.lav).visibility = View.GONE
    }

    private fun onAddAppClick(clickView: View) {
        EventTracker3.report(Strings.decrypt(""),
            EventTracker3.run {
                buildEvent(
                    payInfo = Strings.decrypt(""),
                    chnid = Strings.decrypt(""),
                    adpos = Strings.decrypt(""),
                    clkId = "${wallPaper?.id}",
                    dtl = TextLockManager.mapPageTagToKey(lockText),
                    operate = Strings.decrypt("")
                )
            })
        popSelectAppDialog()
    }

    private fun stubHook() {
    }

    /**
     * On every ACTION_DOWN in DRAW_LINE or CLOSE mode, the parent is asked not to intercept, so a
     * scrolling ancestor cannot take the drawing gesture. It is asked on each down because a
     * ViewGroup clears this request when a new gesture starts.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (findViewById<TextLockerView>(R.id.textLockView).curMode == LockViewMode.DRAW_LINE || findViewById<TextLockerView>(
                    R.id.textLockView
                ).curMode == LockViewMode.CLOSE
            ) {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns this for chaining with setLockText() and setWallPaper(); these should be called
     * before the user taps Set, since the flow reads the fields at tap time.
     */
    fun setActivity(activity: Activity?): LockView {
        this.activity = activity
        return this
    }


    /**
     * Greys out Set and makes it not clickable, so the lock cannot be set mid-drawing; it is
     * enabled again only by a successful second drawing or by resetState().
     */
    fun showDrawLineMode() {
        findViewById<TextView>(R.id.tvHintInfo).text =
            Strings.decrypt("")
        findViewById<TextLockerView>(R.id.textLockView).changeMode(LockViewMode.DRAW_LINE)
        findViewById<TextView>(R.id.tvSet).apply {
            setBackgroundResource(R.drawable.bg_c4c4c4_c24)
            isClickable = false
        }
    }

    /**
     * Setting isChecked from outside fires onVoiceChecked() once listeners are attached, but only
     * when the value actually changes; that call then reports an event and writes the same value
     * back.
     */
    fun refreshState() {
        refreshAppIcons()
        findViewById<CheckBox>(R.id.cbTextLockVoice).isChecked = TextLockManager.isShown()
        findViewById<TextLockerView>(R.id.textLockView).applyCellTexts()
    }

    fun setLockText(lockText: String?): LockView {
        this.lockText = lockText
        return this
    }

    fun setWallPaper(wallPaper: WallPaperBean?): LockView {
        this.wallPaper = wallPaper
        return this
    }

    /**
     * Returns the panel to its starting state: ad, drawing and password flags cleared, locker back
     * in INPUT_TEXT, Set enabled, and icons, voice checkbox and cell texts reloaded from
     * TextLockManager.
     */
    fun resetState() {
        adReady = false
        textLockEnabled = false
        pwdProtectEnabled = false
        findViewById<TextView>(R.id.tvHintInfo).text =
            Strings.decrypt("")
        findViewById<TextLockerView>(R.id.textLockView).run {
            changeMode(LockViewMode.INPUT_TEXT)
        }
        enableSetButton()
        refreshState()
    }
}
