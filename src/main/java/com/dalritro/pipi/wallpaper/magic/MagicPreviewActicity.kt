/*
 * Shows the effect's preview picture and its element groups, then passes itself to MagicPresenter
 * along with the bean. Results come back through LandingConfig's onSuccess and onFailure. On
 * success, a GL surface drawn by MagicRenderer is added, touches are fed to the renderer, the
 * picture is hidden and the set button is enabled. The chosen keys are saved only after the
 * system's chooser comes back with the wallpaper set.
 */
package com.dalritro.pipi.wallpaper.magic

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.element.ElementAdapter
import unnamed.ImageLoader
import unnamed.LandingConfig
import unnamed.MagicAnimator
import unnamed.MagicPresenter
import unnamed.MagicRenderer
import unnamed.MagicWallpaperHelper
import unnamed.PageInfoProvider
import unnamed.Strings
import unnamed.WallpaperPaths

/** Previews one magic effect: fetches its elements, shows the effect under the finger, and sets it as wallpaper. */
class MagicPreviewActicity : BaseActivity(), LandingConfig {

    companion object {
        /** The category the preview was opened from, if any. */
        var category: CategoryBean? = null

        /**
         * The category is kept in the companion, so all instances share it and each launch
         * replaces it. The bean travels as a Serializable extra under the same key that
         * readIntentExtras reads.
         */
        fun launch(context: Context, bean: MagicBean, category: CategoryBean? = null, fromSource: PageTag = PageTag.UNKNOWN) {
            this.category = category
            Intent(context, MagicPreviewActicity::class.java).also {
                it.putExtra(Strings.decrypt(""), bean)
                PageInfoProvider.attachPageTag(it, fromSource)
                context.startActivity(it)
            }
        }

        /**
         * Launches without a category, which clears any category from an earlier launch.
         */
        fun start(context: Context, bean: MagicBean, pageTag: PageTag) = launch(context, bean, fromSource = pageTag)
    }

    private lateinit var bean: MagicBean
    private val elementAdapter = ElementAdapter()

    override fun getLayoutId() = R.layout.activity_magic_preview

    override fun readIntentExtras() {
        // This is a hard cast, so a missing or wrong extra throws here. Because bean is lateinit,
        // every later method depends on this having run.
        bean = intent.getSerializableExtra(Strings.decrypt("")) as MagicBean
    }

    override fun initView() {
        ImageLoader.with(this).load(bean.previewImage).into(findViewById<ImageView>(R.id.magicPreviewImage))
        findViewById<RecyclerView>(R.id.magicPreviewElements).let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            it.adapter = elementAdapter
        }
        elementAdapter.setList(bean.elementGroup)
        // Disabled until showEffect runs, so the effect cannot be set before its data has arrived.
        findViewById<BoomTextView>(R.id.magicSetWallpaper).isEnabled = false
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.magicPreviewClose).setOnClickListener { finish() }
        elementAdapter.setOnItemClickListener { _, _, position ->
            elementAdapter.updateSelectedPosition(position)
            // Makes the tapped group's materialNo the second key; a null materialNo becomes an
            // empty string.
            WallpaperPaths.updateSecondaryKey(bean.elementGroup[position].materialNo.orEmpty())
        }
        findViewById<BoomTextView>(R.id.magicSetWallpaper).setOnClickListener {
            MagicWallpaperHelper.setMagicWallpaperWithAd(this, bean, findViewById(R.id.magicPreviewAd))
        }
    }

    override fun loadData() {
        MagicPresenter(this).bindBean(bean)
    }

    override fun onSuccess(id: Int) {
        // Moved onto the main thread, because showEffect creates views and adds them to the
        // layout.
        runOnUiThread { showEffect() }
    }

    override fun onFailure(id: Int) {
        runOnUiThread { Toast.makeText(this, Strings.decrypt(""), Toast.LENGTH_SHORT).show() }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showEffect() {
        // The first key is the bean's id followed by a fixed suffix. The second key is the first
        // group's materialNo, or an empty string when there are no groups.
        WallpaperPaths.setKeys("${bean.id}${Strings.decrypt("")}", bean.elementGroup.firstOrNull()?.materialNo.orEmpty())
        val renderer = MagicRenderer(this)
        val glView = GLSurfaceView(this).apply {
            setEGLContextClientVersion(2)
            setRenderer(renderer)
        }
        glView.setOnTouchListener { _, event ->
            val x = event.x
            val y = event.y
            when (event.action) {
                // The coordinates are copied before queueEvent because the lambda runs later on
                // the GL thread. Both down and move events call touchMove.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> glView.queueEvent { renderer.touchMove(x, y) }
                MotionEvent.ACTION_UP -> glView.queueEvent { renderer.touchUp() }
            }
            // Returning true keeps the rest of the gesture, including its move and up events,
            // coming to this listener.
            true
        }
        findViewById<FrameLayout>(R.id.magicPreviewView).addView(glView)
        MagicAnimator(findViewById(R.id.magicPreviewElements), bean.elementGroup, glView).start()
        // Hides the preview picture over 1200 ms.
        AnimationUtils.animate(findViewById(R.id.magicPreviewImage), AnimationUtils.AnimationState.STATE_HIDDEN, 1200L)
        findViewById<BoomTextView>(R.id.magicSetWallpaper).isEnabled = true
    }

    /** Back from the system's chooser (MagicWallpaperHelper asks with 300): tells of success if it was set. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 300 alone is not enough: the keys are saved only if WallpaperPaths reports
        // the wallpaper as set, so a cancelled chooser leaves the stored keys unchanged.
        if (requestCode == 300 && WallpaperPaths.isWallpaperSet(this)) {
            WallpaperPaths.saveKeys()
            WallPaperModuleHelper.callBySetSuccessful(this, SetSuccessScene.MAGIC_WALLPAPER, bean, PageInfoProvider.getPageTag(this))
        }
    }
}
