/*
 * A centered exit confirmation popup. The close icon and cancel only dismiss it, while exit
 * finishes every activity. When isShowAd is true (the default), it also loads a flow ad into its
 * frame.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdType
import unnamed.AdContainer
import unnamed.AdController2
import unnamed.Strings

class ExitDialog(var activity: Activity, var isShowAd: Boolean = true) :
    BaseCenterPopupView(activity) {

    override fun getMaxWidth(): Int {
        // Same sizing as the other dialogs: screen width minus 64dp, so 888px on a 1080px screen
        // at density 3.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.imgClose)
            .setOnClickListener {
                dismiss()
            }

        findViewById<TextView>(R.id.tvCancel)
            .setOnClickListener {
                dismiss()
            }

        findViewById<TextView>(R.id.tvExit)
            .setOnClickListener {
                // Finishes all activities through ActivityUtils without calling dismiss first.
                ActivityUtils.finishAllActivities()
            }
        // When false, the ad frame is left empty and no ad request is made.
        if (isShowAd) {
            AdController2.Builder(
                Strings.decode(""),
                Strings.decode(""),
                AdType.FLOW)
                .withAutoShow()
                .withContainer(AdContainer().apply { bindView(findViewById<FrameLayout>(R.id.flAd)) })
                .build()
                .loadAd(activity)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_exit_dialog
    }
}
