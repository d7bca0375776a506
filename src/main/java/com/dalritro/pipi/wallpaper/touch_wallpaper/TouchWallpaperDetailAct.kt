/*
 * Shows a detail screen that previews a touch wallpaper in a GLSurfaceView and lets the user set
 * it, with gating decided by ad availability, the PREVIEW_FOR_TOUCH_WALLPAPER A/B flag and VIP
 * state. Data flows from the intent extras read in initData, through DetailLoader in loadData,
 * into initWithBean, which builds the GL view and wires the set button. Touches are copied and
 * queued onto the GL thread for the renderer. The set button either sets directly or goes through
 * checkPayOrPopup and an ad unlock, and both unlock paths end in decideSetAction. The EventBus
 * registration in initData is paired with unregistration in onDestroy, so VIP events can refresh
 * the button while the screen lives.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ABType
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.ActionCallback2
import unnamed.AbTestManager
import unnamed.AdController2
import unnamed.AdListener
import unnamed.AppUserManager
import unnamed.DetailLoader
import unnamed.EventTracker3
import unnamed.PageInfoProvider
import unnamed.PayCallback2
import unnamed.Strings
import unnamed.TouchWallpaperHelper
import unnamed.UserVipState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 触摸壁纸详情页。
 *
 * 通过 [Launcher.start] 启动，内部托管 [GLSurfaceView] 渲染触摸壁纸预览，
 * 负责设置壁纸、广告解锁及触摸引导 Lottie 动画的展示逻辑。
 */
class TouchWallpaperDetailAct : BaseActivity() {

    /**
     * Holds the bean from the intent extra. initWithBean receives the loaded bean, but
     * setWallpaperDirect, requestSetWallpaper and reportPreviewShown read this field instead.
     */
    var bean: TouchWallpaperBean? = null
    /**
     * A getter, so the page tag is fetched again on every read rather than cached.
     */
    private val execInfo get() = PageInfoProvider.getPageTag(this)
    private var glSurfaceView: GLSurfaceView? = null
    private var renderer: TouchWallpaperRenderer? = null
    private var showCheckMore = false
    /**
     * True while the first-time guide animation is visible; touch DOWN or MOVE hides it early, and
     * showLottieAnim checks it so it does not hide a guide still inside its 3500 ms window.
     */
    private var lottieShowing = false
    /** 页面启动计数，用于防止曝光在初始化阶段重复上报。 */
    private var startCount = 0

