/*
 * Asks the user, in a centered popup, to allow a floating window. Close and open both dismiss the
 * popup; open also plays the FLOAT voice hint and then calls onOpen, so the caller carries out the
 * actual permission request. Tracking on show and on each button happens only when sceneType is 0,
 * so the default of -1 records nothing.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import unnamed.EventTracker3
import unnamed.Strings

class RequestFloatPermissionDialog(
    context: Context,
    var callback: RequestFloatPermissionCallback? = null,
    /**
     * -1 默认
     * 0 时上报埋点
     */
    var sceneType: Int = -1,
) : BaseCenterPopupView(context) {
    var mContext: Context = context
    override fun getImplLayoutId(): Int = R.layout.layout_request_float_permission_dialog

    override fun initViews() {
        super.initViews()
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // Tracking depends on sceneType being 0. Dismissal happens in every case.
            if (sceneType == 0) EventTracker3.track(
                Strings.decrypt(""), EventTracker3.buildParams(
                    Strings.decrypt(
                    ""
                ), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")
                )
            )
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvOpen).setOnClickListener {
            if (sceneType == 0) EventTracker3.track(
                Strings.decrypt(""), EventTracker3.buildParams(
                    Strings.decrypt(
                    ""
                ), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")
                )
            )
            // Dismisses before the voice hint and the callback, so onOpen runs after the popup has
            // begun closing.
            dismiss()
            VoiceHintHelper.play(context, VoiceHintHelper.SceneType.FLOAT)
            callback?.onOpen()
        }
    }


    override fun onShow() {
        super.onShow()
        // Records a tracking event each time the popup is shown with sceneType 0, not only the
        // first time.
        if (sceneType == 0) EventTracker3.track(Strings.decrypt(""), EventTracker3.buildParams(
            Strings.decrypt(
            ""
        ), Strings.decrypt(""), action = Strings.decrypt("")))
    }

    interface RequestFloatPermissionCallback {
        fun onOpen()
    }
}
