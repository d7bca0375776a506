/*
 * Handles the ad shown before a wallpaper is set. Loading or clicking the ad continues through
 * BaseDetailAdapter.setWallpaperAfterAd, and a failed ad only refreshes user info. Click and show
 * events carry the operation type from the adapter's source type, the current DetailPresenter
 * category name and the activity's page info. After a show on a special channel with source type
 * 0, a second ad tagged AD_22020 is loaded.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdController2
import unnamed.AdListener
import unnamed.AppUserManager
import unnamed.EventTracker3
import unnamed.PageInfoProvider
import unnamed.Strings

/**
 * 设置壁纸广告监听回调
 */
class SetWallpaperAdListener(private val adapter: BaseDetailAdapter, private val holder: BaseViewHolder, private val bean: WallPaperBean) : AdListener() {

    /**
     * Setting the wallpaper goes on as soon as the ad loads, after user info is refreshed.
     */
    override fun onAdLoaded(ad: AdController2) {
        AppUserManager.refreshUserInfo()
        BaseDetailAdapter.setWallpaperAfterAd(adapter, holder, bean)
    }

    override fun onAdFailed(ad: AdController2) {
        AppUserManager.refreshUserInfo()
    }

    override fun onAdClicked(ad: AdController2) {
        val eventTracker = EventTracker3
        // A null category tracks an empty module name instead of failing.
        eventTracker.track(
            Strings.decrypt(""),
            eventTracker.copy(
                businessType = Strings.decrypt(""),
                adPageName = Strings.decrypt(""),
                actionName = Strings.decrypt(""),
                adPosition = Strings.decrypt(""),
                adAction = Strings.decrypt(""),
                operationType = when (adapter.sourceType) {
                    // Source types 0 and 1 map to their own operation types, and any other value
                    // gives an empty string.
                    0 -> Strings.decrypt("")
                    1 -> Strings.decrypt("")
                    else -> ""
                },
                moduleName = DetailPresenter.category?.name ?: "",
                pageInfo = PageInfoProvider.getPageTag(adapter.activity).info
            )
        )
        BaseDetailAdapter.setWallpaperAfterAd(adapter, holder, bean)
    }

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
                },
                moduleName = DetailPresenter.category?.name ?: "",
                pageInfo = PageInfoProvider.getPageTag(adapter.activity).info
            )
        )
        // The extra ad needs both the special channel and source type 0, so other source types
        // never load it.
        if (AdManager.isSpecialChannel() && adapter.sourceType == 0) {
            // This ad skips the usual checks and shows itself once loaded, on whatever activity is
            // on top.
            val controller = AdController2.Builder(AdTag.AD_22020).withSkipChecks().withAutoShow().build()
            controller.loadAd(ActivityUtils.getTopActivity())
        }
    }

}