    companion object Launcher {

        @JvmField
        val EXTRA_BEAN = Strings.decrypt("")

        @JvmField
        val EXTRA_SHOW_CHECK_MORE = Strings.decrypt("")

        @JvmField
        val KEY_GUIDE_SHOWN = Strings.decrypt("")

        /**
         * Matched in onActivityResult to run the set-success handling once VIP is granted.
         */
        const val REQUEST_CODE_VIP = 300

        /**
         * Packs the source page tag, bean and check-more flag into the intent; initData reads the
         * bean back with getSerializableExtra, so it must travel as a Serializable extra.
         */
        fun start(
            context: Context,
            bean: TouchWallpaperBean,
            showCheckMore: Boolean = false,
            sourcePageTag: PageTag = PageTag.UNKNOWN
        ) {
            val intent = Intent(context, TouchWallpaperDetailAct::class.java)
            PageInfoProvider.attachPageTag(intent, sourcePageTag)
            intent.putExtra(EXTRA_BEAN, bean)
            intent.putExtra(EXTRA_SHOW_CHECK_MORE, showCheckMore)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_touch_wallpaper_detail

    override fun initData() {
        super.initData()
        // Registered here and unregistered in onDestroy, so onMessageEvent only fires while the
        // activity exists.
        EventBus.getDefault().register(this)
        // The safe cast yields null instead of throwing when the extra is missing or of another
        // type, and a null bean makes loadData do nothing.
        bean = intent.getSerializableExtra(EXTRA_BEAN) as? TouchWallpaperBean
        showCheckMore = intent.getBooleanExtra(EXTRA_SHOW_CHECK_MORE, false)
    }

    override fun initView() {
        // Visibility follows the flag read from the intent in initData.
        findViewById<TextView>(R.id.tvCheckMore).visibility =
            if (showCheckMore) View.VISIBLE else View.GONE
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        // Reports the click, opens the list screen and finishes, so this detail screen is not left
        // in the back stack.
        findViewById<TextView>(R.id.tvCheckMore).setOnClickListener {
            EventTracker3.report(
                Strings.decrypt(""),
                EventTracker3.buildEvent(
                    Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), getAdInfo(),
                    bean?.id ?: "", 0, execInfo.info,
                    Strings.decrypt(if (bean?.execVipFeatures == 1) "" else "")
                )
            )
            TouchWallpaperListAct.launch(this, PageTag.TOUCH_WALLPAPER_DETAIL)
            finish()
        }
    }

    override fun loadData() {
        super.loadData()
        // On success the loaded bean drives initWithBean; on failure only a toast is shown, so no
        // GL view is built and the set button gets no listener.
        bean?.let { startBean ->
            DetailLoader(startBean, object : PayCallback2<TouchWallpaperBean, TouchWallpaperBean> {
                override fun onSuccess(data: TouchWallpaperBean) {
                    Tag.log(Strings.decrypt(""))
                    initWithBean(data)
                }

                override fun onFailure(data: TouchWallpaperBean) {
                    ToastUtils.showShort(Strings.decrypt(""))
                }
            }).execute()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initGLView(bean: TouchWallpaperBean) {
        TouchWallpaperHelper.prepareBean(bean)
        glSurfaceView = GLSurfaceView(this).apply {
            // The GLES version must be set before setRenderer, which also starts the GL thread.
            setEGLContextClientVersion(2)
            renderer = TouchWallpaperRenderer(
                this@TouchWallpaperDetailAct,
                TouchWallpaperRenderer.Type.PREVIEW
            )
            // The renderer is stored on the activity field first, so the touch handlers and
            // lifecycle methods reach the same instance.
            setRenderer(this@TouchWallpaperDetailAct.renderer)
        }
        findViewById<FrameLayout>(R.id.glContainer).apply {
            removeView(glSurfaceView)
            addView(glSurfaceView)
        }
        glSurfaceView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                if (lottieShowing) {
                    findViewById<View>(R.id.lottieView).visibility = View.GONE
                    lottieShowing = false
                }
                // The framework recycles the original event after dispatch while the queued
                // runnable runs later on the GL thread, so a copy is taken and recycled there.
                val copy = MotionEvent.obtain(event)
                glSurfaceView!!.queueEvent {
                    renderer?.onTouch(copy.x, copy.y)
                    copy.recycle()
                }
                // Consuming DOWN is what makes the view keep receiving the following MOVE and UP
                // events.
                true
            } else if (event.action == MotionEvent.ACTION_UP) {
                // UP sends the tracking event and onTouchUp on the GL thread; any other action,
                // such as CANCEL, returns false and is not consumed.
                glSurfaceView!!.queueEvent {
                    bean.let {
                        EventTracker3.report(
                            Strings.decrypt(""),
                            EventTracker3.buildEvent(
                                Strings.decrypt(""), Strings.decrypt(""), null, Strings.decrypt(""), getAdInfo(),
                                it.id, 0, execInfo.info,
                                Strings.decrypt(if (it.execVipFeatures == 1) "" else "")
                            )
                        )
                    }
                    renderer?.onTouchUp()
                }
                true
            } else {
                false
            }
        }
    }

    private fun initWithBean(bean: TouchWallpaperBean) {
        initGLView(bean)
        findViewById<TextView>(R.id.tvSetWallpaper).setOnClickListener {
            EventTracker3.report(
                Strings.decrypt(""),
                EventTracker3.buildEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(if (renderer?.isReady() == true) "" else ""),
                    Strings.decrypt(""),
                    null, bean.id, 0, execInfo.info,
                    Strings.decrypt(if (bean.execVipFeatures == 1) "" else "")
                )
            )
            // Without ads the wallpaper is set at once. With ads it is set directly only when the
            // A/B flag is on and the renderer is ready. For example, ads on and flag off always
            // goes through requestSetWallpaper.
            if (AdManager.isAdAvailable()) {
                if (AbTestManager.isMarked(ABType.PREVIEW_FOR_TOUCH_WALLPAPER, 1) && renderer?.isReady() == true) {
                    setWallpaperDirect()
                } else {
                    requestSetWallpaper()
                }
            } else {
                setWallpaperDirect()
            }
        }


        // Picks the initial button state. With ads, no VIP and the flag on, a renderer that is not
        // ready gets the locked text and its guide; a ready or null renderer (isReady() != false)
        // gets the unlocked state like every other case.
        if (AdManager.isAdAvailable() && !AppUserManager.hasAnyVip() && AbTestManager.isMarked(
                ABType.PREVIEW_FOR_TOUCH_WALLPAPER, 1)) {
            if (renderer?.isReady() != false) {
                showLottieAnim()
                refreshSetButton()
            } else {
                findViewById<TextView>(R.id.tvSetWallpaper).text = Strings.decrypt("")
                renderer?.let { renderer->
                    renderer.showGuide(findViewById<RelativeLayout>(R.id.rlGuideAnimContainer))
                }
            }
        } else {
            showLottieAnim()
            refreshSetButton()
        }
        // Sends the first preview report for this screen; onStart skips its own report on the
        // first start.
        reportPreviewShown()
    }

