package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.lxj.xpopup.core.BottomPopupView

/**
 * Base of the dialogs that rise from the bottom edge. Once the content is created it runs the set-up hooks; on every
 * show onShowPopup(), on every dismiss onPopupDismiss(). The back key goes to onBackPressed() first.
 */
abstract class BaseBottomPopupView(context: Context) : BottomPopupView(context) {

    // Public, as the dialogs that also implement LifecycleListener need it to be.
    public override fun onCreate() {
        super.onCreate()
    }

    override fun 咠戓戓戓洊咠戓戓咠() {
        super.咠戓戓戓洊咠戓戓咠()
        initViews()
        onCreateContent()
        onCreatePopup()
        initContent()
        initData()
    }

    override fun 洊戓娯娯洊洊娯戓咠() {
        super.洊戓娯娯洊洊娯戓咠()
        onShowPopup()
    }

    override fun 戓娯洊洊咠咠咠咠洊咠() {
        super.戓娯洊洊咠咠咠咠洊咠()
        onPopupDismiss()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && isShow && onBackPressed()) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /** Returns true when the dialog handled the back key itself. */
    open fun onBackPressed(): Boolean = false

    /** The view inflated from getImplLayoutId(). */
    val implView: View
        get() = (popupContentView as ViewGroup).getChildAt(0) ?: popupContentView

    /** Looks a view up in the popup; subclasses may keep the result. */
    open fun findCachedView(id: Int): View? = findViewById(id)

    open fun initViews() {}
    open fun onCreateContent() {}
    open fun onCreatePopup() {}
    open fun initContent() {}
    /** Not called by the base: the dialogs that override it call it from their own set-up. */
    open fun onInit() {}
    open fun initData() {}
    open fun onShowPopup() {}
    open fun onPopupDismiss() {}
}
