/*
 * Shows one video wallpaper full screen and lets the user add it. readIntentExtras fills wallpaper
 * and postType from the intent, and setupPlayerView needs that done first, because it plays the
 * wallpaper's video through the lazy player in a looping, control-less, zoom-cropped view. Tapping
 * add posts the wallpaper on EventBus, shows a progress dialog for one second, shows a toast and
 * closes the screen. Start, back and add each report an analytics event, and start and add include
 * the wallpaper id and postType group. Views are looked up through a per-instance cache that
 * clearViewCache empties.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import org.greenrobot.eventbus.EventBus
import unnamed.AppUserManager
import unnamed.EventTracker3
import unnamed.StringDecoder
import unnamed.WallpaperListEvent

/** 视频壁纸详情页 */
class MultiWallpaperDetailAct : BaseActivity() {
    /**
     * Stays null when the extra is missing or cannot be parsed, and then no video plays and add
     * does nothing.
     */
    var wallpaper: WallPaperBean? = null
    /**
     * Holds the COL code until readIntentExtras runs, and that method falls back to 1 when the
     * extra is absent.
     */
    var postType: Int = MulticlassWallpaperListAct.PostType.COL.code
    /**
     * Built on first access; repeatMode 1 is ExoPlayer's repeat-one mode, so the single video
     * loops.
     */
    val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            repeatMode = 1
            volume = 1f
        }
    }

    override fun setupPlayerView() {
        super.setupPlayerView()
        val wp = wallpaper ?: return
        (findCachedViewById(R.id.playerView) as StyledPlayerView?)?.apply {
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            // Qualified this points at the activity's player rather than the view's own player
            // property.
            player = this@MultiWallpaperDetailAct.player
        }
        playVideo(wp)
    }

    override fun getLayoutId(): Int = R.layout.activity_multi_wallpaper_detail

    override fun readIntentExtras() {
        super.readIntentExtras()
        try {
            // If this throws, the catch below swallows it, postType is never read and both fields
            // keep their earlier values.
            wallpaper = GsonUtils.fromJson(intent.getStringExtra(extraKey), WallPaperBean::class.java)
            postType = intent.getIntExtra(MulticlassWallpaperListAct.postTypeKey, 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun playVideo(bean: WallPaperBean) {
        // A wallpaper without a videoUrl leaves the player idle with nothing loaded.
        bean.videoUrl?.let { url ->
            player.setMediaItem(MediaItem.fromUri(url))
            player.prepare()
            player.play()
        }
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        val act = this
        (findCachedViewById(R.id.imgBack) as ImageView).setOnClickListener { onBackClicked(act, it) }
        (findCachedViewById(R.id.tvAdd) as TextView).setOnClickListener { onAddClicked(act, it) }
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.report(StringDecoder.decode(""), EventTracker3.buildParams(
            event = StringDecoder.decode(""), tab_name = StringDecoder.decode(""),
            action_type = StringDecoder.decode(""),
            wallpaper_group_id = wallpaper?.id?.toString() ?: "",
            group = MulticlassWallpaperListAct.postTypeName(postType)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources, so nothing may use it after this.
        player.release()
    }

    private fun onBackClicked(act: MultiWallpaperDetailAct, view: View) {
        EventTracker3.report(StringDecoder.decode(""), EventTracker3.buildParams(
            event = StringDecoder.decode(""), tab_name = StringDecoder.decode(""),
            position = StringDecoder.decode(""), action_type = StringDecoder.decode("")))
        act.finish()
    }

    private fun onAddClicked(act: MultiWallpaperDetailAct, view: View) {
        EventTracker3.report(StringDecoder.decode(""), EventTracker3.buildParams(
            event = StringDecoder.decode(""), tab_name = StringDecoder.decode(""),
            position = StringDecoder.decode(""), action_type = StringDecoder.decode(""),
            wallpaper_group_id = act.wallpaper?.id?.toString() ?: "",
            group = MulticlassWallpaperListAct.postTypeName(act.postType)))
        // The analytics event above is sent even when nothing ends up being added.
        val wp = act.wallpaper ?: return
        // Asks for room for exactly one wallpaper, and if that is refused nothing is posted and
        // the screen stays open.
        if (!MulticlassWallpaperAct.canAddWallpapers(1)) return
        EventBus.getDefault().post(WallpaperListEvent(arrayListOf(wp)))
        AppUserManager.showProgress(StringDecoder.decode(""), activity = act)
        // After 1000 ms on the main thread the progress dialog is hidden, a toast is shown and the
        // screen closes.
        Handler(Looper.getMainLooper()).postDelayed({
            AppUserManager.dismissProgress(act)
            ToastUtils.showShort(StringDecoder.decode(""))
            act.finish()
        }, 1000)
    }

    /**
     * Maps view ids to found views; the non-local return means ids that resolve to null are never
     * stored and are looked up again on each call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    override fun clearViewCache() = viewCache.clear()

    /** Looks a view up once and keeps it for later calls. */
    override fun findCachedViewById(id: Int): View? =
        viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }

    /**
     * The same key must be used by whoever builds the intent and by readIntentExtras.
     */
    companion object {
        /** Intent extra key under which the wallpaper is passed as JSON. */
        var extraKey: String = StringDecoder.decode("")
    }
}
