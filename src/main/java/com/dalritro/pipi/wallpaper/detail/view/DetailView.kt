/*
 * Drives the vertically paged wallpaper detail screen. onAttach stores the activity, pulls the
 * item list and start position from the presenter, and picks an adapter by page tag, login state
 * and wallpaper type. It wires that adapter into a RecyclerView with a PagerSnapHelper, so each
 * item fills one page. The DetailVideoController in cache is shared with every adapter created
 * here, and this view tells it which position to prepare and when to play, pause, mute, report or
 * release. Idle-scroll callbacks keep currentIndex in step, send tracking events and pace
 * interstitial ads. EventBus events drive like and collect counters, post-set flows and guide
 * dialogs, and every handler except the like/collect one acts only while this view's session and
 * activity are on top.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.GuideSetChargeAnim4VideoCommunityDialog
import com.dalritro.pipi.wallpaper.base.custom.GuideSetChargeAnimDialog
import com.dalritro.pipi.wallpaper.base.custom.GuideSetMultiWallpaperDialog
import com.dalritro.pipi.wallpaper.base.custom.GuideSetTextLockDialog
import com.dalritro.pipi.wallpaper.base.custom.PreView4CouplingDialog
import com.dalritro.pipi.wallpaper.bootstrap.AttributionNewbieBootstrapDialog
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.nature.NatureDetail4DynamicAdapter
import com.dalritro.pipi.wallpaper.nature.NatureDetail4StaticAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdContainer
import unnamed.AdController2
import unnamed.AdListener
import unnamed.AppUserManager
import unnamed.BasePresenter
import unnamed.BaseView
import unnamed.CacheResetEvent
import unnamed.ClickSource
import unnamed.CollectLikeEvent
import unnamed.DetailItemListener
import unnamed.DetailVideoController
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.GuideDismissEvent
import unnamed.GuideStyle
import unnamed.ItemSource
import unnamed.PageInfoProvider
import unnamed.PositionedWallPaper
import unnamed.ReportManager
import unnamed.ResourceEntry
import unnamed.SetWallpaperEvent
import unnamed.ShowTextLockEvent
import unnamed.StringDecoder
import unnamed.TagHolder
import unnamed.AdDismissedEvent
import unnamed.AdLifecycleObserver

/**
 * onAttach must run before any other member that touches activity or adapter, because both are
 * lateinit and are first assigned there; onStart and onDestroy read adapter directly.
 */
class DetailView : BaseView {

    /**
     * False until the first onStart. Later onStart calls use it to tell a return to the page from
     * the first showing, and only those calls resume playback.
     */
    var isResumed = false
    private lateinit var activity: AppCompatActivity
    /**
     * Replaced wholesale by loadData and refresh. Listeners and dialog callbacks read this
     * property each time they run, so they reach whichever adapter is current.
     */
    lateinit var adapter: BaseDetailAdapter
    /**
     * Set through setPresenter. While it is null, loading falls back to an empty list, position 0
     * and wallpaperType 0.
     */
    private var presenter: DetailPresenter? = null

