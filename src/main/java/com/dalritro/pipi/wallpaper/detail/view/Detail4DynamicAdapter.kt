/*
 * Adapter for a detail pager of dynamic wallpapers. Each bound item gets its media, author info,
 * lock view and click handlers. The holder is then recorded in holderManager.holders under its
 * layout position, and mode changes, refreshes and lock refreshes all work over that map. The
 * boolean itemView tag records whether an item's float panel is showing, and the root click reads
 * it to toggle the panel. The adapter registers with EventBus on creation and must unregister in
 * onDetached, or EventBus keeps a reference to it.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.LockView
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DetailVideoController
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.IntegralDialogHelper
import unnamed.RefreshEvent2
import unnamed.Strings
import unnamed.WallPaperItem
import unnamed.AppUserManager

/**
 * 详情页
 */
class Detail4DynamicAdapter(
    activity: AppCompatActivity,
    private val pageTag: String?,
    var holderManager: DetailVideoController
) : BaseDetailAdapter(
    activity, 0, pageTag,
    R.layout.layout_wallpaper_detail_4_dynamic
) {

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Every click is bound to the holder and bean from this bind, so rebinding a recycled holder
     * replaces the old listeners with ones for the new bean.
     */
    private fun bindClickListeners(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor).setOnClickListener {
            onAuthorClick(bean)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener {
            onDownloadClick(holder, bean)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivDecorate).setOnClickListener {
            onDecorateClick(holder, bean)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            onChargeClick(holder, bean)
        }
        holder.itemView.findViewById<BoomTextView>(R.id.setWallpaper).setOnClickListener {
            onSetWallpaperClick(holder, bean)
        }
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            onRootClick(holder, bean)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
            onCollectClick(holder, bean)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivMulticlass).setOnClickListener {
            onMulticlassClick(bean)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivTextLock).setOnClickListener {
            onTextLockClick(bean)
        }
    }

    /**
     * Sends two tracking events, the second keyed by the page tag mapped through TextLockManager,
     * before every recorded holder switches to text-lock mode.
     */
    private fun onTextLockClick(bean: WallPaperBean) {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.createEventData(
                pageName = Strings.decrypt(""),
                actionName = Strings.decrypt(""),
                buttonName = Strings.decrypt(""),
                elementTag = Strings.decrypt(""),
                wallPaperId = bean.id.toString(),
                setFrom = fromPage,
                sceneCode = Strings.decrypt("")
            )
        )

        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.createEventData(
                pageName = Strings.decrypt(""),
                actionName = Strings.decrypt(""),
                elementTag = Strings.decrypt(""),
                wallPaperId = bean.id.toString(),
                setFrom = TextLockManager.mapPageTagToKey(pageTag)
            )
        )
        // Hides the float panel and shows a reset lock view on every holder currently in
        // holderManager, not only the clicked one.
        updateAdapterMode(AdapterMode.TEXT_LOCK)
    }

    /**
     * DebouncingUtils rejects a second click on the same view within 1000 ms, so taps at 0 ms and
     * 600 ms toggle the collect state only once.
     */
    private fun onCollectClick(holder: BaseViewHolder, bean: WallPaperBean) {
        //防抖
        if (!DebouncingUtils.isValid(
                holder.itemView.findViewById<ImageView>(R.id.ivCollect),
                1000L
            )
        ) {
            return
        }
        onCollectClick(bean)
    }

    private fun onChargeClick(holder: BaseViewHolder, bean: WallPaperBean) {
        onApplyStaticClick(holder, bean)
    }

    private fun onSetWallpaperClick(holder: BaseViewHolder, bean: WallPaperBean) {
        onSetWallpaperAction(holder, bean)
    }

    private fun onDownloadClick(holder: BaseViewHolder, bean: WallPaperBean) {
        onApplyClick(holder, bean)
    }

    /**
     * Without an author there is nothing to open, so the click does nothing.
     */
    private fun onAuthorClick(bean: WallPaperBean) {
        if (bean.author == null) {
            return
        }
        AuthorUserInfoActivity.start(activity, bean.author!!)
    }

    /**
     * The tag is true only after showFloatPanel, so each tap on the root flips the panel between
     * shown and hidden.
     */
    private fun onRootClick(holder: BaseViewHolder, bean: WallPaperBean) {
        if (holder.itemView.tag == true) {
            hideFloatPanel(holder)
        } else {
            showFloatPanel(holder, bean)
        }
    }

    private fun onMulticlassClick(bean: WallPaperBean) {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.createEventData(
                pageName = Strings.decrypt(""),
                actionName = Strings.decrypt(""),
                buttonName = Strings.decrypt(""),
                elementTag = Strings.decrypt(""),
                wallPaperId = bean.id.toString(),
                setFrom = fromPage,
                sceneCode = Strings.decrypt("")
            )
        )
        MulticlassWallpaperAct.startWithBean(activity, bean)
    }

    /**
     * Rebinds only the text info of the holder recorded at this position. If no holder is
     * recorded, the null assertion throws, the exception is caught, and nothing changes.
     */
    override fun refreshItem(position: Int) {
        try {
            val item = holderManager.holders.get(position)
            bindInfo(item!!.holder, item.wallPaperBean)
        } catch (e: Exception) {
        }
    }

    /**
     * The base mode is updated first so that later binds through bindMedia read the new
     * adapterMode, and then already-bound holders are updated in place.
     */
    override fun updateAdapterMode(mode: AdapterMode) {
        super.updateAdapterMode(mode)
        when (mode) {
            AdapterMode.COMMON -> {
                // Common mode restores the float panel and VIP tag and hides the lock on every
                // recorded holder.
                for (item in holderManager.holders.values) {
                    showFloatPanel(item.holder, item.wallPaperBean)
                    item.holder.itemView.findViewById<LockView>(R.id.lockView).setVisibility(View.GONE)
                }
            }

            AdapterMode.TEXT_LOCK -> {
                for (item in holderManager.holders.values) {
                    hideFloatPanel(item.holder)
                    val lockView = item.holder.itemView.findViewById<LockView>(R.id.lockView)
                    lockView.setVisibility(View.VISIBLE)
                    lockView.resetState()
                }
            }

            else -> {}
        }
    }

    /**
     * Order matters: bindMedia sets the panel and lock for the current mode before listeners and
     * the entrance are attached.
     */
    override fun onBindItem(holder: BaseViewHolder, bean: WallPaperBean) {
        bindMedia(holder, bean)
        bindClickListeners(holder, bean)
        showIntegralEntrance(holder)
        // Keyed by layout position, so a later bind at the same position replaces the earlier
        // entry.
        holderManager.holders.put(holder.layoutPosition, WallPaperItem(holder, bean))
    }

    private fun bindMedia(holder: BaseViewHolder, bean: WallPaperBean) {
        // The panel follows the adapter mode at bind time. In text-lock mode the lock view is also
        // forced visible.
        if (adapterMode == AdapterMode.COMMON) {
            showFloatPanel(holder, bean)
        } else {
            hideFloatPanel(holder)
            holder.itemView.findViewById<LockView>(R.id.lockView).setVisibility(View.VISIBLE)
        }

        bindInfo(holder, bean)

        // The lock is configured with activity, bean and page tag and then reset, before the
        // player view is set up.
        bindLock(holder, bean)
        // Zoom fills the view by cropping, and the playback controls are turned off.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false

        // The still image is made visible and loaded from wallpaperImg whenever an item is bound.
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).setVisibility(View.VISIBLE)
        ImageLoader.with(context)
            .load(bean.wallpaperImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivDetail))
    }

    /**
     * Refreshes only text, icons and tags, which is why refreshItem can reuse it without touching
     * media or lock state.
     */
    private fun bindInfo(holder: BaseViewHolder, bean: WallPaperBean) {
        loadImage(
            context,
            holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor),
            bean.author?.headUrl
        )
        setCollectIcon(
            holder.itemView.findViewById<ImageView>(R.id.ivCollect),
            bean.collectStatus
        )
        setCollectCount(
            holder.itemView.findViewById<TextView>(R.id.tvCollect),
            bean.collectNum
        )
        // The designer name is shown after a fixed prefix from Strings.decrypt.
        holder.itemView.findViewById<TextView>(R.id.tv_author).setText(Strings.decrypt("") + bean.designer)
        //标签
        setTagList(holder.itemView.findViewById<RecyclerView>(R.id.rcvDetailTag), bean.tags)
        holder.itemView.findViewById<TextView>(R.id.tvDesc).setText(bean.wallpaperName)
    }

    /**
     * The builder calls are chained on one LockView, and resetState comes last so it acts on the
     * new wallpaper and text.
     */
    private fun bindLock(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<LockView>(R.id.lockView)
            .setActivity(activity)
            .setWallPaper(bean)
            .setLockText(pageTag)
            .resetState()
    }

    private fun showIntegralEntrance(holder: BaseViewHolder) {
        IntegralDialogHelper.showAndBind(
            holder.itemView.findViewById<ImageView>(R.id.moveIntegralEntrance)
        )
    }

    /**
     * Setting the tag to true is what makes the next root click hide the panel.
     */
    private fun showFloatPanel(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.setTag(true)
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).setVisibility(View.VISIBLE)
        bindVipTag(holder, bean)
    }

    /**
     * Only vipFeatures equal to 1 shows the tag. In IAA mode with a single product available, its
     * text becomes the prefix plus showAmount. Otherwise the text already in the view stays.
     */
    private fun bindVipTag(holder: BaseViewHolder, bean: WallPaperBean) {
        if (bean.vipFeatures == 1) {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).setVisibility(View.VISIBLE)
            if (AppUserManager.isIaaMode()) {
                PayManager.getSingleProduct()?.let {
                    val vipTag = Strings.decrypt("") + it.showAmount
                    holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).setText(vipTag)
                }
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).setVisibility(View.GONE)
        }
    }

    /**
     * Setting the tag to false makes the next root click show the panel again.
     */
    private fun hideFloatPanel(holder: BaseViewHolder) {
        holder.itemView.setTag(false)
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat)
            .setVisibility(View.GONE)
    }

    /**
     * Delivered on the main thread, because the lock views it touches must only be changed there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshEvent2) {
        refreshLocks()
    }

    /**
     * Calls refreshState, not resetState, on each recorded lock view.
     */
    fun refreshLocks() {
        for (item in holderManager.holders.values) {
            item.holder.itemView.findViewById<LockView>(R.id.lockView).refreshState()
        }
    }

    /**
     * Unregisters after the base detach, so the RefreshEvent2 subscription ends with the adapter.
     */
    override fun onDetached() {
        super.onDetached()
        EventBus.getDefault().unregister(this)
    }

}
