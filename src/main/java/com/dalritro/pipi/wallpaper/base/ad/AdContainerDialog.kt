/*
 * Shows a full-screen popup whose layout supplies an ad root frame. On creation it wraps that
 * frame in an AdContainer and passes it, with the activity, to the attached AdController2 to
 * display an ad. The listener must be set before onCreate runs.
 */
package com.dalritro.pipi.wallpaper.base.ad

import android.app.Activity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import kotlinx.android.synthetic.main.dialog_open_screen_ad_container.view.*
import unnamed.AdContainer
import unnamed.AdController2

/**
 * description : 广告容器 Dialog
 */
class AdContainerDialog(var mActivity: Activity) : BaseFullScreenPopupView(mActivity) {

    private var adListener: AdController2? = null

    fun getAdListener(): AdController2? {
        return adListener
    }

    fun setAdListener(adListener: AdController2?) {
        this.adListener = adListener
    }

    /**
     * Same as setAdListener, but only accepts a non-null controller.
     */
    fun bindAdListener(adListener: AdController2) {
        setAdListener(adListener)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_screen_ad_container
    }

    override fun onCreate() {
        super.onCreate()
        mActivity.let {
            val adContainer = AdContainer().apply {
                // flAdRoot is the frame from the layout returned by getImplLayoutId.
                setRootView(flAdRoot)
            }
            // If no controller is set, the ad step is skipped and the popup stays empty.
            adListener?.showAd(it, adContainer)
        }
    }
}