    private fun showLottieAnim() {
        // On the first display the guide is shown, the KEY_GUIDE_SHOWN preference is written, and
        // a main-thread hide is posted for 3500 ms later.
        if (!TouchWallpaperHelper.isGuideShown()) {
            findViewById<View>(R.id.lottieView)?.visibility = View.VISIBLE
            lottieShowing = true
            SPUtils.getInstance().put(KEY_GUIDE_SHOWN, true)
            findViewById<View>(R.id.lottieView)?.postDelayed({
                findViewById<View>(R.id.lottieView)?.visibility = View.GONE
                lottieShowing = false
            }, 3500)
        } else if (!lottieShowing) {
            findViewById<View>(R.id.lottieView)?.visibility = View.GONE
        }
    }

    /**
     * Resets the renderer, switches the button to its unlocked text and re-runs the guide logic;
     * it is used at start, after an unlock and on VIP events.
     */
    private fun refreshSetButton() {
        renderer?.reset()
        findViewById<TextView>(R.id.tvSetWallpaper)?.text = Strings.decrypt("")
        showLottieAnim()
    }

    private fun setWallpaperDirect() {
        // Uses the intent bean; the success handler runs in the callback passed to execSet.
        bean?.let { wallpaperBean ->
            TouchWallpaperHelper.execSet(this, wallpaperBean) {
                WallPaperModuleHelper.callBySetSuccessful(
                    this,
                    SetSuccessScene.TOUCH_WALLPAPER,
                    wallpaperBean,
                    execInfo
                )
            }
        }
    }

    /**
     * Without ads, or with the flag off, a fixed value is returned; with the flag on the label
     * depends on whether the renderer is ready or the user has any VIP.
     */
    private fun getAdInfo(): String {
        if (!AdManager.isAdAvailable()) return ""
        if (AbTestManager.isMarked(ABType.PREVIEW_FOR_TOUCH_WALLPAPER, 1)) {
            return Strings.decrypt(if (renderer?.isReady() == true ||
                AppUserManager.hasAnyVip()
            ) "" else "")
        }
        return ""
    }

