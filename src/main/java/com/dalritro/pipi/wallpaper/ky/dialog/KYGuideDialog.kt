/*
 * Full-screen popup that shows the guide_ku_yin layout. The guide button only dismisses it. The
 * video image first opens WebViewActivity on the VIDEO_BELL page and then dismisses the popup.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.web.WebViewActivity
import kotlinx.android.synthetic.main.guide_ku_yin.view.guideButton

@SuppressLint("ViewConstructor")
class KYGuideDialog(var mContext: Context) : BaseFullScreenPopupView(mContext) {

    var showAd4GuideDismiss: Boolean = true

    override fun getImplLayoutId(): Int {
        return R.layout.guide_ku_yin
    }

    override fun onCreate() {
        super.onCreate()
        // guideButton is a synthetic view reference into guide_ku_yin, so it is touched only in
        // onCreate, after the layout has been inflated.
        guideButton.setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.imgVideo).setOnClickListener {
            // The page is launched from mContext, the context passed to the constructor, before
            // the popup closes.
            WebViewActivity.open(mContext, WebViewActivity.WebInfo.VIDEO_BELL)
            dismiss()
        }

    }

    interface CloseListener {
        fun close()
    }
}
