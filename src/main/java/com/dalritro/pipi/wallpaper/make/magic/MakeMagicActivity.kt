/*
 * Shows a bitmap read from the path passed in the page parameters, writes it into the cache
 * directory, then asks HomePresenter for magic details and passes the loaded MagicBean to
 * MagicPresenter. When the presenter reports success, initMagicView builds a GLSurfaceView with a
 * MagicRenderer, forwards touches to it on the GL thread and starts a MagicAnimator over the
 * bean's element group. magicBean must be loaded before that step, because several methods
 * dereference it with !!. EventBus registration in initData is paired with unregistration in
 * onDestroy.
 */
package com.dalritro.pipi.wallpaper.make.magic

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdContainer
import unnamed.AdController2
import unnamed.AppPrefs2
import unnamed.AppUserManager
import unnamed.DialogHelper
import unnamed.GuideDismissEvent
import unnamed.LandingConfig
import unnamed.MagicAnimator
import unnamed.WallpaperPaths
import unnamed.MagicPresenter
import unnamed.MagicRenderer
import unnamed.MagicView
import unnamed.MagicWallpaperHelper
import unnamed.Strings

class MakeMagicActivity : MakeBaseActivity(), unnamed.MagicView, LandingConfig {
    /**
     * Holds the bitmap read in initData. While it is null, save and loadData both return without
     * doing anything.
     */
    private var generatedBitmap: Bitmap? = null
    /**
     * Set only by onMagicBeanLoaded. initMagicView, setupElementView and onResult all throw if
     * they run before it is set.
     */
    private var magicBean: MagicBean? = null


    override fun eventPrefix(): String = Strings.decrypt("")

    override fun pageSource(): String = Strings.decrypt("")

    override fun pageName(): String = Strings.decrypt("")

    override fun getLayoutId(): Int {
        return R.layout.activity_make_magic
    }

    override fun saveDir(): String {
        return Strings.decrypt("")
    }

    override fun save() {
        // Both values are required. The path is built from the same cache prefix and id-based name
        // that loadData writes to.
        if (generatedBitmap == null || magicBean == null) return
        parameters?.path = "$savePathPrefix${parameters?.id}${Strings.decrypt("")}"
        super.save()
    }

    override fun wallpaperType(): Int = 3
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    override fun maxSize(): Long = 10L * 1024 * 1024 // 限制 10MB
    override fun namePrefix(): String = Strings.decrypt("")



    private var glSurfaceView: GLSurfaceView? = null
    private var magicRenderer: MagicRenderer? = null
    private var magicAnimator: MagicAnimator? = null

    /**
     * Evaluated once, when the activity is constructed.
     */
    private val savePathPrefix: String = WallPaperModuleHelper.getCacheDirectoryPath()
    private val homePresenter = HomePresenter(this)
    private val magicPresenter = MagicPresenter(this)