    private fun reportPreviewShown() {
        bean.let { wallpaperBean ->
            EventTracker3.report(
                Strings.decrypt(""),
                EventTracker3.buildEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""), null,
                    Strings.decrypt(""), getAdInfo(),
                    wallpaperBean?.id ?: "", 0, execInfo.info,
                    Strings.decrypt(if (wallpaperBean?.execVipFeatures == 1) "" else "")
                )
            )
        }
    }

    private fun requestSetWallpaper() {
        // Without a bean nothing is shown. checkPayOrPopup runs with actionType 13; success
        // unlocks through decideSetAction.
        bean ?: return
        WallPaperModuleHelper.checkPayOrPopup(
            this,
            EventHelper().apply {
                this.bean = this@TouchWallpaperDetailAct.bean
                actionType = 13
            },
            object : PayCallback2<Int, Int> {
                override fun onSuccess(result: Int) {
                    decideSetAction()
                }

                override fun onFailure(result: Int) {
                    // Wallpapers with execVipFeatures == 1 get no ad fallback when payment fails.
                    if (bean?.execVipFeatures != 1) setWallpaperWithAd(bean!!)
                }
            },
        )
    }

    private fun setWallpaperWithAd(bean: TouchWallpaperBean) {
        // The dialog uses actionType 14. Its action shows loading and loads the AD_44035 ad with
        // auto-show; onAdRewarded unlocks through decideSetAction, while failure and closing only
        // refresh user info, with a toast on failure.
        WallPaperModuleHelper.showAdUnlockDialog(this, EventHelper().apply {
            this.bean = bean
            actionType = 14
        }, object :
            ActionCallback2 {
                override fun onAction() {
                    AppUserManager.showLoading(Strings.decrypt(""), 1)
                    AdController2.Builder(AdTag.AD_44035)
                        .withAutoShow()
                        .withListener(object : AdListener() {
                            override fun onAdFailed(controller: AdController2) {
                                AppUserManager.refreshUserInfo(null)
                                ToastUtils.showShort(Strings.decrypt(""))
                            }

                            override fun onAdClosed(controller: AdController2) {
                                AppUserManager.refreshUserInfo(null)
                            }

                            override fun onAdRewarded(controller: AdController2) {
                                decideSetAction()
                            }

                            override fun onAdLoaded(controller: AdController2) {
                                // On special channels a second ad, AD_22020, is loaded with
                                // skipped checks on whatever activity is on top.
                                if (AdManager.isSpecialChannel()) {
                                    AdController2.Builder(AdTag.AD_22020)
                                        .withSkipChecks()
                                        .withAutoShow()
                                        .build()
                                        .loadAd(ActivityUtils.getTopActivity())
                                }
                            }
                        })
                        .build().loadAd(this@TouchWallpaperDetailAct)
                }
            })
    }

    /**
     * With the flag on, an unlock only enables the preview and reports it, so the user presses the
     * set button again; with the flag off the wallpaper is set at once.
     */
    private fun decideSetAction() {
        if (AbTestManager.isMarked(ABType.PREVIEW_FOR_TOUCH_WALLPAPER, 1)) {
            refreshSetButton()
            reportPreviewShown()
        } else setWallpaperDirect()
    }

    override fun onResume() {
        super.onResume()
        // A GLSurfaceView must be told of activity resume and pause to manage its GL thread; this
        // only happens once a renderer has been created.
        if (renderer != null) {
            glSurfaceView?.takeIf { it != null }?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (renderer != null) {
            glSurfaceView?.takeIf { it != null }?.onPause()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserVipState) {
        // Under the A/B flag, a user who becomes VIP gets the unlocked button and a fresh preview
        // report.
        if (event.userInfo?.vip == 1 && AbTestManager.isMarked(ABType.PREVIEW_FOR_TOUCH_WALLPAPER, 1)) {
            refreshSetButton()
            reportPreviewShown()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The renderer is released after unregistering, so no VIP event can reach it afterwards.
        renderer?.release()
    }

    override fun onStart() {
        // The count rises before super.onStart, so the check below sees 1 on the first start and
        // skips it, because initWithBean reports then; every later start reports again.
        startCount++
        super.onStart()
        if (startCount > 1) reportPreviewShown()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reads bean from the field, so the intent bean is passed to the success handler.
        if (requestCode == REQUEST_CODE_VIP && TouchWallpaperHelper.isVipGranted(this)) {
            WallPaperModuleHelper.callBySetSuccessful(this, SetSuccessScene.TOUCH_WALLPAPER, bean, execInfo)
        }
    }
}
