/*
 * Builds a live landing wallpaper from a saved preview bitmap. initData loads the bitmap, loadData
 * writes it to the app cache and asks HomePresenter for landing data, and onLandingData fills the
 * element-group strip and loads the first group. Each group load runs through
 * WallPaperElementLoader, whose success callback posts to the UI thread to register the current id
 * and group with ElementRepository and to create or restart the GL preview. Fields shared across
 * these steps are previewBitmap, landingBean, elementAdapter.currentIndex and renderer/glView, and
 * save goes ahead only after both the bitmap and the landing data exist.
 */
package com.dalritro.pipi.wallpaper.make.landing

import android.content.Intent
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.preview.ElementGroupAdapter
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import unnamed.AppPrefs2
import unnamed.AppUserManager
import unnamed.DialogHelper
import unnamed.ElementRepository
import unnamed.LandingConfig
import unnamed.LandingListener
import unnamed.LandingWallpaperLauncher
import unnamed.LivePreviewRenderer
import unnamed.Strings
import unnamed.WallPaperElementLoader

/**
 * Description: This is Landing
 */
class MakeLandingActivity : MakeBaseActivity(), LandingListener {

    // 流类型
    override fun wallpaperType() = 4
    // 文件类型
    override fun namePrefix() = Strings.decode("")
    // 文件夹名称
    override fun saveDir() = Strings.decode("")
    // 最大文件大小
    override fun maxSize() = 10485760L
    // 来源名称
    override fun pageSource() = Strings.decode("")
    // 打点页面名称
    override fun pageName() = Strings.decode("")
    // 制作类型名称
    override fun eventPrefix() = Strings.decode("")
    // 布局名称
    override fun getLayoutResId() = R.layout.activity_make_landing

    /**
     * Stays null until the first successful group load, and once set it makes setupRenderer
     * restart the surface instead of attaching it again.
     */
    private var renderer: LivePreviewRenderer? = null
    private var previewBitmap: Bitmap? = null
    /**
     * Holds the cache directory that loadData writes into and that save points parameters.path at.
     */
    private val wallpaperDir = WallPaperModuleHelper.getAppCacheDirPath()
    private var landingBean: LandingBean? = null
    private val elementAdapter = ElementGroupAdapter()
    private var presenter: HomePresenter = HomePresenter(this)
    private var glView: GLSurfaceView? = null

    override fun initData() {
        super.initData()
        // A null bitmap here makes loadData return at once and save do nothing.
        previewBitmap = AppPrefs2.loadBitmap(this, parameters?.path)
        if (previewBitmap == null) ToastUtils.showShort(Strings.decode(""))
        presenter.setLandingViewNonNull(this)
    }

    override fun initViews() {
        super.initViews()
        findViewById<ImageView>(R.id.makeLandingImage).setImageBitmap(previewBitmap)
        findViewById<View>(R.id.makeLandingInclude).findViewById<ImageView>(R.id.labelVip).visibility = View.INVISIBLE
        findViewById<View>(R.id.makeLandingInclude)?.findViewById<RecyclerView>(R.id.recyclerViewElements)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The strip stays hidden until applyLanding shows it after a group has loaded.
        findViewById<View>(R.id.makeLandingInclude)?.findViewById<RecyclerView>(R.id.recyclerViewElements)?.visibility = View.INVISIBLE
        // The surface is created now with an OpenGL ES 2 context, but it is added to the layout
        // only in setupRenderer.
        ensureGlView()
    }

    override fun loadData() {
        val bitmap = previewBitmap ?: return
        // The landing request starts only if the bitmap is written under the id-based name, and a
        // failed write just shows a toast.
        if (AppPrefs2.writeBitmap(bitmap, wallpaperDir, parameters?.id.toString() + Strings.decode(""))) {
            AppUserManager.showLoadingDialog(Strings.decode(""), 1)
            presenter.loadLanding()
        } else {
            ToastUtils.showShort(Strings.decode(""))
        }
    }

    override fun onResult() {
        ElementRepository.attach(this)
        LandingWallpaperLauncher.showSetSuccessDialog(this)
    }