    @SuppressLint("ClickableViewAccessibility")
    private fun initMagicView() {
        AppUserManager.dismissProgress()
        // Needs at least one entry in elementGroup, and that first entry must have a non-null
        // materialNo, or this call throws.
        WallpaperPaths.setKeys("${parameters?.id}${Strings.decrypt("")}",
            magicBean!!.elementGroup[0].materialNo!!)
        glSurfaceView = GLSurfaceView(this).apply {
            // Selects an OpenGL ES 2 context. This must be set before setRenderer.
            setEGLContextClientVersion(2)
            magicRenderer = MagicRenderer(this@MakeMagicActivity)
            setRenderer(magicRenderer)
        }
        findViewById<FrameLayout>(R.id.makeMagicView).run {
            removeView(glSurfaceView)
            addView(glSurfaceView)
        }
        // Renderer calls go through queueEvent so they run on the GL thread. DOWN and MOVE both
        // map to touchMove. Returning true keeps the gesture coming, while other actions such as
        // CANCEL are declined.
        glSurfaceView!!.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    glSurfaceView!!.queueEvent { magicRenderer?.touchMove(event.x, event.y) }
                    true
                }
                MotionEvent.ACTION_UP -> {
                    glSurfaceView!!.queueEvent { magicRenderer?.touchUp() }
                    true
                }
                else -> false
            }
        }
        setupElementView()

        // Hides the static preview image over 1200 ms once the GL view is in place.
        val controlView = findViewById<ImageView>(R.id.makeMagicImage)
        AnimationUtils.startAnimation(controlView, AnimationUtils.AnimationState.STATE_HIDDEN, 1200L)

    }

    private fun setupElementView() {
        // The null check builds the animator only once, even if initMagicView runs again. It also
        // hides the VIP label inside the included layout.
        if (magicAnimator == null) {
            findViewById<View>(R.id.makeMagicInclude).findViewById<ImageView>(R.id.labelVip)
                .visibility = View.INVISIBLE

            magicAnimator = MagicAnimator(
                findViewById(R.id.makeMagicInclude), magicBean?.elementGroup!!,
                glSurfaceView!!
            ).apply { start() }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 300 is handled. Keys are saved and the non-cancelable success dialog
        // is shown only when WallpaperPaths reports the wallpaper as set.
        if (requestCode == 300) {
            if (WallpaperPaths.isWallpaperSet(this)) {
                WallpaperPaths.saveKeys()
               DialogHelper.Builder(this)
                    .setCancelable(false)
                    .setDialog(MakeWallpaperSetUpDialog(
                        this, SetUpDialogType.success, null, namePrefix()))
                    .show()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initData so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread for each GuideDismissEvent. The probability defaults to 30 unless
     * the inner ad config supplies one. randomValue falls in 0..99, so a probability of 30 passes
     * for 30 of 100 values. A probability of 0 never loads the ad, and 100 or more always does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GuideDismissEvent) {
        val insetScreensConfig = AdManager.innerAdConfig
        var probability = 30
        if (insetScreensConfig != null) {
            probability = insetScreensConfig.closedInsetScreensProbability
        }
        val randomValue = (Math.random() * 100).toInt()
        Tag.log(Strings.decrypt("") + randomValue + Strings.decrypt("") + probability)
        if (randomValue < probability) {
            val adName = Strings.decrypt("")
            val adController = AdController2.Builder(adName, Strings.decrypt(""), AdType.INSERT)
                .withAutoShow()
                .withContainer(AdContainer().apply { bindView(findViewById(R.id.flLoadDetailAd2)) })
                .build()
            adController.loadAd(this)
        }
    }

    /**
     * The index is ignored. runOnUiThread is used because initMagicView adds views and must run on
     * the UI thread.
     */
    override fun onSuccess(index: Int) {
        runOnUiThread { initMagicView() }

    }

    override fun onMagicBeanLoaded(bean: MagicBean?) {
        magicBean = bean
        // Marks the bean as user-made before binding. A null bean throws at the !! below.
        magicBean?.userMake = true
        magicPresenter.bindBean(magicBean!!)
    }

    override fun initData() {
        super.initData()
        generatedBitmap = AppPrefs2.loadBitmap(this, parameters?.path)
        // A missing bitmap only shows a toast and setup continues, so the later save steps are
        // skipped.
        if (generatedBitmap == null) ToastUtils.showShort(Strings.decrypt(""))
        EventBus.getDefault().register(this)
        homePresenter.setMagicViewNonNull(this)
    }

    override fun initViews() {
        super.initViews()
        // With a null bitmap, the image view is simply left empty.
        findViewById<ImageView>(R.id.makeMagicImage).setImageBitmap(generatedBitmap)
    }

    override fun onResult() {
        // Prepares WallpaperPaths before the success dialog reads the bean.
        WallpaperPaths.initIfNeeded(this)
        MagicWallpaperHelper.showSetUpSuccessDialog(this, magicBean!!)
    }


    override fun loadData() {
        // Uses the same id-based file name as save. The event is logged and details are requested
        // only after the write succeeds.
        val bitmap = generatedBitmap ?: return
        if (AppPrefs2.saveBitmap(bitmap,savePathPrefix,"${parameters?.id}${Strings.decrypt("")}")) {
            AppUserManager.logEvent(Strings.decrypt(""), 1)
            homePresenter.loadMagicDetail()
        } else {
            ToastUtils.showShort(Strings.decrypt(""))
        }
    }

    override fun onFailure(errorCode: Int) {
        // Unlike accept, this does not switch threads, so it relies on the caller already being on
        // the UI thread.
        AppUserManager.dismissProgress()
        ToastUtils.showShort(Strings.decrypt(""))
    }

    override fun accept(errorCode: Int) {
        // Wrapped in runOnUiThread because the progress dismissal and the toast touch the UI.
        runOnUiThread {
            AppUserManager.dismissProgress()
            Toast.makeText(this, Strings.decrypt(""), Toast.LENGTH_SHORT).show()
        }
    }



}
