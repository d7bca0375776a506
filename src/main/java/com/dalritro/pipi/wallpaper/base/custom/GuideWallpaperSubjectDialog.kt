/*
 * Presents a full-screen guide popup in which tapping the subject image launches
 * HotSubjectWallpaperListAct and tapping anywhere else dismisses it. Showing the popup, tapping
 * the image and an ordinary close each send an EventTracker3.onStatisticEvent call. The
 * isShowAd4GuideDismiss flag links the image handler to onDismiss and controls whether a close
 * also sends its event and calls callback.close().
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import unnamed.EventTracker3
import unnamed.Strings

class GuideWallpaperSubjectDialog(context: Context, var callback: CloseListener? = null) :
    BaseFullScreenPopupView(context) {
    var mContext: Context = context
    /**
     * Defaults to true, and only the subject image handler sets it false, so a background tap
     * still reports the close event and calls the callback.
     */
    var isShowAd4GuideDismiss = true
    override fun onCreate() {
        super.onCreate()
        popupContentView.setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.imgSubject).setOnClickListener {
            EventTracker3.onStatisticEvent(
                Strings.decode(""),
                EventTracker3.buildParams(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode("")
                )
            )
            mContext.startActivity(Intent(mContext, HotSubjectWallpaperListAct::class.java))
            // Must be set before dismiss(), or onDismiss would still treat this as a plain close
            // and notify callback.
            isShowAd4GuideDismiss = false
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (isShowAd4GuideDismiss) {
            EventTracker3.onStatisticEvent(
                Strings.decode(""),
                EventTracker3.buildParams(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode("")
                )
            )
            // When no listener was passed, only the event is sent.
            callback?.close()
        }
    }

    override fun onShow() {
        super.onShow()
        // 弹窗曝光打点
        EventTracker3.onStatisticEvent(
            Strings.decode(""),
            EventTracker3.buildParams(
                Strings.decode(""),
                Strings.decode(""),
                value = Strings.decode("")
            )
        )
    }

    override fun getImplLayoutId(): Int =
        R.layout.guide_look_hot_subject

    interface CloseListener{
        fun close()
    }
}
