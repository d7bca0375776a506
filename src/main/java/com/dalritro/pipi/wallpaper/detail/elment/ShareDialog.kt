/*
 * A bottom sheet with two share targets and a cancel button, all looked up through
 * bottomPopupContainer. Each share icon calls ShareManager.shareWebpage with mContext and index 0
 * or 1.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.ShareManager
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

class ShareDialog(var mContext: Context, var belongType: Int = 0, var wallPaperBean: WallPaperBean? = null) :
    BaseBottomPopupView(mContext) {
    override fun onCreate() {
        super.onCreate()
        // The share icons do not close the sheet. Only the cancel button calls dismiss().
        bottomPopupContainer.findViewById<ImageView>(R.id.imgShareWxChat).setOnClickListener {
            ShareManager.shareWebpage(mContext, 0)
        }

        bottomPopupContainer.findViewById<ImageView>(R.id.imgShareWxFriends).setOnClickListener {
            ShareManager.shareWebpage(mContext, 1)
        }
        bottomPopupContainer.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }

    override fun doAfterShow() {
        super.doAfterShow()
    }

    override fun onDismiss() {
        super.onDismiss()

    }

    /**
     * The ids imgShareWxChat, imgShareWxFriends and tvCancel must exist in this layout, or the
     * lookups in onCreate fail.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_share
    }
}
