/*
 * Shows a centered permission popup whose layout comes from getImplLayoutId. For the reject type,
 * the detail text is replaced with decoded text that has part of it recolored; other types keep
 * the layout's own text. Both buttons dismiss the popup before telling the optional callback, so a
 * null callback just closes it.
 */
package com.dalritro.pipi.wallpaper.make.dialog

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.Strings

/**
 * 权限管理弹窗
 */
class MakePermissionDialog(
    val activity: Activity,
    val dialogType: PermissionDialogType,
    val callback: PermissionDialogCallback?
) : BaseCenterPopupView(activity) {

    /**
     * Tells the caller which control closed the popup: onConfirm for the confirm text, close for
     * the close icon.
     */
    interface PermissionDialogCallback {
        fun onConfirm()
        fun close()
    }

    override fun setupContent() {
        super.setupContent()
        if (dialogType == PermissionDialogType.reject) {
            val text = Strings.decrypt("")
            val spannableString = SpannableStringBuilder(text)
            // Colors the characters at indices 2 to 4, since the end index 5 is exclusive. The
            // decoded text must be at least 5 characters long, or setSpan throws.
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor(Strings.decrypt(""))),
                2,
                5,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            findViewById<TextView>(R.id.makePermissionDetails).text = spannableString
        }
        findViewById<TextView>(R.id.makePermissionSure)
            .setOnClickListener {
                // Dismissing first means the callback runs after the popup has already closed.
                dismiss()
                callback?.onConfirm()
            }
        findViewById<ImageView>(R.id.makePermissionClose)
            .setOnClickListener {
                dismiss()
                callback?.close()
            }
    }

    override fun getImplLayoutId() = R.layout.layout_dialog_make_permission
}
