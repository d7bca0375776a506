/*
 * Hands launch data to the detail pager through static fields. DetailLauncher.launch stores the
 * page list, type, scene and category in the companion, then starts DetailActivity with the page
 * tag and positions in the intent. Each presenter copies the stored values when it is constructed
 * and again on refresh, so a later launch changes what the next presenter or refresh sees. The
 * category is read from the companion each time instead of being copied.
 */
package com.dalritro.pipi.wallpaper.detail.presenter

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.BasePresenter
import unnamed.PageInfoProvider
import unnamed.WallPaperPage

/**
 * The detail pager's data: the list and position it was opened with, the kind of wallpapers (0 dynamic, 1 static),
 * the category it came from and what the user came to do.
 */
class DetailPresenter : BasePresenter {

    enum class TargetScene { COMMON, SET_TEXT_LOCK, SET_CHARGE_ANIM }

    var pages: WallPaperPage? = null
    var wallpaperType = 0
    var targetScene = TargetScene.COMMON
    val currentCategory: CategoryBean? get() = category

    init {
        refresh()
    }

    /** Takes the data of the latest launch. */
    fun refresh() {
        pages = launchPages
        wallpaperType = launchType
        targetScene = launchScene
    }

    companion object DetailLauncher {
        const val POSITIONS_KEY = "positions"

        var category: CategoryBean? = null
        private var launchPages: WallPaperPage? = null
        private var launchType = 0
        private var launchScene = TargetScene.COMMON

        fun launch(
            context: Context,
            wallPaperPage: WallPaperPage,
            type: Int = 0,
            pageTag: PageTag = PageTag.UNKNOWN,
            category: CategoryBean? = null,
            positions: IntArray? = null,
            targetScene: TargetScene = TargetScene.COMMON
        ) {
            // These are stored before startActivity, so the presenter that DetailActivity creates
            // finds them.
            this.category = category
            launchPages = wallPaperPage
            launchType = type
            launchScene = targetScene
            val intent = Intent(context, DetailActivity::class.java)
            PageInfoProvider.attachPageTag(intent, pageTag)
            intent.putExtra(POSITIONS_KEY, positions)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
