/*
 * A clickable row that shows the current picture polling interval as a label and lets the user
 * pick a new one in a dialog. setInterval keeps the caller's config object and shows the matching
 * enum name. A click opens the dialog only when the view's context is an Activity. The chosen time
 * is written straight into the stored object, then the label is refreshed and the listener is
 * told.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.DialogHelper

class PicturePollingIntervalView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private var interval: EditConfig.PicturePollingInterval? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_picture_polling_interval, this)
        setOnClickListener {
            showIntervalDialog(context, this, it)
        }
    }

    var listener: OnIntervalChangedListener? = null

    // Notified after a new interval has been picked in the dialog
    interface OnIntervalChangedListener {
        fun onIntervalChanged()
    }

    fun setInterval(interval: EditConfig.PicturePollingInterval) {
        this.interval = interval
        // Finds the enum entry whose time equals the stored interval; when none matches, the label
        // is set to an empty string.
        val select =
            PicturePollingIntervalDialog.PollingIntervalEnum.values().firstOrNull { it.time == interval.interval }
        findViewById<TextView>(R.id.tvInterval)?.text = select?.enumName.orEmpty()
    }

    private fun showIntervalDialog(context: Context, view: PicturePollingIntervalView, v: View) {
        val activity = if (context is Activity) context else null
        activity?.let {
            val builder =
                DialogHelper.Builder(it).setCancelable(false).setCanceledOnTouchOutside(false)
                    .setFullScreen(false).setBackCancelable(false)

            // If setInterval was never called, interval is null and nothing is stored, but the
            // label still changes and the listener still fires.
            val log = PicturePollingIntervalDialog(context) { enum ->
                val interval = view.interval
                interval?.interval = enum.time
                val text = view.findViewById<TextView>(R.id.tvInterval)
                text?.text = enum.enumName
                view.listener?.onIntervalChanged()
            }
            builder.asCustom(log).show()
        }
    }
}