    override fun save() {
        if (previewBitmap != null && landingBean != null) {
            // Points the path at the same directory and id that loadData wrote to before the base
            // save runs.
            parameters?.path = wallpaperDir + parameters?.id + Strings.decode("")
            super.save()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // For request code 400, the repository is reset and released and the non-cancelable
            // success dialog is shown only when checkPermission passes, and all other codes are
            // ignored.
            400 -> if (ElementRepository.checkPermission(this)) {
                ElementRepository.reset()
                ElementRepository.release()
                DialogHelper.Builder(this)
                    .setCancelable(false)
                    .setCustomDialog(MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, namePrefix()))
                    .show()
            }
            else -> {
                /* Do nothing */
            }
        }
    }

    override fun initListener() {
        elementAdapter.setOnItemClickListener { _, _, i ->
            if (elementAdapter.currentIndex == i) return@setOnItemClickListener
            elementAdapter.currentIndex = i
            loadElementGroup(elementAdapter.data[i], false)
        }
    }

    override fun onLandingData(landingBean: LandingBean) {
        this.landingBean = landingBean
        this.landingBean?.userMake = true
        // The index is reset before the list is set so that applyLanding reads group 0 after the
        // first load.
        elementAdapter.currentIndex = 0
        elementAdapter.setNewInstance(this.landingBean!!.elementGroup)
        findViewById<View>(R.id.makeLandingInclude)?.findViewById<RecyclerView>(R.id.recyclerViewElements)?.adapter = elementAdapter
        AppUserManager.cachedConfig()
        // The group list must not be empty, or indexing [0] throws. Passing true makes only this
        // first load animate the static preview away.
        loadElementGroup(this.landingBean?.elementGroup!![0], true)
    }

    override fun accept(code: Int) {
        AppUserManager.cachedConfig()
        ToastUtils.showShort(Strings.decode(""))
    }

    private fun loadElementGroup(landingElementGroup: LandingElementGroupBean, showLanding: Boolean) {
        AppUserManager.showLoadingDialog(Strings.decode(""), 1)
        // On success the result goes through showLanding, which posts the UI work to the main
        // thread.
        WallPaperElementLoader(10, object : LandingConfig {
            override fun onSuccess(fileSize: Int) {
                AppUserManager.cachedConfig()
                MakeLandingActivity.showLanding(this@MakeLandingActivity, showLanding)
            }

            override fun onFailure(code: Int) {
                AppUserManager.cachedConfig()
                ToastUtils.showShort(Strings.decode(""))
            }
        }).loadElements(landingElementGroup)
    }

    companion object {

        fun showLanding(activity: MakeLandingActivity, animation: Boolean) {
            activity.postShowLanding(animation)
        }

        private fun MakeLandingActivity.postShowLanding(animation: Boolean) {
            // If the caller is already on the UI thread, runOnUiThread runs the block immediately;
            // otherwise it queues the block.
            runOnUiThread { applyLanding(this, animation) }
        }

        private fun applyLanding(activity: MakeLandingActivity, animation: Boolean) {
            ElementRepository.setCurrentId(activity.parameters?.id.toString() + Strings.decode(""))
            // The index is read when the block runs, not when loading began, so a tap made during
            // loading decides which group is registered.
            ElementRepository.setCurrentGroup(activity.landingBean!!.elementGroup[activity.elementAdapter.currentIndex])
            activity.setupRenderer()
            if (animation) {
                AnimationUtils.animate(activity.findViewById(R.id.makeLandingImage), AnimationUtils.AnimationState.STATE_HIDDEN, 1200)
            }
            activity.findViewById<View>(R.id.makeLandingInclude)?.findViewById<RecyclerView>(R.id.recyclerViewElements)?.visibility = View.VISIBLE
        }
    }

    private fun ensureGlView() {
        // The surface is created once per activity, and later calls reuse it.
        if (glView == null) {
            glView = GLSurfaceView(this)
            glView?.setEGLContextClientVersion(2)
        }
    }

    private fun setupRenderer() {
        if (renderer == null) {
            renderer = LivePreviewRenderer(this)
            glView!!.setRenderer(renderer)
            (findViewById<FrameLayout?>(R.id.makeLandingView))?.addView(glView)
        } else {
            // GLSurfaceView allows setRenderer only once, so later loads cycle pause and resume on
            // the existing surface instead of attaching another renderer.
            glView?.onPause()
            glView?.onResume()
        }
    }
}
