/*
 * A bottom popup that guides the user to search. It logs a tracking event each time it is shown,
 * and each tap logs its own event before acting. The close icon only dismisses it, while the
 * go-search text opens SearchActivity from the stored context and then dismisses.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.search.SearchActivity
import unnamed.EventTracker3
import unnamed.StringDecoder

/**
 * 搜索引导弹窗
 */
class SearchGuideDialog constructor(var mContext: Context) : BaseBottomPopupView(mContext) {
    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode("")
                )
            )
            dismiss()
        }
        findViewById<TextView>(R.id.tvGoSearch).setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode("")
                )
            )
            // The search screen is launched before dismiss, so the popup closes as the new screen
            // opens.
            mContext.startActivity(
                Intent(
                    mContext,
                    SearchActivity::class.java
                )
            )
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // Logged on every show, not just the first, since onShow runs each time the popup appears.
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""),
                action = StringDecoder.decode("")
            )
        )
    }

    /**
     * Gives the base popup the layout that provides imgClose and tvGoSearch, which onCreate looks
     * up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_search_guide
    }
}
