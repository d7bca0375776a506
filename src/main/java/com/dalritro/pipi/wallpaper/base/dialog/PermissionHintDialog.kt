/*
 * Shows a full-screen, transparent, unanimated popup with a permission hint text, opened and
 * closed only through the companion's static methods. The companion holds a weak reference to the
 * last shown popup, so dismiss can close it later without keeping it in memory, and show closes
 * any earlier one first.
 */
package com.dalritro.pipi.wallpaper.base.dialog

import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import kotlinx.android.synthetic.main.layout_permission_warning_dialog.view.*
import unnamed.DialogHelper
import java.lang.ref.WeakReference

class PermissionHintDialog(
    var mContext: Context,
    var info: String
) : BaseFullScreenPopupView(mContext) {

    companion object {
        // Only one hint dialog is kept on screen at a time
        private var instanceRef: WeakReference<PermissionHintDialog>? = null

        fun show(context: Context, info: String) {
            // Closing the earlier popup first keeps the one-on-screen rule; without it the old
            // popup would lose its reference and could no longer be closed from here.
            dismiss()
            val popupView = PermissionHintDialog(context, info)
            DialogHelper.Builder(context)
                .setBackgroundColor(Color.TRANSPARENT)
                .setPopupAnimation(PopupAnimation.NoAnimation)
                .asCustom(popupView)
                .show()
            // The reference is stored only after show, and if the popup has been collected, get
            // returns null and dismiss does nothing.
            instanceRef = WeakReference(popupView)
        }

        fun dismiss() {
            instanceRef?.get()?.dismiss()
            // Clearing the field makes a repeated dismiss call a no-op.
            instanceRef = null
        }
    }

    override fun onCreate() {
        super.onCreate()
        tvMessage.text = info
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_warning_dialog
    }
}
