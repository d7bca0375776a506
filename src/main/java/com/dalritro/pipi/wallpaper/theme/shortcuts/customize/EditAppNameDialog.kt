/*
 * Shows a centered popup for editing an app name, prefilled with the current name, and passes an
 * accepted name back through the callback together with the position given at construction. The
 * confirm button checks the text first, while the cancel and close buttons dismiss without calling
 * back.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.Strings

/**
 * 编辑应用名称
 */
class EditAppNameDialog(
    val activity: Activity,
    val layoutPosition: Int,
    val appName: String,
    val callback: NameCallback
) : BaseCenterPopupView(activity) {

    /**
     * Receives the position exactly as it was passed to the dialog, plus the accepted name.
     */
    fun interface NameCallback {
        fun onNameChanged(position: Int, name: String)
    }

    override fun onCreate() {
        super.onCreate()
        // report that the dialog was shown
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode("")
            )
        )
        val editAppNameEditText: EditText = findViewById(R.id.editAppNameEditText)
        editAppNameEditText.setText(appName)
        // Puts the cursor after the last character so that typing adds to the prefilled name; for
        // an appName of "Camera" the selection index is 6.
        editAppNameEditText.setSelection(editAppNameEditText.text.toString().length)
        findViewById<TextView>(R.id.editAppNameCancel).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.editAppNameClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.editAppNameSure).setOnClickListener {
            submitAppName()
        }
    }

    /**
     * Accepts only names of 1 to 9 characters. An empty field or a name of 10 or more characters
     * shows a short toast and leaves the dialog open, so a 10-letter name is rejected while a
     * 9-letter one is tracked, sent to the callback and dismissed.
     */
    private fun submitAppName() {
        val name = findViewById<EditText>(R.id.editAppNameEditText).text.toString()
        if (!TextUtils.isEmpty(name)) {
            if (name.length >= 10) {
                ToastUtils.showShort(Strings.decode(""))
            } else {
                // report the confirmed rename
                EventTracker3.track(
                    Strings.decode(""),
                    EventTracker3.buildParams(
                        Strings.decode(""),
                        Strings.decode(""),
                        Strings.decode(""),
                        Strings.decode("")
                    )
                )
                // The callback runs before dismiss, so the caller gets the name while the dialog
                // is still showing.
                callback.onNameChanged(layoutPosition, name)
                dismiss()
            }
        } else {
            ToastUtils.showShort(Strings.decode(""))
        }
    }

    /**
     * Supplies the layout resource whose views onCreate and submitAppName look up by id.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_edit_app_name
    }

}
