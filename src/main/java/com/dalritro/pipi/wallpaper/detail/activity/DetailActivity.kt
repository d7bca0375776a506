package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.detail.view.DetailView
import org.greenrobot.eventbus.EventBus
import unnamed.SetWallpaperEvent

/** The wallpaper detail pager every grid item opens; its content is a [DetailView] fed by a [DetailPresenter]. */
class DetailActivity : BaseActivity() {

    companion object {
        /** Events for the pager are posted only while it is the screen in front. */
        fun shouldPostEvents(): Boolean = getTopActivity() is DetailActivity
    }

    val detailView = DetailView()

    /** The positions the launch asked for (0: opened from an ad target, 1: the text-lock target). */
    val launchPositions: IntArray? get() = intent.getIntArrayExtra(DetailPresenter.POSITIONS_KEY)

    override fun getLayoutId(): Int = R.layout.activity_detail

    override fun initView() {
        detailView.setPresenter(DetailPresenter())
        detailView.onAttach(this)
    }

    fun refresh() = detailView.refresh()

    override fun onStart() {
        super.onStart()
        detailView.onStart()
    }

    override fun onResume() {
        super.onResume()
        detailView.onResume()
    }

    override fun onStop() {
        super.onStop()
        detailView.onStop()
    }

    /** Back from the live-wallpaper chooser: the set succeeded when the app's service is the wallpaper now. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (WallPaperModuleHelper.isVideoWallpaperActive(this)) {
            EventBus.getDefault().post(SetWallpaperEvent(true, requestCode))
        }
    }

    override fun onDestroy() {
        detailView.onDestroy()
        super.onDestroy()
    }
}
