/*
 * Turns the video-making screen into one that saves the finished video as a charging wallpaper. On
 * Android M and later, saving first needs the draw-over-other-apps permission. If that permission
 * is missing, a dialog offers to request it, and the parent's save runs only once it is granted.
 * When the parent reports a result, a user-made wallpaper record is handed to ChargeManager and a
 * success dialog is shown.
 */
package com.dalritro.pipi.wallpaper.make.chargeo

import android.os.Build
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import unnamed.DialogHelper
import unnamed.Strings

class MakeChargeoActivity : MakeVideoActivity() {

    override fun setupViews() {
        super.setupViews()
        // Replaces the label the parent gave the set-wallpaper button with decoded text.
        findViewById<BoomTextView>(R.id.tvSetWallpaper).text =
            Strings.decrypt("")
    }

    override fun onResult() {
        val wallpaperBean = WallPaperBean()
        // 用户自己制作的壁纸
        wallpaperBean.userMakeWallpaper = true
        // The id comes from the parent's buildFileName, which ties this record to the saved
        // video's name.
        wallpaperBean.userMakeWallpaperId = buildFileName()
        ChargeManager.setWallPaper(this, wallpaperBean)
        // setCancelable(false) means the success dialog closes only through its own controls. It
        // receives the same prefix this class returns from namePrefix.
        DialogHelper.Builder(this)
            .setCancelable(false)
            .asCustom(
                MakeWallpaperSetUpDialog(
                    this,
                    SetUpDialogType.success,
                    null,
                    namePrefix()
                )
            ).show()
    }

    override fun save() {
        // Before M the overlay permission is granted at install time, so the code saves directly
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGrantedDrawOverlays()) {
                super.save()
            } else {
                DialogHelper.Builder(this)
                    .asCustom(
                        RequestFloatPermissionDialog(
                            this,
                            object : RequestFloatPermissionDialog.RequestFloatPermissionCallback {
                                override fun onOpen() {
                                    PermissionUtils.requestDrawOverlays(object :
                                        PermissionUtils.SimpleCallback {
                                        override fun onGranted() {
                                            // The qualified super call runs
                                            // MakeVideoActivity.save, not this override, so the
                                            // permission check is not repeated after the grant.
                                            super@MakeChargeoActivity.save()
                                        }

                                        override fun onDenied() {
                                            // If the permission is denied, nothing is saved and
                                            // only a short toast is shown.
                                            ToastUtils.showShort(Strings.decrypt(""))
                                        }

                                    })
                                }

                            }
                        )
                    ).show()
            }
        } else {
            super.save()
        }
    }

    override fun namePrefix(): String {
        return Strings.decrypt("")
    }

    override fun getLayoutId(): Int {return R.layout.activity_make_video}
}
