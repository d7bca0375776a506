/*
 * Wires the dialog's two buttons. The left one only closes it; the right one opens this app's
 * details page in system settings and then closes it.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

/** Asks for the launcher's permission to pin shortcuts: opens this app's settings page. */
class RequestShortcutPermissionDialog(var myContext: Context) : BaseCenterPopupView(myContext) {

    override fun onCreate() {
        super.onCreate()
        contentView.findViewById<TextView>(R.id.tvLeft).setOnClickListener { dismiss() }
        contentView.findViewById<TextView>(R.id.tvRight).setOnClickListener {
            // NEW_TASK is added because myContext need not be an Activity, and starting an
            // activity from a non-Activity context requires it.
            myContext.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", myContext.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.layout_dialog_request_permission
}
