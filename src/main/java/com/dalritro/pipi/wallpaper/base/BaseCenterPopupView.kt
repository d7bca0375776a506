package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.lxj.xpopup.core.CenterPopupView

/**
 * Base of the centred dialogs. Once the content is created it runs the set-up hooks; on every show it reports the
 * exposure.
 */
abstract class BaseCenterPopupView(context: Context) : CenterPopupView(context) {

    override fun 咠戓戓戓洊咠戓戓咠() {
        super.咠戓戓戓洊咠戓戓咠()
        initViews()
        initView()
        setupContent()
    }

    override fun 洊戓娯娯洊洊娯戓咠() {
        super.洊戓娯娯洊洊娯戓咠()
        reportExposure()
    }

    /** The view inflated from getImplLayoutId(). */
    val contentView: View
        get() = (popupContentView as ViewGroup).getChildAt(0) ?: popupContentView

    /** Looks a view up in the popup; subclasses may keep the result. */
    open fun findCachedView(id: Int): View? = findViewById(id)

    open fun initViews() {}
    open fun initView() {}
    open fun setupContent() {}
    open fun reportExposure() {}
}
