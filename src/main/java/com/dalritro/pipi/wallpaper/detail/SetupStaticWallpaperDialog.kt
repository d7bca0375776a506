/*
 * A bottom dialog with three choices, each mapped to a StaticWallpaperType. A choice closes the
 * dialog, applies the bean's file as a static wallpaper for that target, and posts the result on
 * EventBus as a SetWallpaperEvent.
 */
package com.dalritro.pipi.wallpaper.detail

import android.content.Context
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import unnamed.SetWallpaperEvent

/** Asks where a downloaded static wallpaper goes (home, lock or both), sets it and reports the result. */
class SetupStaticWallpaperDialog(context: Context, private val bean: WallPaperBean) : BaseBottomPopupView(context) {

    enum class StaticWallpaperType { DESKTOP, LOCK, ALL }

    override fun getImplLayoutId(): Int = R.layout.dialog_setup_static_wallpaper

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tvSetDesktop).setOnClickListener { set(StaticWallpaperType.DESKTOP) }
        findViewById<View>(R.id.tvSetLock).setOnClickListener { set(StaticWallpaperType.LOCK) }
        findViewById<View>(R.id.tvSetAll).setOnClickListener { set(StaticWallpaperType.ALL) }
    }

    private fun set(type: StaticWallpaperType) {
        dismiss()
        // The path is the one DownloadHelper saves this bean to, and the result of the set is
        // posted as it is.
        val done = WallPaperModuleHelper.setStaticWallpaper(context, WallPaperModuleHelper.getBeanPath(context, bean), type)
        EventBus.getDefault().post(SetWallpaperEvent(done))
    }
}
