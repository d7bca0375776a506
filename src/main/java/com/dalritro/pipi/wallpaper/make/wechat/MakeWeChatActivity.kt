/*
 * Builds a chat-app decoration wallpaper on top of the inherited video-making screen. The user
 * ticks one or both app checkboxes and drags a bar to set transparency. save only proceeds when at
 * least one box is ticked and overlay plus accessibility permission is in place, requesting it
 * through DecorateManager when missing. onResult then writes the checkbox states and alphaProgress
 * into DecorateManager and applies the wallpaper. alphaProgress is the state shared between the
 * drag callback, which writes it, and onResult, which reads it.
 */
package com.dalritro.pipi.wallpaper.make.wechat

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.TextureView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import unnamed.Callback2
import unnamed.DecorateManager
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.Strings

class MakeWeChatActivity : MakeVideoActivity() {

    /**
     * Backing field for the overridden ready property, so it changes only through that setter.
     */
    private var wechatSelected = false

    // 透明度
    var alphaProgress = 100

    override fun initViews() {
        super.initViews()
        // Runs after super.initViews so the parent's setup cannot make the close button visible
        // again.
        findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
    }

    /**
     * 设置。
     */
    override fun onResult() {
        // Reads the current checkbox states and alpha at the moment the result arrives, so later
        // UI changes do not affect the applied wallpaper.
        val dm = DecorateManager

        // 开关选择
        dm.setAccessibilityOn(findViewById<CheckBox>(R.id.cbWxChoose).isChecked)
        dm.setSwitchOn(findViewById<CheckBox>(R.id.cbQqChoose).isChecked)
        dm.setProgress(alphaProgress)

        // 其他参数
        val wallpaperBean = WallPaperBean()
        wallpaperBean.userMakeWallpaper = true
        // The id comes from the inherited buildFileName, which ties this wallpaper entry to the
        // file produced by the parent's save.
        wallpaperBean.userMakeWallpaperId = buildFileName()

        // 设置壁纸
        dm.applyWallpaper(this, wallpaperBean)

        // 弹窗
        DialogHelper.Builder(this)
            .setCancelable(false)
            .setContent(
                MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, namePrefix())
            )
            .show()
    }

    /**
     * 开始制作。
     */
    override fun save() {
        // Making nothing is refused here, before any permission prompt, when neither app checkbox
        // is ticked.
        if (!findViewById<CheckBox>(R.id.cbWxChoose).isChecked && !findViewById<CheckBox>(R.id.cbQqChoose).isChecked) {
            ToastUtils.showShort(Strings.decrypt(""), *arrayOf<Any>())
        } else {
            // 同意权限
            if (checkOverlayPermission()) {
                super.save()
            } else {
                // 权限申请
                DecorateManager.requestPermission(this, object : Callback2<Any?> {
                    // The callback result is read as a number: 1 continues the parent save, and
                    // any other value shows a toast plus a non-cancelable failure dialog.
                    override fun call(obj: Any?) {
                        val code = (obj as Number).toInt()
                        if (code == 1) {
                            // Qualified super call, because a plain super inside the anonymous
                            // object would refer to the callback's own supertype.
                            super@MakeWeChatActivity.save()
                        } else {
                            ToastUtils.showShort(Strings.decrypt(""), *arrayOf<Any>())
                            DialogHelper.Builder(this@MakeWeChatActivity)
                                .setCancelable(false)
                                .setContent(
                                    MakeWallpaperSetUpDialog(this@MakeWeChatActivity, SetUpDialogType.failure, null)
                                )
                                .show()
                        }
                    }
                })
            }
        }
    }

    override fun namePrefix(): String = Strings.decrypt("")

    override var ready: Boolean
        get() = wechatSelected
        set(value) {
            wechatSelected = value
        }

    /**
     * 初始化播放器。
     */
    override fun initData() {
        // The parent must create exoPlayer before the texture view can be attached to it.
        super.initData()

        // 设置 Texture View
        exoPlayer.setVideoTextureView(findViewById<TextureView>(R.id.makeWeChatPlayerView))
    }

    override fun initView() {
        findViewById<LinearLayout>(R.id.llBackTitle)?.setOnClickListener { view ->
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildShowParam(
                    eventName = Strings.decrypt(""),
                    eventMap = pageName(),
                    eventValue = Strings.decrypt(""),
                    eventCode = Strings.decrypt(""),
                )
            )
            finish()
        }

        findViewById<DragProgressBar>(R.id.dragProgress).setProgressCallBack(object : DragProgressBar.ProgressCallBack {
            override fun onProgressChanged(progress: Int) {
                alphaProgress = progress
                val alphaText = "$progress%"
                // View updates are posted to the UI thread so the drag callback can update views
                // whichever thread it runs on.
                runOnUiThread {
                    findViewById<TextView>(R.id.tvAlphaNum).text = alphaText
                    // Maps progress linearly onto an alpha range of 0.4 to 0.8. For example, 0
                    // gives 0.4, 50 gives 0.4 + 0.5 × 0.4 = 0.6, and 100 gives 0.8, so the preview
                    // never becomes fully clear or fully opaque.
                    val f = 0.4f + progress / 100.toFloat() * 0.4f
                    findViewById<TextureView>(R.id.makeWeChatPlayerView).setAlpha(f)
                    Log.e(Strings.decrypt(""), Strings.decrypt("") + findViewById<TextureView>(R.id.makeWeChatPlayerView).alpha)
                }
            }
        })

        findViewById<ImageView>(R.id.imgSwitchDetail).setOnClickListener { view ->
            startActivity(Intent(this, AppSwitchActivity::class.java))
        }
        findViewById<RadioGroup>(R.id.rgDecorate).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // Only the preview image changes here. Which app is decorated is decided by the
                // checkboxes.
                R.id.rbQq -> {
                    findViewById<ImageView>(R.id.imgPreView).setImageResource(R.mipmap.bg_decorate_pre_qq)
                }
                R.id.rbWx -> {
                    findViewById<ImageView>(R.id.imgPreView).setImageResource(R.mipmap.bg_decorate_pre_wx)
                }
            }
        }
    }

    private fun checkOverlayPermission(): Boolean {
        // Below Android M this always returns false, so save on those versions always goes through
        // the permission request.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && PermissionUtils.isGrantedDrawOverlays() && DecorateManager.isAccessibilityServiceEnabled(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_make_wechat

}
