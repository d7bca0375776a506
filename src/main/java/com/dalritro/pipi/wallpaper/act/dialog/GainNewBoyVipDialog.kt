/*
 * Shows a centered popup that offers a new user free VIP, filling its text from the shared
 * NewPeopleVipHelper state and reporting the popup and its taps through EventTracker3. Setup
 * happens in the 咠戓戓戓洊咠戓戓咠 override, which also records in the helper that the popup was shown.
 * The confirm button and the close icon each log an event and then call 洊咠娯戓戓洊戓娯戓咠. The 娯洊咠咠戓洊咠咠洊
 * override runs the base class work first and then passes on to the optional DismissCallback.
 */
package com.dalritro.pipi.wallpaper.act.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.NewPeopleVipHelper
import unnamed.Strings

/**
 * 新用户免费领取VIP
 */
class GainNewBoyVipDialog(
    context: Context
    ,var callBack : DismissCallback?=null
) : BaseCenterPopupView(context) {

    var mContext: Context = context

    override fun 咠戓戓戓洊咠戓戓咠() {
        super.咠戓戓戓洊咠戓戓咠()
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.buildEventParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                state = Strings.decrypt("")
            )
        )

        val helper: NewPeopleVipHelper = NewPeopleVipHelper
        // vipBean may be null, and the safe call below then leaves vipStatus null, so the fallback
        // text is shown.
        val newPeopleVipBean: NewPeopleVipBean? = helper.vipBean
        val tvVipName = findViewById<TextView>(R.id.tvVipName)
        val vipStatus: String? = newPeopleVipBean?.freeVipCompleteDoc
        tvVipName.text = if (TextUtils.isEmpty(vipStatus)) Strings.decrypt("") else vipStatus
        // Unlike NewPeopleVipDialog, which records the display in show(), this popup records it
        // during view setup.
        helper.markPopupShown()
        findViewById<TextView>(R.id.tvSure).setOnClickListener(View.OnClickListener { outerIt ->
            EventTracker3.trackEvent(
                Strings.decrypt(""),
                EventTracker3.buildEventParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            洊咠娯戓戓洊戓娯戓咠()
        })
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { outerIt ->
            EventTracker3.trackEvent(
                Strings.decrypt(""),
                EventTracker3.buildEventParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            洊咠娯戓戓洊戓娯戓咠()
        }
    }

    override fun 娯洊咠咠戓洊咠咠洊() {
        super.娯洊咠咠戓洊咠咠洊()
        // Nothing happens when no callback was passed to the constructor.
        callBack?.apply {
            callBack?.close()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_gain_new_people_vip
    }

    override fun getMaxWidth(): Int {
        // Caps the popup width at 296 dp, converted to pixels for the current screen density.
        return ConvertUtils.dp2px(296f)
    }

    interface DismissCallback{
        fun close()
    }
}
