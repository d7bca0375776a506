/*
 * A centered popup that asks whether a permission has been opened and reports the answer through
 * an optional callback. The constructor's style picks the permission name that is inserted into
 * the hint text, and onCreate wires the three buttons. Because callBack is read only when a button
 * is clicked, withCallBack can be called any time before the user answers.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.Strings

class CheckPermissionDialog(var activity: Activity, var style: Int = 0) :
    BaseCenterPopupView(activity) {

    override fun getMaxWidth(): Int {
        // Leaves 64dp of total horizontal margin; for example, a 1080px-wide screen at density 3
        // gives 1080 - 192 = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)
    }

    override fun onCreate() {
        super.onCreate()
        // Only styles 1 and 2 have a name; any other style leaves the hint as just the prefix and
        // suffix.
        val permissionName: String = when (style) {
            2 -> Strings.decode("")
            1 -> Strings.decode("")
            else -> ""
        }

        val hintInfo = Strings.decode("") +
                permissionName +
                Strings.decode("")
        findViewById<TextView>(R.id.tvHintInfo)
            .text = hintInfo

        findViewById<ImageView>(R.id.imgClose)
            .setOnClickListener {
                dismiss()
            }

        findViewById<TextView>(R.id.tvNoOpened)
            .setOnClickListener {
                // With no callback set, nothing is reported but the dialog still closes; the close
                // icon above never reports at all.
                callBack?.onResult(style, 0)
                dismiss()
            }

        findViewById<TextView>(R.id.tvOpened)
            .setOnClickListener {
                callBack?.onResult(style, 1)
                dismiss()
            }
    }

    /**
     * Receives the dialog style and 1 if the user says the permission is opened, 0 otherwise.
     */
    interface Callback2 {
        fun onResult(style: Int, result: Int)
    }

    var callBack: Callback2? = null

    /**
     * Returns this so the call can be chained after the constructor.
     */
    fun withCallBack(callback: Callback2?): CheckPermissionDialog {
        this.callBack = callback
        return this
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_check_permission_dialog
    }
}
