/*
 * Shows a centered popup that describes the free VIP gift for a new user, built from the
 * NewPeopleVipBean passed in rather than from helper state. The 咠戓戓戓洊咠戓戓咠 override logs a view
 * event, fills in the gift text, title and rule hints, and wires the confirm and close controls.
 * Each control logs an event and calls 洊咠娯戓戓洊戓娯戓咠. show() records the display in
 * NewPeopleVipHelper before showing the popup, and the 娯洊咠咠戓洊咠咠洊 override forwards to the optional
 * DismissCallback.
 */
package com.dalritro.pipi.wallpaper.act.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.lxj.xpopup.core.BasePopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.NewPeopleVipHelper
import unnamed.Strings

/**
 * 新用户免费领取VIP
 */
class NewPeopleVipDialog(
    context: Context
    ,var newPeopleVipBean : NewPeopleVipBean
    ,var callback : DismissCallback?=null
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

        // TextUtils.isEmpty treats null as empty, so a missing freeVipContent or giftDoc also
        // falls back to the decrypted default text.
        findViewById<TextView>(R.id.tvDoc).text = newPeopleVipBean.freeVipContent?.giftDoc.run {
            if (TextUtils.isEmpty(this)){
               Strings.decrypt("")
            }else{
                this
            }
        }

        // A null freeVipContent or title sets the view to an empty string.
        findViewById<TextView>(R.id.tvDes).text = newPeopleVipBean.freeVipContent?.title?:""
        var hint = ""
        // Joins the rules one per line, each followed by a newline, so ["A", "B"] gives "A\nB\n".
        // A null list leaves tvHint with its layout text.
        newPeopleVipBean.freeVipContent?.rulesDoc?.let { rules ->
            rules.forEach {
                hint = "${hint}${it}\n"
            }
            findViewById<TextView>(R.id.tvHint).text = hint
        }
        findViewById<TextView>(R.id.tvSure).setOnClickListener { v ->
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
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { v ->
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

    override fun show(): BasePopupView {
        // Recorded on each show() call, before the base class displays the popup.
        NewPeopleVipHelper.markVipShown()
        return super.show()
    }

    override fun 娯洊咠咠戓洊咠咠洊() {
        super.娯洊咠咠戓洊咠咠洊()
        // Nothing happens when no callback was passed to the constructor.
        callback?.apply {
            callback?.close()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_new_people_vip
    }

    override fun getMaxWidth(): Int {
        // Caps the popup width at 296 dp, converted to pixels for the current screen density.
        return ConvertUtils.dp2px(296f)
    }

    interface DismissCallback{
        fun close()
    }
}
