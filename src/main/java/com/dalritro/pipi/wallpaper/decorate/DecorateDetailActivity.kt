/*
 * Previews a dynamic wallpaper video over a static preview image and applies it through
 * DecorateManager. The intent extras are read in initIntentData, then initView builds the looping
 * preview player, and initListener wires the slider, the set button and the preview switch. A set
 * request needs at least one checkbox ticked. It then either applies directly or first passes
 * through WallPaperModuleHelper's pay check, which falls back to a rewarded ad. Applying pushes
 * the checkbox states and slider value into DecorateManager and makes sure the overlay and
 * accessibility permissions are granted. It uses the local video file if present and downloads it
 * first if not. The player follows onStart, onStop and onDestroy, and finishing happens only in
 * the success callback.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.io.File

import unnamed.ActionCallback2
import unnamed.AdContainer
import unnamed.AdController2
import unnamed.AdListener
import unnamed.AppUserManager
import unnamed.Callback2
import unnamed.DecorateManager
import unnamed.EventTracker3
import unnamed.PageInfoProvider
import unnamed.PayCallback2
import unnamed.StateListener
import unnamed.Strings
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer
import com.google.android.exoplayer2.MediaItem

class DecorateDetailActivity : BaseActivity() {
    companion object Launcher {
        /**
         * Stores autoSet and the bean under the same keys initIntentData reads back, and attaches
         * the page tag so later success reporting can recover it via PageInfoProvider.getPageTag.
         */
        fun start(
            context: Context,
            bean: WallPaperBean,
            autoSet: Boolean = false,
            pageTag: PageTag = PageTag.UNKNOWN
        ) {
            val intent = Intent(context, DecorateDetailActivity::class.java)
            intent.putExtra(Strings.decrypt(""), autoSet)
            intent.putExtra(Strings.decrypt(""), bean)
            PageInfoProvider.attachPageTag(intent, pageTag)
            context.startActivity(intent)
        }
    }

    private var wallPaper: WallPaperBean? = null
    private var player: VideoPlayer? = null
    private var autoSet = false
    /**
     * Last value reported by the drag progress bar; it stays 100 until the user drags, and
     * applyWallpaper hands it to DecorateManager.setProgress.
     */
    var downloadProgress = 100

    override fun initIntentData() {
        super.initIntentData()
        autoSet = intent.getBooleanExtra(Strings.decrypt(""), false)
        // A missing or mismatched extra makes the cast throw; it is caught here and wallPaper
        // stays null, so the player gets no media item and applyWallpaper does nothing.
        try {
            wallPaper = intent.getSerializableExtra(Strings.decrypt("")) as WallPaperBean
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = Strings.decrypt("")
        // The player itself is created later, inside a post on the texture view, so it is still
        // null right after this call.
        setupPlayer()
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.llBackTitle)?.setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            finish()
        }
        // The slider also sets the preview transparency: alpha = 0.1 + progress/100 × 0.4, so 0
        // gives 0.1, 50 gives 0.3 and 100 gives 0.5.
        findViewById<DragProgressBar>(R.id.dragProgress).setProgressCallBack(object : DragProgressBar.ProgressCallBack {
            override fun onProgressChanged(progress: Int) {
                downloadProgress = progress
                val progressText = "$progress%"
                // The UI updates are posted through runOnUiThread, so they reach the views on the
                // main thread whichever thread delivers the callback.
                runOnUiThread {
                    findViewById<TextView>(R.id.tvAlphaNum).text = progressText
                    findViewById<TextureView>(R.id.playerView).alpha = 0.1f + progress.toFloat() / 100 * 0.4f
                }
            }
        })

        findViewById<TextView>(R.id.tvSet).setOnClickListener {
           onSetClicked()
        }

        findViewById<ImageView>(R.id.imgSwitchDetail).setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            startActivity(Intent(this, AppSwitchActivity::class.java))
        }

        // Only the preview image changes here; checked ids other than the two listed leave the
        // current image in place.
        findViewById<RadioGroup>(R.id.rgDecorate).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbWx -> {
                    findViewById<ImageView>(R.id.imgPreView).setImageResource(R.mipmap.bg_decorate_pre_wx)
                }

                R.id.rbQq -> {
                    findViewById<ImageView>(R.id.imgPreView).setImageResource(R.mipmap.bg_decorate_pre_qq)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_decorate_detail
    }

    private fun onSetClicked() {
        // Clicks on the set button closer than 1000 ms apart are dropped, so the pay or ad flow
        // cannot start twice from a double tap.
        if (!DebouncingUtils.isValid(findViewById<TextView>(R.id.tvSet), 1000L)) return
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt("")
            )
        )
        // With neither checkbox ticked only a toast is shown; one ticked box is enough to
        // continue.
        if (!findViewById<CheckBox>(R.id.cbWxChoose).isChecked && !findViewById<CheckBox>(R.id.cbQqChoose).isChecked) {
            ToastUtils.showShort(Strings.decrypt(""))
        } else {
            // autoSet from the launcher skips the pay or ad gate entirely, as does a false
            // shouldShowAd.
            if (shouldShowAd() && !autoSet) {
                WallPaperModuleHelper.run {
                    checkPayOrPopup(this@DecorateDetailActivity, EventHelper().apply {
                        // apply mutates the held wallPaper in place, so its beanType stays
                        // WALLPAPER_DYNAMIC for every later use in this activity.
                        bean = wallPaper?.apply { beanType = BeanType.WALLPAPER_DYNAMIC }
                        actionType = 5
                        beanType = Strings.decrypt("")
                        fromPage = Strings.decrypt("")
                    }, object : PayCallback2<Int, Int> {
                        override fun onSuccess(source: Int) {
                            applyWallpaper()
                        }

                        // A failed pay check does not stop the flow; it hands over to the
                        // rewarded-ad unlock dialog.
                        override fun onFailure(source: Int) {
                            showMotivationalAd()
                        }

                    })
                }
            } else {
                applyWallpaper()
            }
        }
    }

    /**
     * True only when ads are available, the user has none of the three VIP types, and either the
     * 0x120 source check passes or the helper flag is off.
     */
    override fun shouldShowAd() = AdManager.isAdAvailable() && !AppUserManager.isVipType1() && !AppUserManager.isVipType2()
            && !AppUserManager.isVipType3() && (AppUserManager.isFromSourceAlt(0x120) || !WallPaperModuleHelper.isFlagOn())


    /**
     * 显示激励视频广告, 播放后申请权限
     */
    private fun showMotivationalAd() {
        WallPaperModuleHelper.run {
            showAdUnlockDialog(this@DecorateDetailActivity, EventHelper()
                .apply {
                    bean = wallPaper
                    actionType = 5
                    fromPage = Strings.decrypt("")
                }, object : ActionCallback2 {
                override fun onAction() {
                    AppUserManager.logEvent(Strings.decrypt(""), 1)
                    // Builds a motivational ad that shows itself once loaded and renders into the
                    // flDetailDecorateAd frame. Click, reward and load failure each call
                    // applyWallpaper, while closing only refreshes the user config.
                    AdController2.Builder(
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        AdType.MOTIVATIONAL
                    ).withAutoShow()
                        .withContainer(AdContainer().also {
                            it.bindView(findViewById<FrameLayout>(R.id.flDetailDecorateAd))
                        }).withListener(object : AdListener() {
                            override fun onAdShown(ad: AdController2) {
                                super.onAdShown(ad)
                                EventTracker3.track(
                                    Strings.decrypt(""),
                                    EventTracker3.buildEvent(
                                        id = Strings.decrypt(""),
                                        page = Strings.decrypt(""),
                                        pageSrc = Strings.decrypt(""),
                                        state = Strings.decrypt("")
                                    )
                                )
                            }

                            override fun onAdClosed(ad: AdController2) {
                                AppUserManager.refreshConfig()
                            }

                            override fun onAdClicked(ad: AdController2) {
                                EventTracker3.track(
                                    Strings.decrypt(""),
                                    EventTracker3.buildEvent(
                                        Strings.decrypt(""),
                                        Strings.decrypt(""),
                                        Strings.decrypt(""),
                                        Strings.decrypt(""),
                                        Strings.decrypt("")
                                    )
                                )
                                applyWallpaper()
                            }

                            override fun onAdRewarded(ad: AdController2) {
                                AppUserManager.refreshConfig()
                                applyWallpaper()
                            }

                            override fun onAdFailed(ad: AdController2) {
                                applyWallpaper()
                            }
                        }).build().loadAd(this@DecorateDetailActivity)
                }
            })
        }
    }

    /**
     * Applies and reports success only when the bean's file is already on disk. The finish()
     * callback passed to callBySetSuccessful is what closes the screen. A missing file routes to
     * the download path.
     */
    private fun performSetDecorateView(bean: WallPaperBean) {
        val path = WallPaperModuleHelper.getBeanPath(this, bean)
        val file = File(path)
        if (file.exists()) {
            DecorateManager.applyWallpaper(this, bean)
            WallPaperModuleHelper.callBySetSuccessful(
                this,
                SetSuccessScene.DECORATE_WALLPAPER,
                bean,
                PageInfoProvider.getPageTag(this)
            ) { finish() }
        } else {
            downLoadCompleteVideo2SetDecorateView(bean)
        }
    }

    private fun applyWallpaper() {
        // Both checkbox states and the slider value are stored before the permission check, so
        // they are already set when a later permission grant leads to performSetDecorateView.
        DecorateManager.setAccessibilityOn(findViewById<CheckBox>(R.id.cbWxChoose).isChecked)
        DecorateManager.setSwitchOn(findViewById<CheckBox>(R.id.cbQqChoose).isChecked)
        DecorateManager.setProgress(downloadProgress)
        wallPaper?.let { bean ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionUtils.isGrantedDrawOverlays() && DecorateManager.isAccessibilityServiceEnabled(this)) {
                performSetDecorateView(bean)
            } else {
                DecorateManager.requestPermission(this, object : Callback2<Int> {
                    override fun call(value: Int) {
                        // Only the value 1 continues to apply the wallpaper; any other result just
                        // shows a toast and leaves the screen open.
                        if (value == 1) {
                            performSetDecorateView(bean)
                        } else {
                            ToastUtils.showShort(Strings.decrypt(""))
                        }
                    }
                })
            }
        }
    }


    private fun downLoadCompleteVideo2SetDecorateView(bean: WallPaperBean) {
        // Flag 0 selects the first hint text and clears any old percentage before the first
        // onRange update.
        showDownloadProgress(0)
        DownloadHelper.download(this, bean, object : StateListener<WallPaperBean> {
            override fun onValue(value: WallPaperBean) {
                hideDownloadProgress()
                // The result is ignored once the activity is destroyed. If the file is still
                // missing after the download, nothing happens beyond hiding the progress view.
                if (!isDestroyed) {
                    WallPaperModuleHelper.getBeanPath(this@DecorateDetailActivity, bean).let {
                        val file = File(it)
                        if (file.exists()) {
                            DecorateManager.applyWallpaper(this@DecorateDetailActivity, bean)
                            WallPaperModuleHelper.callBySetSuccessful(
                                this@DecorateDetailActivity,
                                SetSuccessScene.DECORATE_WALLPAPER,
                                bean,
                                PageInfoProvider.getPageTag(this@DecorateDetailActivity)
                            ) { finish() }
                        }
                    }
                }
            }

            // A cleared download only hides the progress view, with no message and no retry.
            override fun onCleared() {
                hideDownloadProgress()
            }

            // Each range update overwrites the percentage text, for example cur 37 of total 100
            // shows "37%".
            override fun onRange(cur: Int, total: Int) {
                findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
                    .findViewById<TextView>(R.id.tvDownloadProgress).text = formatPercent(cur, total)
            }
        })
    }

    /**
     * 初始化预览播放器并加载壁纸视频
     */
    private fun setupPlayer() {
        // Posting waits until the texture view has been laid out. Because setPlayWhenReady(true)
        // is set here, playback starts without the onStart play() call, which finds player still
        // null on the first start.
        findViewById<TextureView?>(R.id.playerView)?.post {
            player = VideoPlayer.Builder(this).build().apply {
                repeatMode = Player.REPEAT_MODE_ONE
                setPlayWhenReady(true)
                prepare()
                setVideoTextureView(findViewById<TextureView>(R.id.playerView))
            }
            wallPaper?.let { bean ->
                val path = WallPaperModuleHelper.getBeanPath(this@DecorateDetailActivity, bean)
                val file = File(path)
                // Source order is the local downloaded file first, then videoUrl if non-empty, and
                // otherwise downloadUrl, which is parsed even if it is empty.
                val uri = when {
                    file.exists() -> {
                        Uri.fromFile(file)
                    }
                    !TextUtils.isEmpty(bean.videoUrl) -> {
                        Uri.parse(bean.videoUrl)
                    }
                    else -> {
                        Uri.parse(bean.downloadUrl)
                    }
                }
                player?.setMediaItem(MediaItem.fromUri(uri))
            }
        }
    }


    /**
     * Shows the progress overlay with a blank percentage; flags 0 and 1 pick a hint text and any
     * other value leaves the hint empty.
     */
    private fun showDownloadProgress(downloadFlag: Int = 0) {
        val layout = findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
        layout.visibility = View.VISIBLE
        layout.findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        layout.findViewById<TextView>(R.id.tvDownLoadProgressHint).text = when (downloadFlag) {
            0 -> {
                Strings.decrypt("")
            }

            1 -> {
                Strings.decrypt("")
            }

            else -> {
                ""
            }
        }
    }

    /**
     * 隐藏下载进度View
     */
    private fun hideDownloadProgress() {
        // Clears both texts as well as hiding the overlay, so the next showDownloadProgress starts
        // from blank values.
        val layout = findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
        layout.visibility = View.GONE
        layout.findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        layout.findViewById<TextView>(R.id.tvDownLoadProgressHint).text = ""
    }

    /**
     * Rounds the ratio to two decimals before scaling. For example, 1 of 3 gives 0.333…, formatted
     * as 0.33, shown as "33%". Any exception from formatting or parsing yields an empty string
     * instead of a crash.
     */
    private fun formatPercent(cur: Int, total: Int): String {
        var decimal = ""
        val division = cur.toFloat() / total
        try {
            decimal = "${(NumberUtils.format(division, 2).toFloat() * 100).toInt()}%"
        } catch (e: Exception) {
        }
        return decimal
    }

    /**
     * The player is null if the posted setup never ran, in which case both calls are skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.stop()
        player?.release()
    }

    /**
     * Resumes preview playback on every start after the first, and records the page-view event on
     * each start.
     */
    override fun onStart() {
        super.onStart()
        player?.play()
        EventTracker3.track(
            key = Strings.decrypt(""),
            parameters = EventTracker3.buildEvent(
                id = Strings.decrypt(""),
                page = Strings.decrypt(""),
                pageSrc = Strings.decrypt("")
            ))
    }

    /**
     * Pausing keeps the prepared player and its position, so onStart can resume without rebuilding
     * it.
     */
    override fun onStop() {
        super.onStop()
        player?.pause()
    }
}
