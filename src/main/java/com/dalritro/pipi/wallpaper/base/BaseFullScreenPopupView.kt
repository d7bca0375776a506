package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.lxj.xpopup.core.FullScreenPopupView

/** Base of the full-screen dialogs (guides): once the content is created it runs the set-up hooks. */
abstract class BaseFullScreenPopupView(context: Context) : FullScreenPopupView(context) {

    override fun 咠戓戓戓洊咠戓戓咠() {
        super.咠戓戓戓洊咠戓戓咠()
        initViews()
        initView()
    }

    /** The view inflated from getImplLayoutId(). */
    val contentView: View
        get() = (popupContentView as ViewGroup).getChildAt(0) ?: popupContentView

    open fun initViews() {}
    open fun initView() {}
}
