/*
 * A centered popup with two text buttons, both of which close it. The left button only dismisses.
 * The right button builds an intent from this app's package name, starts it as a new task through
 * the stored context, and then dismisses. withDialogCallBack stores the callback and returns the
 * same dialog, so it can be chained.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.Strings

//永久拒绝权限
class RequestPermissionDialog(
    var myContext: Context,
) : BaseCenterPopupView(myContext) {

    interface DialogCallBack {
        fun onOpen()
    }

    var dialogCallBack: DialogCallBack? = null


    fun withDialogCallBack(dialog1: DialogCallBack?): RequestPermissionDialog {
        dialogCallBack = dialog1
        return this
    }

    override fun onCreate() {
        super.onCreate()

        contentView.findViewById<TextView>(R.id.tvLeft).setOnClickListener {

            dismiss()
        }

        // Opens the system settings page of this app
        contentView.findViewById<TextView>(R.id.tvRight).setOnClickListener {
            val intent = Intent()
            // Without this flag, starting an activity from a context that is not an Activity
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Each SDK level falls into one of the two branches, because 9 and up meets the first
            // test and 8 and below meets the second.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.action = Strings.decrypt("")
                // The package name is the URI's scheme-specific part, and it has no fragment.
                intent.data = Uri.fromParts(Strings.decrypt(""), myContext.packageName, null)
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.action = Strings.decrypt("")
                intent.setClassName(Strings.decrypt("")
                    , Strings.decrypt("")
                )
                intent.putExtra(Strings.decrypt(""), myContext.packageName
                )
            }
            myContext.startActivity(intent)
            dismiss()
        }
    }

    /**
     * The base class inflates this layout, and onCreate expects it to contain tvLeft and tvRight.
     */
    override fun getImplLayoutId(): Int = R.layout.layout_dialog_request_permission

}
