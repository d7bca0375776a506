/*
 * A centered confirm dialog. The setters store the title, content, button texts, mode and
 * listeners, and each returns the dialog for chaining. onCreate applies these values once to the
 * views of dialog_general, so values set after it has run do not reach the views. A tap on either
 * button notifies the listener and the callback, when set, and then dismisses.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

/** A confirm dialog: a title, a text, a left (cancel) and a right (confirm) button; either button closes it. */
class GeneralDialog(context: Context) : BaseCenterPopupView(context) {
    /** [LEFT] lays the text out from the left. */
    enum class Mode { LEFT }

    interface OnDialogClickListener {
        fun onCancel()

        fun rightClick()
    }

    interface Callback {
        fun onConfirm()

        fun onCancel()
    }

    private var title = ""
    private var content = ""
    private var leftText: String? = null
    private var rightText: String? = null
    /**
     * Compared with Mode.LEFT.name, so setMode takes the string "LEFT"; any other value keeps the
     * layout's gravity.
     */
    private var mode: String? = null
    private var listener: OnDialogClickListener? = null
    private var callback: Callback? = null

    override fun getImplLayoutId() = R.layout.dialog_general

    fun setTitle(title: String) = apply { this.title = title }

    fun setContent(content: String) = apply { this.content = content }

    fun setLeftText(text: String) = apply { leftText = text }

    fun setRightText(text: String) = apply { rightText = text }

    fun setMode(mode: String) = apply { this.mode = mode }

    fun setListener(listener: OnDialogClickListener) = apply { this.listener = listener }

    fun setCallback(callback: Callback) = apply { this.callback = callback }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvTitle).apply {
            text = title
            // An empty title hides the title view.
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.tvContent).apply {
            text = content
            if (mode == Mode.LEFT.name) gravity = Gravity.START
        }
        findViewById<TextView>(R.id.tvLeft).apply {
            // A null or empty text keeps the button text from the layout.
            leftText?.takeIf { it.isNotEmpty() }?.let { text = it }
            setOnClickListener {
                listener?.onCancel()
                callback?.onCancel()
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tvRight).apply {
            rightText?.takeIf { it.isNotEmpty() }?.let { text = it }
            setOnClickListener {
                listener?.rightClick()
                callback?.onConfirm()
                dismiss()
            }
        }
    }
}
