/*
 * Binds each page of a paged video list: a cover image, a player view and up to three source-video
 * cards, then reacts to player callbacks from BasePlayListAdapter. convert runs the bind steps in
 * order, and createPlayItem hands the base class one VideoItemState per holder. onPlayPageChanged
 * and onPlayStarted read the current page from getFirstVisiblePosition and show or hide covers in
 * holders kept by getHolders(). Taps either toggle the shared exoPlayer or open a source video's
 * detail page, and page changes, cover taps and card taps each send an event through
 * EventTracker3.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.play_list.BasePlayListAdapter
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

import unnamed.VideoItemState
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.Strings

/**
 * 视频社区详情页播放列表适配器
 */
class VideoCommunityDetailListAdapter(mContext: Context) :
    BasePlayListAdapter<VideoCommunityBean>(R.layout.item_video_community_detail_list) {
    
    /**
     * Bean whose playback last started. onPlayStarted writes it through setSelectedBean and
     * getSelectedBean reads it back; it stays null until the first start.
     */
    private var currentBean: VideoCommunityBean? = null
    /**
     * Context for source-card image loads and for VideoCommunityPresenter.jumpDetail; the main
     * cover in bindCoverAndPlayer uses the base adapter's context instead.
     */
    var adapterContext: Context = mContext

    fun setSelectedBean(bean: VideoCommunityBean?) {
        this.currentBean = bean
    }

    fun getSelectedBean(): VideoCommunityBean? = currentBean

    /**
     * Called by the base class to pair a holder with its media. A null videoUrl becomes an empty
     * string, and the local path comes from WallPaperModuleHelper.getVideoCachePath for the same
     * bean.
     */
    override fun createPlayItem(holder: BaseViewHolder, bean: VideoCommunityBean): VideoItemState {
        val videoPath = WallPaperModuleHelper.getVideoCachePath(
            context,
            bean
        )
        val videoUrl = bean.videoUrl ?: ""
        return VideoItemState(holder, videoUrl, videoPath)
    }

    /**
     * Resolves the bean on the page that is fully in view. Any position outside 0..data.size-1,
     * such as -1 when no item is completely visible, gives null, so every caller must handle null.
     */
    fun getCurrentItemBean(): VideoCommunityBean? {
        val position = getFirstVisiblePosition()
        return if (position >= 0 && position < data.size) {
            data[position]
        } else {
            null
        }
    }

    /**
     * Counts only a completely visible item, so during a swipe a page becomes current only once it
     * fills the view. With a layout manager that is not a LinearLayoutManager the result stays 0.
     */
    override fun getFirstVisiblePosition(): Int {
        var firstVisibleItemPosition = 0
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView.layoutManager
            firstVisibleItemPosition =
                (layoutManager as LinearLayoutManager)
                    .findFirstCompletelyVisibleItemPosition()
        }
        return firstVisibleItemPosition
    }

    /**
     * super.convert runs first so the base class can do its own per-holder work before the three
     * bind steps fill the views.
     */
    override fun convert(holder: BaseViewHolder, bean: VideoCommunityBean) {
        super.convert(holder, bean)
        
        bindPlaceholder(holder, bean)
        bindCoverAndPlayer(holder, bean)
        bindClickListeners(holder, bean)
    }

    fun bindPlaceholder(holder: BaseViewHolder, bean: VideoCommunityBean) {
    }

    fun bindCoverAndPlayer(holder: BaseViewHolder, bean: VideoCommunityBean) {
        val imgCover = holder.itemView.findViewById<ImageView>(R.id.imgCover)
        // A flat color is set before the image load starts, so a recycled holder does not keep
        // showing the previous item's thumbnail while the new one loads.
        imgCover.setImageResource(R.color.color_888888)
        ImageLoader.with(context).load(bean.thumbUrl).into(imgCover)
        
        val surfaceView = holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
        surfaceView.resizeMode = 4
        // The built-in controls are off; playback is toggled by the cover tap in
        // bindClickListeners.
        surfaceView.useController = false
        
        bindStyleViews(holder, bean)
    }

    private fun bindStyleViews(holder: BaseViewHolder, bean: VideoCommunityBean) {
        // All three card layouts are hidden first because holders are recycled. Without this, a
        // holder that once showed three cards could keep them visible for an item with one.
        holder.itemView.findViewById<View>(R.id.includeStyle1).visibility = View.GONE
        holder.itemView.findViewById<View>(R.id.includeStyle2).visibility = View.GONE
        holder.itemView.findViewById<View>(R.id.includeStyle3).visibility = View.GONE

        // A null list returns here and an empty list matches branch 0, so in both cases every card
        // stays hidden.
        val sourceConfigs = bean.sourceVideoConfigList ?: return
        // 根据来源视频数量选择展示样式
        when (sourceConfigs.size) {
            0 -> Unit
            // With one source, the single-card layout shows the first config's thumbnail, title,
            // set number and tag icon.
            1 -> {
                holder.itemView.findViewById<View>(R.id.includeStyle1).visibility = View.VISIBLE
                val first = sourceConfigs[0]
                ImageLoader.with(adapterContext).load(first.thumbUrl)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgCoverStyle11))
                holder.itemView.findViewById<TextView>(R.id.tvTitle).text = first.title
                holder.itemView.findViewById<TextView>(R.id.tvSetNum).text = first.setNumStr ?: ""
                val iconRes = getTagIconRes(first.sourceType)
                // -1 marks an unmapped source type, in which case the background is left
                // unchanged.
                if (iconRes != -1) {
                    holder.itemView.findViewById<TextView>(R.id.tv11).setBackgroundResource(iconRes)
                }
            }
            // With two sources, both halves of the second layout are filled from index 0 and index
            // 1, in list order.
            2 -> {
                holder.itemView.findViewById<View>(R.id.includeStyle2).visibility = View.VISIBLE
                val first = sourceConfigs[0]
                ImageLoader.with(adapterContext).load(first.thumbUrl)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgCoverStyle21))
                holder.itemView.findViewById<TextView>(R.id.tvTitleStyle21).text = first.title
                holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle21).text = first.setNumStr ?: ""
                val firstIconRes = getTagIconRes(first.sourceType)
                if (firstIconRes != -1) {
                    holder.itemView.findViewById<TextView>(R.id.tv21).setBackgroundResource(firstIconRes)
                }

                val second = sourceConfigs[1]
                ImageLoader.with(adapterContext).load(second.thumbUrl)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgCoverStyle22))
                holder.itemView.findViewById<TextView>(R.id.tvTitleStyle22).text = second.title
                holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle22).text = second.setNumStr ?: ""
                val secondIconRes = getTagIconRes(second.sourceType)
                if (secondIconRes != -1) {
                    holder.itemView.findViewById<TextView>(R.id.tv22).setBackgroundResource(secondIconRes)
                }
            }
            else -> {
                // Three or more sources use the third layout, which has no title fields. Only
                // indexes 0 to 2 are shown, so a list of five shows its first three entries.
                holder.itemView.findViewById<View>(R.id.includeStyle3).visibility = View.VISIBLE
                val first = sourceConfigs[0]
                ImageLoader.with(adapterContext).load(first.thumbUrl)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgCoverStyle31))
                holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle31).text = first.setNumStr ?: ""
                val firstIconRes = getTagIconRes(first.sourceType)
                if (firstIconRes != -1) {
                    holder.itemView.findViewById<TextView>(R.id.tv31).setBackgroundResource(firstIconRes)
                }

                val second = sourceConfigs[1]
                ImageLoader.with(adapterContext).load(second.thumbUrl)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgCoverStyle32))
                holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle32).text = second.setNumStr ?: ""
                val secondIconRes = getTagIconRes(second.sourceType)
                if (secondIconRes != -1) {
                    holder.itemView.findViewById<TextView>(R.id.tv32).setBackgroundResource(secondIconRes)
                }

                val third = sourceConfigs[2]
                ImageLoader.with(adapterContext).load(third.thumbUrl)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgCoverStyle33))
                holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle33).text = third.setNumStr ?: ""
                val thirdIconRes = getTagIconRes(third.sourceType)
                if (thirdIconRes != -1) {
                    holder.itemView.findViewById<TextView>(R.id.tv33).setBackgroundResource(thirdIconRes)
                }
            }
        }
    }

    fun bindClickListeners(holder: BaseViewHolder, bean: VideoCommunityBean) {
        // The cover tap reports the page that is fully in view, found through getCurrentItemBean,
        // rather than the bean this holder was bound with. The event is skipped when no page is
        // fully visible, but the play/pause toggle runs either way.
        holder.itemView.findViewById<View>(R.id.vCover).setOnClickListener { view ->
            val itemBean = getCurrentItemBean()
            if (itemBean != null) {
                val data = EventTracker3.buildEventData(
                    pthis = Strings.decrypt(""),
                    event = Strings.decrypt(""),
                    targetPage = Strings.decrypt(""),
                    shareChannle = Strings.decrypt(""),
                    videoId = itemBean.videoId ?: "",
                    imageAssetsCategoryName = joinSourceTypes(itemBean),
                    wallpaperCategoryName = joinConfigIds(itemBean)
                )
                
                EventTracker3.track(
                    Strings.decrypt(""),
                    data
                )
            }

            // Toggles the shared exoPlayer from the base class: a playing video pauses, and
            // anything else resumes.
            if (exoPlayer.isPlaying) {
                pausePlayback()
            } else {
                resumePlayback()
            }
        }

        // Card taps pass the bound bean and the card's index. Listeners are attached to every
        // layout, but only the visible one can be tapped, because the others are GONE.
        holder.itemView.findViewById<View>(R.id.includeStyle1).setOnClickListener {
            playSourceVideo(bean, 0)
        }

        val include2 = holder.itemView.findViewById<View>(R.id.includeStyle2)
        include2.findViewById<ConstraintLayout>(R.id.clStyle21).setOnClickListener {
            playSourceVideo(bean, 0)
        }
        include2.findViewById<ConstraintLayout>(R.id.clStyle22).setOnClickListener {
            playSourceVideo(bean, 1)
        }

        val include3 = holder.itemView.findViewById<View>(R.id.includeStyle3)
        include3.findViewById<ConstraintLayout>(R.id.clStyle31).setOnClickListener {
            playSourceVideo(bean, 0)
        }
        include3.findViewById<ConstraintLayout>(R.id.clStyle32).setOnClickListener {
            playSourceVideo(bean, 1)
        }
        include3.findViewById<ConstraintLayout>(R.id.clStyle33).setOnClickListener {
            playSourceVideo(bean, 2)
        }
    }

    /**
     * Guards against a null list and against an index past its end. For example, index 2 on a
     * two-item list returns without tracking or navigating.
     */
    private fun playSourceVideo(bean: VideoCommunityBean, index: Int) {
        val sourceConfigs = bean.sourceVideoConfigList ?: return
        if (index >= sourceConfigs.size) return

        val item = sourceConfigs[index]
        
        // The event carries the parent video's id plus the tapped source's mapped type key and id,
        // and it is sent before jumpDetail opens the source item.
        val data = EventTracker3.buildEventData(
            pthis = Strings.decrypt(""),
            event = Strings.decrypt(""),
            targetPage = Strings.decrypt(""),
            shareChannle = Strings.decrypt(""),
            videoId = bean.videoId ?: "",
            behaviorSubEvent = mapSourceTypeToKey(item.sourceType),
            imageAssetClickId = item.id
        )
        
        EventTracker3.track(
            Strings.decrypt(""),
            data
        )
        VideoCommunityPresenter.jumpDetail(adapterContext, item)
    }

    /**
     * Maps a source type to its tag drawable. A when expression checks its branches top to bottom,
     * so the first branch whose key equals tag wins, and no match yields -1, which callers treat
     * as no icon.
     */
    fun getTagIconRes(tag: String): Int {
        return when (tag) {
            Strings.decrypt("") -> R.mipmap.icon_video_community_tag_dynamic
            Strings.decrypt("") -> R.mipmap.icon_video_community_tag_static
            Strings.decrypt("") -> R.mipmap.icon_video_community_tag_3d
            Strings.decrypt("") -> R.mipmap.icon_video_community_tag_magic
            Strings.decrypt("") -> R.mipmap.icon_video_community_tag_grivaty
            Strings.decrypt("") -> R.mipmap.icon_video_community_tag_pet
            Strings.decrypt("") -> R.mipmap.icon_video_community_tag_tra
            Strings.decrypt("") -> R.mipmap.icon_video_community_tag_theme
            Strings.decrypt("") -> R.mipmap.icon_video_community_tag_widget
            Strings.decrypt("") -> R.mipmap.icon_video_community_tag_charge
            Strings.decrypt("") -> R.mipmap.icon_video_community_tag_decorate
            Strings.decrypt("") -> R.mipmap.icon_video_community_tag_text_lock
            Strings.decrypt("") -> R.mipmap.icon_video_community_tag_mul
            else -> -1
        }
    }
    
    /**
     * Maps a source type to the key string used in tracking events, in the same first-match order
     * as getTagIconRes; an unmapped type yields an empty string.
     */
    fun mapSourceTypeToKey(sourceType: String): String {
        return when (sourceType) {
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            else -> ""
        }
    }

    /**
     * Makes the cover visible again on the pages directly before and after the current one, so a
     * neighbour shows its cover until its own onPlayStarted hides it. A page event is then sent
     * for the bean that is fully in view, if there is one.
     */
    override fun onPlayPageChanged() {
        val currentPosition = getFirstVisiblePosition()
        
        // Neighbours without a stored holder are skipped, which also covers the pages before the
        // first item and after the last.
        if (getHolders().containsKey(currentPosition - 1)) {
            val prevState = getHolders()[currentPosition - 1]
            prevState?.holder?.itemView?.let { itemView ->
                itemView.findViewById<ImageView>(R.id.imgCover)?.let { view ->
                    view.visibility = View.VISIBLE
                }
            }
        }
        
        if (getHolders().containsKey(currentPosition + 1)) {
            val nextState = getHolders()[currentPosition + 1]
            nextState?.holder?.itemView?.let { itemView ->
                itemView.findViewById<ImageView>(R.id.imgCover)?.let { view ->
                    view.visibility = View.VISIBLE
                }
            }
        }
        
        val currentBean = getCurrentItemBean()
        currentBean?.let { bean ->
            val data = EventTracker3.buildEventData(
                pthis = Strings.decrypt(""),
                event = Strings.decrypt(""),
                shareChannle = Strings.decrypt(""),
                videoId = bean.videoId ?: "",
                imageAssetsCategoryName = joinSourceTypes(bean),
                wallpaperCategoryName = joinConfigIds(bean)
            )
            
            EventTracker3.track(
                Strings.decrypt(""),
                data
            )
        }
    }

    /**
     * Joins each source's mapped type key, with a separator between items but none after the last.
     * For types A, B and C the result is key(A)+sep+key(B)+sep+key(C). A null or empty list gives
     * an empty string.
     */
    fun joinSourceTypes(bean: VideoCommunityBean): String {
        var s = ""
        bean.sourceVideoConfigList?.forEachIndexed { index: Int, item: VideoConfigBean ->
            s += if (index == (bean.sourceVideoConfigList?.size ?: 0) - 1) {
                mapSourceTypeToKey(item.sourceType)
            } else {
                mapSourceTypeToKey(item.sourceType) + Strings.decrypt("")
            }
        }
        return s
    }

    /**
     * Joins raw configId values the same way as joinSourceTypes, so the two strings in one event
     * line up item by item.
     */
    fun joinConfigIds(bean: VideoCommunityBean): String {
        var s = ""
        bean.sourceVideoConfigList?.forEachIndexed { index: Int, item: VideoConfigBean ->
            s += if (index == (bean.sourceVideoConfigList?.size ?: 0) - 1) {
                item.configId
            } else {
                item.configId + Strings.decrypt("")
            }
        }
        return s
    }

    /**
     * Runs when the base class reports that playback has started. It acts only if the fully
     * visible position has a stored holder, and then it hides that page's cover.
     */
    override fun onPlayStarted() {
        val currentPosition = getFirstVisiblePosition()
        if (getHolders().containsKey(currentPosition)) {
            val currentState = getHolders()[currentPosition]
            if (currentState != null) {
                currentState.holder.itemView.findViewById<ImageView>(R.id.imgCover)?.let { view ->
                    view.visibility = View.GONE
                }
                
                getCurrentItemBean()?.let { bean ->
                    val startTime = System.currentTimeMillis()
                    // The start time is written onto the bean itself, and the bean becomes the
                    // selected one, so later readers of getSelectedBean see when this playback
                    // began.
                    bean.startTime = startTime
                    setSelectedBean(bean)
                    Tag.log(Strings.decrypt("") + bean.videoId + Strings.decrypt("") + TimeUtils.millis2String(startTime))
                }
            }
        }
    }
}
