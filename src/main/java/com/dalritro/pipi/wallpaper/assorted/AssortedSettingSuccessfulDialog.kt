/*
 * Shows a centered popup that confirms a successful setting. It styles a three-part coloured
 * message, hides the secondary line and wires the confirm and close buttons. An exposure event is
 * tracked when the view is initialised. Each button reports a click event before dismissing, and
 * every event carries object_id.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.View

import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.dialog_layout_setting_callback_for_decorate.view.*

import unnamed.EventTracker3
import unnamed.Strings

@SuppressLint("ViewConstructor")
class AssortedSettingSuccessfulDialog(
    var activity: Activity,
    var object_id: String
) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_layout_setting_callback_for_decorate

    override fun initView() {

        setupSuccessText()
        setupClickListeners()
    }

    @SuppressLint("SetTextI18n")
    private fun setupSuccessText() {
        // The span is built through tv2's message queue. Each appended segment is followed by its
        // own colour, which gives three separately coloured parts.
        tv2.post {
            SpanUtils.with(tv2)
                .append(Strings.decrypt(""))
                .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                .append(Strings.decrypt(""))
                .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                .append(Strings.decrypt(""))
                .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                .create()
        }
        tv3.visibility = View.GONE
    }

    private fun setupClickListeners() {
        // The click is reported before dismiss, so the event is sent even though the popup closes
        // right after.
        tvSure.setOnClickListener {
            reportClick(Strings.decrypt(""))
            dismiss()
        }

        imgSettingClose.setOnClickListener {
            reportClick(Strings.decrypt(""))
            dismiss()
        }

        // The exposure event is tracked on each initView call with a null result. Click events use
        // the same argument layout but pass the pressed button's result.
        EventTracker3.track(
            Strings.decrypt(""), EventTracker3.createEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                null,
                Strings.decrypt(""), object_id
            )
        )
    }

    /**
     * The argument layout matches the exposure event, and only result differs, naming which button
     * was pressed.
     */
    private fun reportClick(result: String) {
        EventTracker3.track(
            Strings.decrypt(""), EventTracker3.createEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                result,
                Strings.decrypt(""), object_id
            )
        )
    }
}
