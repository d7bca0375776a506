/*
 * Base activity that closes a flow. On back, it may first post a PageTagEvent. As an IntCallback,
 * onResult tracks a page exit, calls the popup view held by WallPaperModuleHelper if it is still
 * there, may post a FinishEvent, and then finishes.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import unnamed.AnalyticsHelper
import unnamed.FinishEvent
import unnamed.IntCallback
import unnamed.PageTagEvent
import unnamed.Strings

abstract class BaseVipActivity : BaseActivity(),IntCallback {


    override fun onBackPressed() {
        if (eventHelper?.fromPage == PageTag.TRANSPARENT.des) {
            EventBus.getDefault().post(PageTagEvent(PageTag.TRANSPARENT.des))
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventHelper = null
    }

    override fun onResult(result: Int) {
        AnalyticsHelper.trackPageExit()

        WallPaperModuleHelper.popupViewReference?.run {
            get()?.洊咠娯戓戓洊戓娯戓咠()
        }

        if (eventHelper?.fromPage == Strings.decrypt("")) {
            EventBus.getDefault().post(FinishEvent())
        }
        finish()
    }

    companion object {

        /**
         * Shared by every instance through the companion object; the onDestroy of any instance
         * sets it to null, and after that both event posts are skipped.
         */
        var eventHelper:EventHelper? = null
    }

}
