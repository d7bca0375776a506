/*
 * Shows a horizontal, page-snapping carousel of three wallpaper preview videos with an index strip
 * below it. When a swipe settles, the visible item is handed to AssortedWallpaperManage to bind
 * the setup button, is reported as an event, is highlighted in the index and starts playing. The
 * wallpaper passed to launch is kept in a companion field that the manager reads when the activity
 * is created, so launch has to run before the activity starts. Any MessageEvent on the EventBus
 * tells the manager that the view has finished loading.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.adapter.IndexAdapter
import com.dalritro.pipi.wallpaper.assorted.adapter.VideoPreviewAdapter
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import kotlinx.android.synthetic.main.activity_assorted_wallpaper.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CourseLauncher
import unnamed.EventTracker3
import unnamed.ExecInfo
import unnamed.MessageEvent
import unnamed.Strings

class AssortedWallpaperActivity : BaseActivity() {

    companion object {
        private var currentWallpaper: WallPaperBean? = null

        /**
         * Stores the info in the companion field that the manager reads during construction, then
         * starts the activity only if that stored value is non-null.
         */
        fun launch(context: Context, info: ExecInfo?) {
            currentWallpaper = info as WallPaperBean
            currentWallpaper?.let {
                context.startActivity(Intent(context, AssortedWallpaperActivity::class.java))
            }
        }

        /**
         * Compares the execId string with the configured assortedVideoId. A missing config counts
         * as 0, so with assortedVideoId 12 only execId "12" returns true, and a null info never
         * matches.
         */
        fun shouldShow(info: ExecInfo?): Boolean {
            val adConfig = AdManager.innerAdConfig
            val videoId = adConfig?.assortedVideoId ?: 0
            Tag.log(Strings.decrypt("") + info?.execId)
            return info?.execId == videoId.toString()
        }
    }

    /**
     * Shared by the close, tutorial and setup clicks. Only the button name changes between them.
     */
    private fun trackEvent(buttonName: String) {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                channelName = Strings.decrypt(""),
                execType = Strings.decrypt(""),
                buttonName = buttonName,
                actionType = Strings.decrypt("")
            )
        )
    }

    private val indexAdapter = IndexAdapter()

    /**
     * Holds playback resources and is released in onDestroy.
     */
    private val previewAdapter: VideoPreviewAdapter = VideoPreviewAdapter(this)

    /**
     * Built during instance initialization, so it captures whichever wallpaper the most recent
     * launch call stored.
     */
    private val manager: AssortedWallpaperManage = AssortedWallpaperManage(this, currentWallpaper)

    override fun getLayoutId(): Int = R.layout.activity_assorted_wallpaper

    override fun initViews() {
        // The snap helper makes each fling stop on one page, so the first completely visible
        // position identifies the current page. A cache of three keeps the views of all three
        // pages alive.
        PagerSnapHelper().attachToRecyclerView(videoRecyclerView)
        videoRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        videoRecyclerView.adapter = previewAdapter
        videoRecyclerView.setItemViewCacheSize(3)
        rcvIndex.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rcvIndex.adapter = indexAdapter
    }

    /**
     * Both registrations are undone in onDestroy, so the activity does not keep receiving events
     * after it is destroyed.
     */
    override fun initEvent() {
        ShortcutsManager.register(this)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        previewAdapter?.release()
        EventBus.getDefault().unregister(this)
        ShortcutsManager.unregister(this)
    }

    /**
     * Runs on the main thread for any MessageEvent, whatever its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        manager.onViewLoadDone()
    }

    override fun initListeners() {
        close.setOnClickListener { onCloseClick(it) }
        tutorial.setOnClickListener { openTutorial(it) }
        setup.setOnClickListener { onSetupClick(it) }
        videoRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Once the pager settles, sync the setup button, index and playback to the visible page
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = videoRecyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    // This is -1 when no page is fully on screen. Returning here keeps the data
                    // lookups below from going out of bounds.
                    if (firstVisibleItemPosition == -1) return
                    manager.bindView(setup, swipeRightGroup, previewAdapter.data[firstVisibleItemPosition])
                    reportWallpaperType(previewAdapter.data[firstVisibleItemPosition])
                    indexAdapter.selectedPosition = firstVisibleItemPosition
                    // Redraws the whole strip so the previously highlighted index loses its
                    // selection.
                    indexAdapter.notifyDataSetChanged()
                    previewAdapter.playAt(firstVisibleItemPosition)
                }
            }
        })
    }

    /**
     * ThemeWallpaper and ChargeWallpaper get their own report values, while DecorateWallpaper and
     * any other type fall through to the else branch.
     */
    fun reportWallpaperType(bean: AssortedWallpaperBean) {
        val reportType = when (bean.wallpaperType) {
            WallpaperEnumType.ThemeWallpaper -> Strings.decrypt("")
            WallpaperEnumType.ChargeWallpaper -> Strings.decrypt("")
            else -> Strings.decrypt("")
        }
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                channelName = Strings.decrypt(""),
                execType = Strings.decrypt(""),
                actionType = Strings.decrypt(""),
                wallpaperType = reportType
            )
        )
    }


    private fun openTutorial(view: View) {
        trackEvent(Strings.decrypt(""))
        CourseLauncher.showCustomIconCourse(this)
    }

    private fun onCloseClick(view: View) {
        trackEvent(Strings.decrypt(""))
        finish()
    }

    /**
     * Reads the bean from the setup button's tag and does nothing when the tag is null. The
     * button's current text is tracked as the button name.
     */
    private fun onSetupClick(view: View) {
        (setup?.tag as AssortedWallpaperBean?)?.let {
            trackEvent(setup.text.toString())
            manager.loadWallpaper(it)
        }
    }

    /**
     * Builds a fixed list of three entries, one per wallpaper type, each with its own ad tag.
     */
    override fun loadData() {
        val items = mutableListOf<AssortedWallpaperBean>().apply {
            val one = AssortedWallpaperBean().apply {
                imgUrl = Strings.decrypt("")
                videoUrl = Strings.decrypt("")
                wallpaperType = WallpaperEnumType.ThemeWallpaper
                ad = AdTag.AD_44021
            }
            val two = AssortedWallpaperBean().apply {
                imgUrl = Strings.decrypt("")
                videoUrl = Strings.decrypt("")
                wallpaperType = WallpaperEnumType.ChargeWallpaper
                ad = AdTag.AD_44022
            }
            val three = AssortedWallpaperBean().apply {
                imgUrl = Strings.decrypt("")
                videoUrl = Strings.decrypt("")
                wallpaperType = WallpaperEnumType.DecorateWallpaper
                ad = AdTag.AD_44023
            }
            add(one)
            add(two)
            add(three)
        }
        // Both adapters get the same list, so a pager position and an index position always refer
        // to the same item.
        previewAdapter.setList(items)
        indexAdapter.setList(items)
        // The scroll listener only fires after a swipe, so the first item is bound, marked loaded
        // and reported here to set the initial state.
        manager.bindView(setup, swipeRightGroup, items[0])
        manager.onViewLoadDone()
        reportWallpaperType(items[0])
    }

}
