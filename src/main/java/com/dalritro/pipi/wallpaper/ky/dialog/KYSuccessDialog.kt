/*
 * Centered popup that shows dialog_ky_success with a day count and an info line. The info line is
 * built with SpanUtils from three text segments. Each segment gets its own color, and only the
 * middle one is tappable. The close icon and the confirm button both dismiss it. onDismiss runs
 * the base cleanup and then calls closeCallback.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.LinkType
import unnamed.LinkHelper
import unnamed.Strings

@SuppressLint("ViewConstructor")
class KYSuccessDialog(var activity: Activity, var closeCallback: () -> Unit) :
    BaseCenterPopupView(activity) {

    /**
     * Read only once, in onCreate, so callers must set it before the popup is shown; later changes
     * do not update tvNum.
     */
    var dayNum = 7

    override fun getImplLayoutId(): Int = R.layout.dialog_ky_success

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(80f)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvNum).text = dayNum.toString()
        // With SpanUtils, each setForegroundColor or setClickSpan call styles the segment appended
        // just before it, so the call order is what pairs each text with its color and click
        // handling. create() then builds the spans and sets them on tvInfo.
        findViewById<TextView>(R.id.tvInfo).also { tvInfo ->
            val kyInfo = Strings.decrypt("")
            // The middle segment opens the customer service link when tapped
            SpanUtils.with(tvInfo)
                .append(kyInfo)
                .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                .append(Strings.decrypt(""))
                .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Runs when the middle segment is tapped and opens the customer service
                        // link through the dialog's activity. The popup is not dismissed, so it
                        // stays open behind the link.
                        LinkHelper.openLink(activity, LinkType.QQ_CUSTOMER_SERVICES)
                    }
                })
                .append(Strings.decrypt(""))
                .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                .create()
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs after every dismissal path, including the two buttons.
        closeCallback.invoke()
    }
}
