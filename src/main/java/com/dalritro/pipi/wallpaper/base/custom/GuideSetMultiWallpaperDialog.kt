/*
 * A full-screen guide popup for setting multiple wallpapers, opened through the companion's
 * show(), which wraps a new instance in DialogHelper.Builder. Each onShow stores a true flag in
 * SPUtils through markGuideShown and reports a show event, so isGuideShown returns true from then
 * on. Tapping the set-wallpaper image runs the supplied lambda and then dismisses. Tapping
 * elsewhere only dismisses, without running it.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.Strings

class GuideSetMultiWallpaperDialog(
    var mContext: Context,
    var setWallpaperCallback : () -> Unit
) : BaseFullScreenPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        contentView.setOnClickListener {
            onCloseClick(this, it)
        }
        contentView.findViewById<ImageView>(R.id.ivSetMultiWallpaper).setOnClickListener {
            onSetWallpaperClick(this, it)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onShow() {
        super.onShow()
        markGuideShown()

        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.createEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                null,
                Strings.decrypt(""),
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.guide_set_multi_wallpaper
    }

    /**
     * 关闭
     */
    private fun onCloseClick(v: GuideSetMultiWallpaperDialog, view: View) {
        v.dismiss()
    }

    /**
     * 设置壁纸
     */
    private fun onSetWallpaperClick(v: GuideSetMultiWallpaperDialog, view: View) {
        // The lambda runs before dismiss(), while the popup is still showing. The close path never
        // calls it.
        v.setWallpaperCallback.invoke()
        v.dismiss()
    }

    companion object{
        private val spKey = Strings.decrypt("")

        fun markGuideShown(){
            // The flag is written on every show, not only the first. isGuideShown reads with a
            // default of false, so it returns false until the first put.
            SPUtils.getInstance().put(Strings.decrypt(""), true)
        }

        fun isGuideShown(): Boolean {
            return SPUtils.getInstance().getBoolean(Strings.decrypt(""), false)
        }

        /**
         * A fresh dialog is built on each call. This method does not check isGuideShown, so
         * repeated calls show the guide again.
         */
        fun show(context: Context, function: () -> Unit) {
            DialogHelper.Builder(context)
                .setCustomView(
                    GuideSetMultiWallpaperDialog(context,function)
                )
                .show()
        }
    }

}
