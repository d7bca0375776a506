/*
 * Shows a vertically paged, snap-scrolling list of community videos, opening at a given position.
 * A caller passes the start index and list through the companion's static holder in start, and
 * loadIntentData reads them back. initView scrolls to that index, covers the list with the item's
 * thumbnail, then hides it and starts playback after 300 ms. The activity's start, stop and
 * destroy callbacks resume, pause and release the adapter's playback. Each time scrolling settles,
 * the code records the item on screen and the previous item's watch time, updates currentPos and
 * plays the snapped item.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.Strings

class VideoCommunityDetailAct : BaseActivity() {
    @Keep
    data class DataBean(var pos: Int = 0, var list: ArrayList<VideoCommunityBean>)

    var currentPos = 0

    var videoList = ArrayList<VideoCommunityBean>()

    var adapter = VideoCommunityDetailListAdapter(this)

    companion object {
        // Held at class level, so the value start stores is the one the new instance reads in
        // loadIntentData.
        private var sharedData: DataBean? = null

        fun setData(data: DataBean?) {
            sharedData = data
        }

        fun getData(): DataBean? {
            return sharedData
        }

        fun start(context: Context, data: DataBean) {
            // Must run before startActivity so the launched activity finds the data when it loads.
            setData(data)
            val intent = Intent(context, VideoCommunityDetailAct::class.java)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.release()
    }

    override fun onStart() {
        super.onStart()
        adapter.resumePlayback()
    }

    override fun onStop() {
        super.onStop()
        adapter.pausePlayback()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_layout_video_community
    }

    override fun loadIntentData() {
        super.loadIntentData()
        val data = getData()
        // With no data the page opens at index 0 with an empty list.
        currentPos = data?.pos ?: 0
        videoList = data?.list ?: arrayListOf()
    }

    override fun initExtra() {
        super.initExtra()
    }

    override fun initView() {
        super.initView()
        val layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvList).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
        // Snapping makes each fling settle on a single full page, so the fully visible item found
        // in reportVideoStats is the page being shown.
        PagerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(R.id.rcvList))
        adapter.setList(videoList)

        // Expects currentPos to be a valid index into videoList.
        val current = videoList[currentPos]
        ImageLoader
            .with(this)
            .load(current.thumbUrl)
            .into(findViewById<ImageView>(R.id.imgPreView))

        findViewById<RecyclerView>(R.id.rcvList)?.scrollToPosition(currentPos)
        // Until the 300 ms delay ends, the thumbnail covers the list while it scrolls to
        // currentPos; then the thumbnail is removed and the current item starts playing.
        findViewById<RecyclerView>(R.id.rcvList)?.postDelayed({
            findViewById<ImageView>(R.id.imgPreView).visibility = View.GONE
            adapter.playCurrentItem()
        }, 300)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            val model = adapter.getCurrentItemBean()

            // The event is sent only when the adapter returns a current item, but finish runs
            // either way.
            model?.let {
                EventTracker3.trackEvent(Strings.decrypt(""), EventTracker3.buildEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    it.videoId ?: "",
                    partitions_Type = adapter.joinSourceTypes(model),
                    extra_key2 = adapter.joinConfigIds(model)
                ))
            }
            finish()
        }
        findViewById<RecyclerView>(R.id.rcvList).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acting only on the idle state gives one report per settled page rather than one
                // per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVideoStats()
                }
            }
        })
    }

    // Runs when scrolling settles: reports the current and the previously watched video, then plays the snapped item
    private fun reportVideoStats() {
        val cur = adapter.getCurrentItemBean()
        cur?.let {
            EventTracker3.trackEvent(Strings.decrypt(""), EventTracker3.buildEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                action_type = Strings.decrypt(""),
                content_id = it.videoId ?: "",
                partitions_Type = adapter.joinSourceTypes(it),
                extra_key2 = adapter.joinConfigIds(it)
            ))
        }

        val preCur = adapter.getSelectedBean()
        preCur?.let {
            val startTime = it.startTime
            val endTime = System.currentTimeMillis()
            Tag.log(
                Strings.decrypt("") + it.videoId +
                        Strings.decrypt("") + TimeUtils.millis2String(endTime) +
                        Strings.decrypt("") + TimeUtils.millis2String(startTime))
            // A startTime of 0 or a clock not past the start skips the report; e.g. start 10_000
            // and end 25_500 give 15 seconds, because integer division drops the remainder.
            if (startTime != 0L && endTime > startTime) {
                val watchTime = (endTime - startTime)/1000
                EventTracker3.trackEvent(Strings.decrypt(""), EventTracker3.buildEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    preCur.videoId ?: "",
                    label_value = watchTime.toString(),
                    extra_key2 = adapter.joinConfigIds(preCur),
                    partitions_Type = adapter.joinSourceTypes(preCur)
                ))
            }
        }

        val layoutManager = findViewById<RecyclerView>(R.id.rcvList).layoutManager
        val firstCompletelyVisibleItemPosition = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        // -1 means no item is fully visible, so currentPos keeps its old value and nothing new is
        // played.
        if (firstCompletelyVisibleItemPosition == -1) return
        currentPos = firstCompletelyVisibleItemPosition
        Tag.log(Strings.decrypt("") + firstCompletelyVisibleItemPosition)
        // Runs after both reports, once currentPos matches the snapped page.
        adapter.playCurrentItem()
    }

}
