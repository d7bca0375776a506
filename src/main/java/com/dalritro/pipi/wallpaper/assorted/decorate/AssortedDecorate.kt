/*
 * Applies a decorate wallpaper from an activity once both the overlay and accessibility
 * permissions are held. setDecorate checks both through hasDecoratePermission; if they are present
 * it applies straight away, otherwise it shows PermissionForDecorateViewDialog with a callback
 * that applies the same bean later. Applying switches DecorateManager on, sets its progress to
 * full, applies the bean and then shows a non-cancelable success dialog.
 */
package com.dalritro.pipi.wallpaper.assorted.decorate

import android.app.Activity
import android.content.Context
import android.os.Build

import com.blankj.utilcode.util.PermissionUtils
import com.dalritro.pipi.wallpaper.assorted.AssortedSettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.DecorateManager
import unnamed.DialogHelper
import unnamed.Strings

class AssortedDecorate(val activity: Activity) {
    fun setDecorate(wallPaperBean: WallPaperBean?) {
        // A null bean does nothing: there is no permission check and no dialog.
        if (wallPaperBean == null) {
            return
        }
        /** 如果拥有装修权限 */
        if (hasDecoratePermission(activity.applicationContext)) {
            applyWallpaper(wallPaperBean)
        } else {
            // The dialog holds the deferred apply, so the wallpaper is applied only when the
            // dialog invokes this callback.
            DialogHelper.Builder(activity)
                .setCustomView(PermissionForDecorateViewDialog(activity) {
                    /** 权限齐全后应用壁纸 */
                    applyWallpaper(wallPaperBean)
                })
                .show()
        }
    }

    private fun applyWallpaper(bean: WallPaperBean) {
        DecorateManager.apply {
            // The accessibility flag, switch and progress are set before applyWallpaper, so
            // DecorateManager is already switched on at full progress when the bean is applied;
            // the success dialog follows in the same block.
            setAccessibilityOn(true)
            setSwitchOn(true)
            setProgress(100)
            applyWallpaper(activity, bean)
            showSuccessDialog()
        }
    }

    private fun showSuccessDialog() {
        val content = Strings.decrypt("")
        DialogHelper.Builder(activity)
            .setCancelable(false)
            .setCustomView(AssortedSettingSuccessfulDialog(activity, content))
            .show()
    }

    companion object {
        /**
         * Below Android 6.0 (M) the check passes without asking PermissionUtils, because those
         * versions have no runtime overlay grant.
         */
        private fun checkOverlayPermission() =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()

        /**
         * This is public so the dialog can re-check it. Both checks must pass, and the
         * accessibility check runs only when the overlay check succeeds.
         */
        fun hasDecoratePermission(context: Context) =
        /** 检查悬浮窗权限 */
            checkOverlayPermission() && /** 检查无障碍权限 */DecorateManager.isAccessibilityServiceEnabled(context)
    }
}
