/*
 * Shows a centered popup with a close icon and a confirm button. Both buttons dismiss it, and
 * confirm then opens the theme course for the context the dialog was built with.
 */
package com.dalritro.pipi.wallpaper.theme.tutoria

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import unnamed.CourseLauncher

/**
 * 主题 设置教程
 */
class ThemeSetupTutorialDialog(var mContext: Context): BaseCenterPopupView(mContext) {
    /**
     * This layout must contain the imgClose and tvConfirm views that onCreate looks up.
     */
    public override fun getImplLayoutId(): Int = R.layout.dialog_theme_setup_tutorial

    public override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { view ->
            onCloseClick(view)
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener { view ->
            onConfirmClick(view)
        }
    }

    private fun onConfirmClick(view: View) {
        // The popup is dismissed first, and only then is the theme course started.
        dismiss()
        CourseLauncher.showThemeCourse(mContext)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
