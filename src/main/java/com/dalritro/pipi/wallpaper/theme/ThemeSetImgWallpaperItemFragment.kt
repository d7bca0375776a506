/*
 * Shows one wallpaper image taken from a theme and, on a page-switch event, moves the host
 * activity's ViewPager2 to another page. initData registers with EventBus and picks the theme's
 * first wallpaper, populateViews loads that wallpaper's wpUrl into imgPre, and onDestroy
 * unregisters. theme has to be assigned before initData runs for a wallpaper to be picked from it.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_theme_set_img_wallpaper_item.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.PageSwitchEvent
import unnamed.Strings

/**
 * 图片壁纸
 */
class ThemeSetImgWallpaperItemFragment : BaseFragment() {

    var theme : ThemeBean? = null
    var wallpaper : ThemeWallpaperBean? = null
    var source : String? = ""

    override fun getLayoutId() = R.layout.fragment_theme_set_img_wallpaper_item

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        theme?.let {
            val wps = it.wps
            // A null or empty wps list leaves wallpaper unchanged, so a value assigned directly
            // from outside is kept.
            if (wps != null && wps.size > 0) {
                wallpaper = wps[0]
            }
        }
    }

    override fun populateViews() {
        super.populateViews()
        // With no wallpaper the image load is skipped and imgPre keeps its layout default.
        wallpaper?.wpUrl?.let {
            ImageLoader.with(requireContext()).load(it).into(imgPre)
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        tvSetWallpaper.setOnClickListener {
            EventTracker3.trackEvent(
                Strings.decrypt(""),
                EventTracker3.buildEventParams(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""))
            )
            if (theme != null) {
                if (wallpaper != null) {

                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode runs this on the main thread whichever thread posted the event, as the toast and
     * ViewPager2 calls require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PageSwitchEvent) {
        ToastUtils.showShort(Strings.decrypt(""))
        try {
            // Jumps to index 1 with smooth scrolling; a detached fragment or a missing vpThemeSet
            // view turns this into a no-op through the safe calls.
            activity?.findViewById<ViewPager2>(R.id.vpThemeSet)?.setCurrentItem(1, true)
        } catch (e : Exception) {

        }
    }
}