    companion object {

        /**
         * Companion helpers that take the view as an argument; being inside the class, they can
         * call its private members, and the anonymous listeners below go through them.
         */
        fun showInsertAdFor(detailView: DetailView) {
            detailView.showInsertAd()
        }

        /**
         * Close-button handler. A failed layout-manager cast or any other exception leaves wp
         * null, and wp?.id.toString() then reports the text "null". On the text-lock list page, or
         * in COMMON mode, it tracks the click and leaves the screen. In TEXT_LOCK mode on a
         * Detail4DynamicAdapter it stays and switches the adapter back to COMMON. Any other
         * combination does nothing.
         */
        private fun onCloseClick(detailView: DetailView, view: View) {
            var wp: WallPaperBean? = null
            try {
                val lm =
                    detailView.activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager
                val i = lm.let { (it as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() }
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully on
                // screen, so this range check keeps wp null in that case.
                if (i in 0 until detailView.adapter.data.size) {
                    wp = detailView.adapter.data[i]
                }
            } catch (e: Exception) {
            }

            val pageTag = PageInfoProvider.getPageTag(detailView.activity)

            if (pageTag == PageTag.TEXT_LOCK_LIST_VIEW || detailView.adapter.adapterMode == AdapterMode.COMMON) {
                if (pageTag == PageTag.TEXT_LOCK_LIST_VIEW) {
                    detailView.reportBeanSelect(wp)
                } else {
                    EventTracker3.report(
                        StringDecoder.decrypt(""), EventTracker3.buildEvent(
                            sourceIn = StringDecoder.decrypt(""),
                            ctaIn = StringDecoder.decrypt(""),
                            iconTypeIn = StringDecoder.decrypt(""),
                            sceneIn = StringDecoder.decrypt(""),
                            key8In = wp?.id.toString()
                        )
                    )
                }
                detailView.exitWithReport()
            } else if (detailView.adapter.adapterMode == AdapterMode.TEXT_LOCK && detailView.adapter is Detail4DynamicAdapter) {
                detailView.reportBeanSelect(wp)
                detailView.adapter.updateAdapterMode(AdapterMode.COMMON)
            }
        }

        /**
         * Sends page-view tracking for the fully visible item. COMMON mode sends an event plus a
         * ResourceEntry whose source is DYNAMIC when wallpaperType is 0 and STATIC otherwise.
         * TEXT_LOCK mode sends only an event, keyed by the mapped page tag. Nothing is sent when
         * no item is fully visible, and any exception ends the method silently.
         */
        private fun reportPageView(detailView: DetailView) {
            try {
                val lm =
                    detailView.activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager
                val i = lm.let { (it as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() }
                if (i in 0 until detailView.adapter.data.size) {
                    val wp = detailView.adapter.data[i]
                    if (detailView.adapter.adapterMode == AdapterMode.COMMON) {
                        EventTracker3.report(
                            StringDecoder.decrypt(""), EventTracker3.buildEvent(
                                sourceIn = StringDecoder.decrypt(""),
                                ctaIn = StringDecoder.decrypt(""),
                                iconTypeIn = StringDecoder.decrypt(""),
                                sceneIn = StringDecoder.decrypt(""),
                                key7In = DetailPresenter.category?.name.orEmpty(),
                                key8In = wp.id.toString(),
                                infoTagIn = PageInfoProvider.getPageTag(detailView.activity).info,
                                key21In = StringDecoder.decrypt(if (detailView.wallpaperType == 0) "" else ""),
                            )
                        )
                        ReportManager.report(ResourceEntry(wp.id.toString(), if (detailView.wallpaperType == 0) ClickSource.DYNAMIC else ClickSource.STATIC,
                            ItemSource.VIEW
                        ).apply {
                            // title, subtitle and description carry the category id, the first-day
                            // flag and the sex value as text; a null category yields "null".
                            title = DetailPresenter.category?.id.toString()
                            subtitle = AppUserManager.firstDayFlag.toString()
                            description = AppUserManager.sex.toString()
                        })
                    } else if (detailView.adapter.adapterMode == AdapterMode.TEXT_LOCK) {
                        EventTracker3.report(
                            StringDecoder.decrypt(""), EventTracker3.buildEvent(
                                sourceIn = StringDecoder.decrypt(""),
                                ctaIn = StringDecoder.decrypt(""),
                                sceneIn = StringDecoder.decrypt(""),
                                key8In = wp.id.toString(),
                                infoTagIn = TextLockManager.mapPageTagToKey(PageInfoProvider.getPageTag(detailView.activity).info),
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                return
            }
        }

        fun bindCurrentItemFor(detailView: DetailView) {
            detailView.bindCurrentItem()
        }

        fun updateCurrentBeanFor(detailView: DetailView) {
            detailView.updateCurrentBean()
        }

        fun initScrollPositionFor(detailView: DetailView) {
            detailView.initScrollPosition()
        }

        fun getActivity(detailView: DetailView): AppCompatActivity {
            return detailView.activity
        }

    }

    /**
     * createAdapter and toSetSuccessScene treat 1 as static and any other value as dynamic. The
     * tracking, ad-code and guide checks instead compare with 0, treating 0 as dynamic and
     * anything else as the other kind.
     */
    var wallpaperType = 0

    /**
     * 当前位置
     */
    var currentIndex = 0

    /**
     * 页面会话ID
     */
    private var sessionId: String = ""

    /**
     * Shared with every adapter this view creates. Its holders map is read by adapter position
     * here, and this view drives playback through scheduleHolder, play, pause, mute, unmute and
     * release.
     */
    var cache = DetailVideoController()

    /**
     * Order matters here. Context and referrer go to cache first. wallpaperType is read before
     * createAdapter because the adapter choice depends on it. The adapter is handed to cache
     * before scheduleHolder runs. A null page or list gives an empty screen at position 0.
     */
    private fun loadData() {
        cache.context = activity
        cache.referrer = PageInfoProvider.getPageTag(activity).info

        val newData = mutableListOf<WallPaperBean>()

        val data = presenter?.pages
        val pos = data?.pos

        wallpaperType = presenter?.wallpaperType ?: 0
        Tag.log(StringDecoder.decrypt("") + data?.dataList)
        val items = data?.dataList

        newData.addAll(items ?: mutableListOf())

        adapter = createAdapter()
        cache.adapter = adapter

        // 初始化RecyclerView
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager = layoutManager
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).adapter = adapter

        // 创建SnapHelper并绑定到RecyclerView
        val snapHelper: SnapHelper = PagerSnapHelper()
        // PagerSnapHelper makes each fling stop on exactly one item, so once scrolling is idle the
        // first fully visible position is the page being shown.
        snapHelper.attachToRecyclerView(activity.findViewById<RecyclerView>(R.id.detailRecyclerView))

        adapter.setList(newData)
        currentIndex = pos ?: 0
        // The scroll listener is not attached until setupListeners runs after loadData, so the
        // start position is scheduled directly here rather than through an idle-scroll callback.
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).scrollToPosition(currentIndex)
        adapter.lastClickTime = System.currentTimeMillis()
        cache.scheduleHolder(currentIndex)

        // The multi-wallpaper guide is skipped when the page was opened to set a text lock; the
        // charge-animation guide shows only for the SET_CHARGE_ANIM target scene.
        if (isNotTextLockScene()) {
            showMultiWallpaperGuide()
        }

        if (presenter?.targetScene == DetailPresenter.TargetScene.SET_CHARGE_ANIM) {
            showChargeAnimGuide()
        }
    }

    /**
     * The EventBus registration lasts until onDestroy. activity must be stored before loadData
     * uses it, and loadData must finish before setupListeners, which reads adapter.data.
     */
    override fun onAttach(activity: AppCompatActivity) {
        EventBus.getDefault().register(this)
        sessionId = StringDecoder.decrypt("") + System.currentTimeMillis()
        this.activity = activity
        loadData()
        setupListeners()
    }

    /**
     * Unregisters first so no further events reach the view during teardown, then frees the
     * player, drops any pending attribution-dialog retry and detaches the adapter.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        cache.release()
        handler.removeCallbacksAndMessages(null)
        adapter.onDetached()
    }

    /**
     * 设置监听器
     */
    private fun setupListeners() {
        // The close button goes through the companion handler so it can reach the private report
        // and exit methods.
        activity.findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClick(this, it) }

        // 设置RecyclerView滚动监听，监听位置变化
        setupScrollListener()
    }

    /**
     * 初始化滚动位置
     */
    private fun initScrollPosition() {
        // Resets the helper's state, then posts the page-view report to run later on the main
        // thread, after the pending layout, so the fully visible position can be read.
        WallPaperModuleHelper.resetState()
        // 延后执行上报
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView)?.post { reportPageView(this) }
    }

    /**
     * 显示多壁纸设置引导
     */
    private fun showMultiWallpaperGuide() {
        if (wallpaperType != 0) {
            return  // 仅对动态壁纸生效
        }

        // Requires at least one counted video wallpaper and a positive set limit, shows only once
        // and never for a logged-in user. Its callback opens the multi-class page for the visible
        // item.
        val videoWallpaperCount = WallPaperModuleHelper.getTypeCount(WallpaperEnumType.VideoWallpaper)
        if (videoWallpaperCount <= 0 || WallPaperModuleHelper.getSetLimit() <= 0) {
            return
        }

        if (GuideSetMultiWallpaperDialog.isGuideShown()) {
            return  // 已经显示过多壁纸引导
        }

        if (AppUserManager.isLoggedIn()) {
            return
        }

        GuideSetMultiWallpaperDialog.show(activity) { updateCurrentBeanFor(this) }
    }

    /**
     * 显示充电动画引导
     */
    private fun showChargeAnimGuide() {
        val builder = DialogHelper.Builder(activity)
            .setStyle(GuideStyle())
            .setBackgroundColor(Color.parseColor(StringDecoder.decrypt("")))

        // Confirming re-runs onBindItem on the visible item's stored holder; status changes are
        // ignored.
        val callback = object : GuideSetChargeAnim4VideoCommunityDialog.ChargeDialogCallback {
            override fun onConfirm() {
                bindCurrentItemFor(this@DetailView)
            }

            override fun onStatusChanged(status: Int) {
                // 状态更新，无需操作
            }
        }

        builder.setContent(GuideSetChargeAnim4VideoCommunityDialog(activity, callback)).show()
    }

    /**
     * 转换壁纸类型
     */
    private fun toSetSuccessScene(value: Int): SetSuccessScene {
        // 1 maps to STATIC_WALLPAPER; 0 and every other value map to DYNAMIC_WALLPAPER.
        return if (value == 1) SetSuccessScene.STATIC_WALLPAPER else SetSuccessScene.DYNAMIC_WALLPAPER
    }

    /**
     * 显示插屏广告
     */
    private fun showInsertAd() {
        // Loads an interstitial whose code depends on wallpaperType and shows it as soon as it
        // loads, muting playback first. Failure, close and dismiss each unmute, so a failed load
        // leaves the sound as it was.
        val adCode: String = StringDecoder.decrypt(if (0 == wallpaperType) "" else "")

        val insertAdController = AdController2.Builder(adCode, StringDecoder.decrypt(""), AdType.INSERT)
            .withListener(object : AdListener() {
                override fun onAdLoaded(adController2: AdController2) {
                    cache.mute()
                    val detailActivity = getActivity(this@DetailView)
                    adController2.showAd(detailActivity)
                }

                override fun onAdFailed(adController2: AdController2) {
                    cache.unmute()
                }

                override fun onAdClosed(adController2: AdController2) {
                    cache.unmute()
                }

                override fun onAdDismissed(adController2: AdController2) {
                    cache.unmute()
                }

                override fun onAdClicked(adController2: AdController2) {}
                override fun onAdShown(adController2: AdController2) {}
            })
            .build()

        insertAdController.loadAd(activity)
    }

    /**
     * 绑定当前项
     */
    private fun bindCurrentItem() {
        // Looks the visible position up in cache.holders. Unless both a holder and a bean are
        // stored for that position, nothing is rebound.
        val position = adapter.recyclerView.layoutManager.let {
                (it as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            }

        val holderInfo = cache.holders[position]
        val holder = holderInfo?.holder
        val wallPaperBean = holderInfo?.wallPaperBean

        if (holder != null && wallPaperBean != null) {
            adapter.onBindItem(holder, wallPaperBean)
        }
    }

    /**
     * 更新当前Bean
     */
    private fun updateCurrentBean() {
        // Same lookup as bindCurrentItem, but hands the stored bean to openMulticlassPage; a
        // missing holder or bean does nothing.
        val position = adapter.recyclerView.layoutManager.let {
                (it as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            }

        val holderInfo = cache.holders[position]
        if (holderInfo != null) {
            val wallPaperBean = holderInfo.wallPaperBean
            if (wallPaperBean != null) {
                adapter.openMulticlassPage(wallPaperBean)
            }
        }
    }

    /** 已添加的滚动监听，刷新时先移除 */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * 设置滚动监听
     */
    private fun setupScrollListener() {
        // Paging listeners are set up only when there are two or more items. With zero or one
        // item, the else branch clears every scroll listener on the RecyclerView, not just the one
        // held in scrollListener.
        if (adapter.data.size > 1) {
            val recyclerView = activity.findViewById<RecyclerView>(R.id.detailRecyclerView)

            scrollListener?.let { recyclerView.removeOnScrollListener(it) }
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    (adapter as? DetailItemListener)?.onScrollStateChanged(recyclerView, newState)

                    when (newState) {
                        // On each settle it skips when nothing is fully visible. Otherwise it
                        // records the position, tracks the view, reports the page, sends command 4
                        // with the bean id and schedules playback for that position.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            val detailActivity = getActivity(this@DetailView)
                            val layoutManager = detailActivity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager
                            val linearLayoutManager = layoutManager as LinearLayoutManager

                            val pos = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                            if (pos == -1) {
                                return
                            }

                            // 更新最后滚动时间
                            adapter.lastClickTime = System.currentTimeMillis()
                            currentIndex = pos

                            EventTracker3.report(
                                StringDecoder.decrypt(""), EventTracker3.buildEvent(
                                    sourceIn = StringDecoder.decrypt(""),
                                    ctaIn = StringDecoder.decrypt(""),
                                    sceneIn = StringDecoder.decrypt(""),
                                    infoTagIn = PageInfoProvider.getPageTag(getActivity(this@DetailView)).info,
                                    key21In = StringDecoder.decrypt(if (wallpaperType == 0) "" else ""),
                                )
                            )

                            initScrollPositionFor(this@DetailView)

                            if (pos >= 0 && pos < adapter.data.size) {
                                val wallPaperBean = adapter.data[pos]
                                WallPaperModuleHelper.sendCommandRequest(4, wallPaperBean.id)
                            }

                            Tag.log(StringDecoder.decrypt("") + pos)
                            cache.scheduleHolder(pos)

                            // Interstitial pacing, for example with an interval of 3: successive
                            // settles raise slideCount 0→1→2→3, and the fourth finds 3 >= 3,
                            // resets it to 0 and shows the ad. So an ad follows every interval+1
                            // settles. Settles that do not change the page count too. Without ad
                            // config the limit is Int.MAX_VALUE, so no ad is reached in practice.
                            if (slideCount >= (AdManager.innerAdConfig?.wallpaperDetailSlideInterval
                                    ?: Int.MAX_VALUE)) {
                                slideCount = 0
                                showInsertAdFor(this@DetailView)
                            } else {
                                slideCount++
                            }

                            // 检查是否滑到了最后
                            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.itemCount - 1) {
                                ToastUtils.showShort(StringDecoder.decrypt(""))
                            }
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            // 拖动过程，执行上报阶段
                            cache.reportPlayDuration()
                        }
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            // 惯性过程，不上报
                        }
                    }
                }
            }.also { scrollListener = it })
        } else {
            val recyclerView = activity.findViewById<RecyclerView>(R.id.detailRecyclerView)
            recyclerView.clearOnScrollListeners()
        }
    }

    /**
     * 显示归因弹窗
     */
    fun showAttributionDialog(delayMs: Int = 0) {
        // Reads the holder stored at key 0, so it targets the first adapter position, not the
        // visible one. If holders exist but none is at key 0, nothing happens. With no holders
        // yet, it retries after 500 ms through handler, carrying delayMs along, until a holder
        // exists or onDestroy clears the queue.
        if (cache.holders.size > 0) {
            val holderInfo = cache.holders[0]
            if (holderInfo != null) {
                var target = holderInfo.holder
                val wallPaperBean = holderInfo.wallPaperBean
                AttributionNewbieBootstrapDialog.show(
                    activity,
                    wallPaperBean.id,
                    object : AttributionNewbieBootstrapDialog.Listener {
                        override fun onSkinClick() {
                            adapter.onDecorateClick(target, wallPaperBean)
                        }

                        override fun onWallpaperClick() {
                            adapter.onSetWallpaperAction(target, wallPaperBean)
                        }
                    },
                    delayMs
                )
            }
        } else {
            // ViewHolder 还没创建，延迟重试
            val msg = handler.obtainMessage(4096, delayMs)
            handler.sendMessageDelayed(msg, 500L)
        }
    }

    /**
     * EventBus事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(likeEvent: CollectLikeEvent) {
        // Unlike the other handlers, this one has no isTopActivity check, so every registered
        // detail view updates its own matching holder. The first holder whose bean id matches is
        // changed according to the first set flag, checked in the order collect, like,
        // cancel-collect, cancel-like, moving the count by one. n stays -1 when nothing matches,
        // and refreshItem is still called with it.
        var n = -1
        val holders = cache.holders
        for (k in holders.keys) {
            val v = holders[k] ?: continue
            val wallPaperBean = v.wallPaperBean
            if (wallPaperBean.id == likeEvent.id) {
                n = k ?: -1
                if (likeEvent.isCollect) {
                    wallPaperBean.collectNum= wallPaperBean.collectNum + 1
                    wallPaperBean.collectStatus = true
                    ToastUtils.showShort(StringDecoder.decrypt(""))
                } else if (likeEvent.isLike) {
                    wallPaperBean.likeNum= wallPaperBean.likeNum + 1
                    wallPaperBean.likeStatus = true
                    ToastUtils.showShort(StringDecoder.decrypt(""))
                } else if (likeEvent.isCancelCollect) {
                    wallPaperBean.collectNum= wallPaperBean.collectNum - 1
                    wallPaperBean.collectStatus = false
                    ToastUtils.showShort(StringDecoder.decrypt(""))
                } else if (likeEvent.isCancelLike) {
                    wallPaperBean.likeNum= wallPaperBean.likeNum - 1
                    wallPaperBean.likeStatus = false
                    ToastUtils.showShort(StringDecoder.decrypt(""))
                }
                break
            }
        }
        adapter.refreshItem(n)
    }

    override fun onStart() {
        // Binding this view's session lets isTopActivity pass again after another detail view was
        // started. A page-start event is sent in COMMON mode only, and the visible page is
        // re-reported.
        WallPaperModuleHelper.bindSession(sessionId)

        if (adapter.adapterMode == AdapterMode.COMMON) {
            EventTracker3.report(
                StringDecoder.decrypt(""), EventTracker3.buildEvent(
                    sourceIn = StringDecoder.decrypt(""),
                    ctaIn = StringDecoder.decrypt(""),
                    sceneIn = StringDecoder.decrypt(""),
                    key7In = presenter?.currentCategory?.name.orEmpty(),
                    infoTagIn = PageInfoProvider.getPageTag(getActivity(this)).info,
                    key21In = StringDecoder.decrypt(if (wallpaperType == 0) "" else ""),
                )
            )
        }

        // 初始化滚动位置
        initScrollPositionFor(this)

        // Playback resumes only on starts after the first, and not while a resume ad is pending or
        // the coupling preview dialog is showing. The first start leaves playback to the holder
        // scheduled during loading.
        if (isResumed) {
            if (!AdLifecycleObserver.resumeAdPending && !PreView4CouplingDialog.showing) {
                cache.play()
            }
        } else {
            isResumed = true
        }
    }

    override fun onResume() {}

    override fun onStop() {
        cache.pause()
    }

    override fun setPresenter(presenter: BasePresenter) {
        // The cast throws ClassCastException for any presenter that is not a DetailPresenter.
        this.presenter = presenter as DetailPresenter
    }

    /**
     * Rebuilds the page from the presenter's pages right after asking it to refresh. The old
     * adapter is detached and cache.holders emptied before the new adapter is made, so no holder
     * of the old adapter is looked up again. The layout manager and snap helper from loadData stay
     * in place. setupScrollListener runs last because whether a listener is needed depends on the
     * new item count.
     */
    fun refresh() {
        presenter?.refresh() // 调用刷新
        adapter.onDetached() // 释放adapter资源
        cache.context = activity
        cache.referrer = PageInfoProvider.getPageTag(activity).info
        cache.holders.clear()

        val newData = mutableListOf<WallPaperBean>()

        val data = presenter?.pages
        val items = data?.dataList

        wallpaperType = presenter?.wallpaperType ?: 0
        Tag.log(StringDecoder.decrypt("") + items)
        val pos = data?.pos

        newData.addAll(items ?: mutableListOf())

        adapter = createAdapter()
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).adapter = adapter
        cache.adapter = adapter
        adapter.setList(newData)
        currentIndex = pos ?: 0
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).scrollToPosition(currentIndex)
        adapter.lastClickTime = System.currentTimeMillis()
        cache.scheduleHolder(currentIndex)
        setupScrollListener()
    }

    /**
     * Idle settles since the last interstitial was triggered; reset to 0 when one is shown.
     */
    var slideCount = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SetWallpaperEvent) {
        // Acts only for the top detail view and only for successful sets.
        if (!isTopActivity()) return
        if (event.isSuccess) {
            var wallPaperBean: WallPaperBean? = null
            try {
                val pos =
                    adapter.recyclerView.layoutManager.let {
                        (it as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    }

                // A failed lookup, or no fully visible item, leaves the bean null and the event is
                // dropped.
                if (pos in 0 until adapter.data.size) {
                    wallPaperBean = adapter.data[pos]
                }
            } catch (e: Exception) {
                wallPaperBean = null
            }

            Tag.log(StringDecoder.decrypt("") + wallPaperBean?.toString())

            if (wallPaperBean != null) {
                // With a pending set, the flag is cleared before prepareWallpaper is called with
                // 1. Otherwise event type 2 selects the coupling scene, and any other type takes
                // the scene from wallpaperType.
                if (WallPaperModuleHelper.isPendingSet()) {
                    WallPaperModuleHelper.setPendingSet(false)
                    WallPaperModuleHelper.prepareWallpaper(wallPaperBean, activity, 1)
                } else {
                    val scene =
                        if (event.type == 2) SetSuccessScene.COUPING_WALLPAPER else toSetSuccessScene(wallpaperType)
                    WallPaperModuleHelper.callBySetSuccessful(
                        activity,
                        scene,
                        wallPaperBean,
                        PageInfoProvider.getPageTag(activity)
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PositionedWallPaper) {
        if (!isTopActivity()) return
        try {
            val bean = event.wallPaper
            val index = event.position

            val pos =
                adapter.recyclerView.layoutManager.let {
                    (it as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                }

            // Only when the event's bean is the one fully visible does it schedule the event's own
            // position, which can differ from the visible index; any exception is swallowed.
            if (pos in 0 until adapter.data.size) {
                val wallPaperBean = adapter.data[pos]

                if (bean.id == wallPaperBean.id) {
                    Tag.log(StringDecoder.decrypt("") + bean.designer)
                    cache.scheduleHolder(index)
                }
            }
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AdDismissedEvent) {
        if (!isTopActivity()) return
        // After an ad is dismissed, playback is rescheduled at the last settled position.
        cache.scheduleHolder(currentIndex)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CacheResetEvent) {
        if (!isTopActivity()) return
        // A cache reset pauses playback, for the top view only.
        cache.pause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GuideDismissEvent) {
        if (!isTopActivity()) return
        // Type 1 and type 2 each pick their own ad code, and any other type a default. The ad
        // shows automatically inside the flCloseSetCallDialogAd frame once loaded.
        val code: String = if (event.type == 1) StringDecoder.decrypt("") else if (event.type == 2) AdTag.AD_22017.adCode else StringDecoder.decrypt("")
        val insertAdController = AdController2.Builder(code, StringDecoder.decrypt(""), AdType.INSERT)
            .withAutoShow()
            .withContainer(AdContainer().apply { setView(activity.findViewById<FrameLayout>(R.id.flCloseSetCallDialogAd)) })
            .build()
        insertAdController.loadAd(activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(tagHolder: TagHolder) {
        if (!isTopActivity()) return
        // Shows the charge-animation guide. Confirming rebinds the visible item. Closing with type
        // 0 posts GuideDismissEvent(1), which the handler above turns into an interstitial load.
        val builder: DialogHelper.Builder = DialogHelper.Builder(activity)
            .setStyle(GuideStyle())
            .setBackgroundColor(Color.parseColor(StringDecoder.decrypt("")))
        val content: GuideSetChargeAnimDialog.Callback2 = object : GuideSetChargeAnimDialog.Callback2 {
            override fun onConfirm() {
                bindCurrentItemFor(this@DetailView)
            }

            override fun onClosed(closedType: Int) {
                if (closedType == 0) {
                    EventBus.getDefault().post(GuideDismissEvent(1))
                }
            }
        }
        builder.setContent(GuideSetChargeAnimDialog(activity, content)).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(showJumpEvent: ShowTextLockEvent) {
        if (!isTopActivity()) return
        // Confirming switches only a Detail4DynamicAdapter into TEXT_LOCK mode, and other adapters
        // are left as they are. Closing with type 0 posts a GuideDismissEvent with its default
        // type.
        val builder: DialogHelper.Builder = DialogHelper.Builder(activity)
            .setStyle(GuideStyle())
            .setBackgroundColor(Color.parseColor(StringDecoder.decrypt("")))
        val content: GuideSetTextLockDialog.Callback2 = object : GuideSetTextLockDialog.Callback2 {
            override fun onConfirm() {
                if (adapter is Detail4DynamicAdapter) {
                    adapter.updateAdapterMode(AdapterMode.TEXT_LOCK)
                }
            }

            override fun onClosed(closedType: Int) {
                if (closedType == 0) {
                    EventBus.getDefault().post(GuideDismissEvent())
                }
            }
        }
        builder.setContent(GuideSetTextLockDialog(activity, content)).show()
    }

    /**
     * Main-thread retry for showAttributionDialog. Every message is treated as a retry and its obj
     * is cast to Int. The only message this class sends carries delayMs there.
     */
    private val handler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(message: Message) {
                super.handleMessage(message)
                showAttributionDialog(message.obj as Int)
            }
        }

    /**
     * Tracks the exit, then leaves through the activity's back handling, so the same path runs as
     * for a system back press.
     */
    private fun exitWithReport() {
        EventTracker3.report(
            StringDecoder.decrypt(""),
            EventTracker3.buildEvent(
                sourceIn = StringDecoder.decrypt(""),
                ctaIn = StringDecoder.decrypt(""),
                iconTypeIn = StringDecoder.decrypt(""),
                sceneIn = StringDecoder.decrypt("")
            )
        )
        activity.onBackPressed()
    }

    private fun isTopActivity(): Boolean {
        // Guards the event handlers, so a detail view that is still registered but covered, or
        // whose session was replaced, ignores events meant for the visible one.
        return isSessionValid() && activity == BaseActivity.getTopActivity()
    }

    private fun reportBeanSelect(wallPaperBean: WallPaperBean?) {
        // Positional arguments fill buildEvent's first four parameters; a null bean reports the
        // text "null" as key8In.
        EventTracker3.report(StringDecoder.decrypt(""), EventTracker3.buildEvent(
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            key8In = wallPaperBean?.id.toString()
        ))
    }

    private fun isNotTextLockScene(): Boolean {
        // Also true when no presenter is set.
        return presenter?.targetScene != DetailPresenter.TargetScene.SET_TEXT_LOCK
    }

    private fun isSessionValid(): Boolean {
        return sessionId == WallPaperModuleHelper.getCurrentSession()
    }

    fun createAdapter(): BaseDetailAdapter {
        val pageTag = PageInfoProvider.getPageTag(activity)

        // Guest and charge-animation pages get fixed adapters. The make-for-mine page and all
        // other pages split on wallpaperType == 1 (static) versus anything else, and the other
        // pages split further by login state. Only the logged-out dynamic adapter is switched to
        // TEXT_LOCK for the text-lock scene; the logged-in Nature adapter is not switched.
        return when (pageTag) {
            PageTag.GUEST -> Detail4GuestAdapter(activity, cache)
            PageTag.CHARGE_ANIM -> Detail4ChargeAdapter(activity, cache)
            PageTag.MAKE_FOR_MINE -> {
                if (wallpaperType == 1) {
                    Detail4StaticMakeAdapter(activity, pageTag.info, cache)
                } else {
                    Detail4DynamicMakeAdapter(activity, pageTag.info, cache)
                }
            }
            else -> {
                if (wallpaperType == 1) {
                    if (AppUserManager.isLoggedIn()) {
                        NatureDetail4StaticAdapter(activity, pageTag.info, cache)
                    } else {
                        Detail4StaticAdapter(activity, pageTag.info, cache)
                    }
                } else {
                    if (AppUserManager.isLoggedIn()) {
                        NatureDetail4DynamicAdapter(activity, pageTag.info, cache)
                    } else {
                        val detail4DynamicAdapter = Detail4DynamicAdapter(activity, pageTag.info, cache)
                        if (presenter?.targetScene == DetailPresenter.TargetScene.SET_TEXT_LOCK) {
                            detail4DynamicAdapter.updateAdapterMode(AdapterMode.TEXT_LOCK)
                        }
                        detail4DynamicAdapter
                    }
                }
            }
        }
    }
}
