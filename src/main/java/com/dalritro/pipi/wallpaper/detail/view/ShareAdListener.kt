/*
 * Handles the ad shown before a wallpaper is shared. When the ad loads, user info is refreshed and
 * the adapter, holder and bean go to BaseDetailAdapter.shareAfterAd. A click also continues the
 * share. A failed ad only refreshes user info. Clicks and shows send tracking events whose
 * operation type follows the adapter's source type.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdController2
import unnamed.AdListener
import unnamed.AppUserManager
import unnamed.EventTracker3
import unnamed.Strings

/**
 * 分享壁纸广告监听回调
 */
class ShareAdListener(private val adapter: BaseDetailAdapter, private val holder: BaseViewHolder, private val bean: WallPaperBean) : AdListener() {

    /**
     * Sharing goes on as soon as the ad loads, without waiting for a show or a click.
     */
    override fun onAdLoaded(ad: AdController2) {
        AppUserManager.refreshUserInfo()
        BaseDetailAdapter.shareAfterAd(adapter, holder, bean)
    }

    /**
     * The share is not started on failure.
     */
    override fun onAdFailed(ad: AdController2) {
        AppUserManager.refreshUserInfo()
    }

    override fun onAdClicked(ad: AdController2) {
        val eventTracker = EventTracker3
        eventTracker.track(
            Strings.decrypt(""),
            eventTracker.copy(
                businessType = Strings.decrypt(""),
                adPageName = Strings.decrypt(""),
                actionName = Strings.decrypt(""),
                adPosition = Strings.decrypt(""),
                adAction = Strings.decrypt(""),
                operationType = when (adapter.sourceType) {
                    // Source types 0 and 1 get separate operation types, and others track an empty
                    // string.
                    0 -> Strings.decrypt("")
                    1 -> Strings.decrypt("")
                    else -> ""
                }
            )
        )
        // The share continues only after the click event has been tracked.
        BaseDetailAdapter.shareAfterAd(adapter, holder, bean)
    }

    /**
     * A show is tracked without an action name and does not continue the share.
     */
    override fun onAdShowed(ad: AdController2) {
        val eventTracker = EventTracker3
        eventTracker.track(
            Strings.decrypt(""),
            eventTracker.copy(
                businessType = Strings.decrypt(""),
                adPageName = Strings.decrypt(""),
                adPosition = Strings.decrypt(""),
                adAction = Strings.decrypt(""),
                operationType = when (adapter.sourceType) {
                    0 -> Strings.decrypt("")
                    1 -> Strings.decrypt("")
                    else -> ""
                }
            )
        )
    }

}
