/*
 * Lets the user build a set of up to ten wallpapers, previews them in a horizontal gallery that
 * snaps to one item at a time, and applies the set with voice and auto-switch settings. In
 * initData, the page tag decides whether the intent holds a JSON list or a single JSON bean; the
 * bean path first merges in the set already held by MulticlassWallpaperSetHelper. Both paths end
 * the list with one placeholder item, and tapping it opens a recommendation dialog.
 * WallpaperListEvent inserts more wallpapers before the placeholder. When scrolling stops, playAt
 * posts a delayed message whose handler moves one shared muted, looping player onto the visible
 * item, and applying goes through trySetWallpaper, ensureUnlocked and setMulticlassWallpaper.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.GalleryLayoutManager
import com.dalritro.pipi.wallpaper.base.custom.HorizontalDecoration
import com.dalritro.pipi.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.core.AutoMode
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakeSure4UseMulticlassWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.elment.RecommendWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.view.MulticlassAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.pet.PetDetailAct
import java.io.File
import kotlinx.android.synthetic.main.activity_multiclass_wallpaper.*
import kotlinx.android.synthetic.main.item_auto_change_mode_for_multi_wallpaper.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.TextureViewHelper
import unnamed.ActionCallback2
import unnamed.AdContainer
import unnamed.AdController2
import unnamed.AdListener
import unnamed.AppUserManager
import unnamed.Callback2
import unnamed.Counter
import unnamed.CourseLauncher
import unnamed.DialogHelper
import unnamed.EventTracker3
import com.google.android.exoplayer2.MediaItem
import unnamed.MultiWallpaperBean
import unnamed.PageInfoProvider
import com.google.android.exoplayer2.video.VideoSize
import unnamed.SetWallpaperEvent
import unnamed.StringDecoder
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer
import unnamed.WallPaperItem
import unnamed.WallpaperListEvent

class MulticlassWallpaperAct : BaseActivity() {

    /**
     * A single player serves every gallery item. It repeats the current item and is muted. It is
     * built on first access, which is the addListener call in initListeners, and it is released in
     * onDestroy.
     */
    val exoPlayer: VideoPlayer by lazy { // 延时初始化
        VideoPlayer.Builder(this).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            setVolume(0f)
        }
    }
    /**
     * The item whose TextureView currently receives video. playItem detaches from it and shows its
     * cover again before switching, and the player listener uses it to hide the cover and resize
     * the texture.
     */
    private var playingHolder: WallPaperItem? = null
    /**
     * Handles the message built in playAt, where obj is the target item and arg1 is its position;
     * arg1 becomes currentPosition. Any exception, such as a null obj failing the cast when no
     * holder is stored for that position, is swallowed and nothing plays.
     */
    var uiHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            try {
                val item = msg.obj as WallPaperItem
                currentPosition = msg.arg1
                playItem(item)
            } catch (e: Exception) {

            }
        }
    }
    /**
     * Filled from the intent in initData, with the placeholder appended last, then handed to the
     * adapter in onMessageEventPlaceholder.
     */
    var wallpaperList = ArrayList<WallPaperBean>()
    var multiclassAdapter = MulticlassAdapter()

    companion object {
        // Count of real wallpapers, with the placeholder excluded. It lives in the companion so
        // canAddWallpapers can be called without an instance. Intent loading, event insertion and
        // item removal each update it.
        var pageIndex = 0
        // Invoked in onDestroy and then reset to an empty lambda, so a callback installed by a
        // caller fires at most once.
        var destroyCallback: () -> Unit = {}

        /**
         * 检查再添加 counts 张壁纸后是否超出上限，超出时提示并返回 false。
         */
        fun canAddWallpapers(counts: Int): Boolean {
            // For example, with pageIndex 8, adding 2 gives 10 and passes, while adding 3 gives 11
            // and is refused with a toast.
            if (pageIndex + counts > 10) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return false
            }
            return true
        }

        // These keys must be the same ones the start helpers write and initListFromIntent and
        // initBeanFromIntent read.
        var beanExtraKey: String = StringDecoder.decode("")
        var listExtraKey: String = StringDecoder.decode("")

        // 以壁纸列表启动
        fun startWithList(context: Context, list: ArrayList<WallPaperBean>, pageTag: PageTag = PageTag.VIDEO_COMMUNITY) {
            // The list travels as JSON. initData parses it only when the page tag is
            // VIDEO_COMMUNITY, which is this helper's default tag.
            context.startActivity(Intent(context, MulticlassWallpaperAct::class.java).apply {
                PageInfoProvider.attachPageTag(this, pageTag)
                putExtra(listExtraKey, GsonUtils.toJson(list))
            })
        }

        // 以单个壁纸启动
        fun startWithBean(context: Context, defaultWallPaperBean: WallPaperBean?, pageTag: PageTag = PageTag.UNKNOWN) {
            // Checks the stored set before launching. A null set or null list counts as zero. At
            // 10 or more stored wallpapers a toast is shown and the new bean is dropped, so the
            // screen still opens but with only the stored set.
            val holdBean = MulticlassWallpaperSetHelper.getMultiWallpaperBean()
            var wallpaperCnt = holdBean?.wallPapers?.size
            if(wallpaperCnt == null) wallpaperCnt = 0
            var defaultCurrentBean = defaultWallPaperBean // 需要先检查进入的数量是否超出限制，
            if(wallpaperCnt >= 10){
                ToastUtils.showShort(StringDecoder.decode(""))
                defaultCurrentBean = null
            }
            context.startActivity(Intent(context, MulticlassWallpaperAct::class.java).apply {
                PageInfoProvider.attachPageTag(this, pageTag)
                // Without this extra, the parse in initBeanFromIntent yields nothing, and the list
                // is just the stored wallpapers plus the placeholder.
                if (defaultCurrentBean != null) {
                    putExtra(beanExtraKey, GsonUtils.toJson(defaultCurrentBean))
                }
            })
        }
    }

    /**
     * 根据索引指定播放指定的视频
     */
    private fun playAt(ps: Int) {
        // Bounds are checked against holderMap's size, not the adapter's. This also rejects -1,
        // which findLastCompletelyVisibleItemPosition returns when no item is fully visible.
        if (ps < 0 || ps >= multiclassAdapter.holderMap.size) return
        val targetHolder = multiclassAdapter.holderMap[ps]
        Tag.log(StringDecoder.decode("") + ps + StringDecoder.decode("") + targetHolder?.wallPaperBean?.wallpaperName)
        // Clearing every pending message and posted callback first means only the last request
        // within 500 ms plays, which debounces rapid scrolling. It also cancels a still-pending
        // playAt posted by the close listener.
        uiHandler.removeCallbacksAndMessages(null)
        uiHandler.sendMessageDelayed(uiHandler.obtainMessage(4096, ps, 0, targetHolder), 500)
    }

    override fun getLayoutId(): Int = R.layout.activity_multiclass_wallpaper

    override fun initViews() {
        super.initViews()

        rcvList.layoutManager = GalleryLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rcvList.addItemDecoration(HorizontalDecoration())

        // Snapping settles the gallery on one item, so the idle callback normally finds a single
        // completely visible position to play.
        PagerSnapHelper().attachToRecyclerView(rcvList)
        rcvList.adapter = multiclassAdapter

        rcvMultiModeList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rcvMultiModeList.adapter = autoModeAdapter
        // This order fixes the selection indexes. Index 0, DOUBLE_CLICK, starts selected because
        // AutoModeListAdapter's selectedIndex defaults to 0.
        autoModeAdapter.setList(listOf(AutoMode.DOUBLE_CLICK, AutoMode.ONE_HOUR, AutoMode.SIX_HOUR, AutoMode.TEN_HOUR))

        // A checked voice box means sound off: it shows the inverse of the stored flag, and
        // setMulticlassWallpaper writes the inverse back.
        cbVoice.setCheck(!WallPaperModuleHelper.isVoiceEnabled())
        cbAutoMode.setCheck(MulticlassWallpaperSetHelper.isSwitchOn())
        setMultiModeListVisible(cbAutoMode.isChecked())

        // Aims at the item just before the placeholder. For example, three wallpapers plus the
        // placeholder (size 4) scroll to position 2. Size 1 would give -1, so the value is clamped
        // to 0.
        var toScrollPosition = wallpaperList.size - 2
        if (toScrollPosition < 0) toScrollPosition = 0
        rcvList.smoothScrollToPosition(toScrollPosition)
    }

    override fun initListeners() {
        super.initListeners()

        tvCourse.setOnClickListener {
            onTagClick(it)
        }
        imgCol.setOnClickListener {
            onColClick(it)
        }
        imgDown.setOnClickListener {
            onDownloadClick(it)
        }
        imgHistory.setOnClickListener {
            onHistoryClick(it)
        }
        multiclassAdapter.setOnItemClickListener { adapter, view, position ->
            onOccupyItemClick(adapter as MulticlassAdapter, view, position)
        }
        // Removing an item lowers the count by one. After 500 ms, playback is requested at the
        // same position, which now holds the next item or the placeholder.
        multiclassAdapter.setCloseListener(object : Callback2<Int> {
            override fun call(position: Int) {
                multiclassAdapter.removeAt(position)
                pageIndex = pageIndex - 1
                uiHandler.postDelayed({ playAt(position) }, 500)
            }
        })
        tvSet.setOnClickListener {
            onSetClick(it)
        }
        imgBack.setOnClickListener {
            onBackClick(it)
        }
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // The synthetic view lookup may give null once the layout is gone, and
                        // then nothing is played.
                        val list = rcvList ?: return
                        val positionInt = (list.layoutManager as LinearLayoutManager)
                                .findLastCompletelyVisibleItemPosition()
                        playAt(positionInt)
                    }
                }
            }
        })
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    // The cover stays visible until the player reports it is ready, so the item
                    // never shows an empty texture while buffering.
                    Player.STATE_READY -> {
                        Tag.log(StringDecoder.decode(""))
                        playingHolder?.holder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility = View.GONE
                    }
                }
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                // Fits the video's width and height into the texture view's measured size through
                // TextureViewHelper, each time the player reports a new video size.
                playingHolder?.holder?.itemView?.findViewById<TextureView>(R.id.playerView)?.apply {
                    TextureViewHelper.adjustTextureSize(this, measuredWidth.toFloat(), measuredHeight.toFloat(), videoSize.width.toFloat(), videoSize.height.toFloat())
                }
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                Tag.log(StringDecoder.decode(""))
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Tag.log(StringDecoder.decode("") + error.errorCodeName)
            }
        })
        autoModeAdapter.setOnItemClickListener(this::onAutoModeSelected)
        cbVoice.setOnClickListener {
            onVoiceClick(it)
        }
        cbAutoMode.setOnClickListener {
            onAutoModeClick(it)
        }
    }

    /**
     * Position of the item last played through the handler. setMulticlassWallpaper stores it as
     * the set's currentIndex, and it is counted in adapter positions.
     */
    var currentPosition = 0

    private fun playItem(item: WallPaperItem) {
        if (exoPlayer.isPlaying) {
            exoPlayer.pause()
        }
        // The player renders into one texture view at a time. The old view is therefore cleared,
        // and its cover restored, before the new item's view is attached.
        playingHolder?.apply {
            exoPlayer.clearVideoTextureView(holder.itemView.findViewById<TextureView>(R.id.playerView))
            holder.itemView.findViewById<ImageView>(R.id.imgCover).visibility = View.VISIBLE
        }
        playingHolder = item
        exoPlayer.setVideoTextureView(item.holder.itemView.findViewById<TextureView>(R.id.playerView))
        // Each switch replaces the media item and then prepares and starts it. If resolveUri gives
        // null, the new texture is attached but no new source is set.
        resolveUri(item.wallPaperBean)
                ?.let {
                    exoPlayer.setMediaItem(MediaItem.fromUri(it))
                    exoPlayer.prepare()
                    exoPlayer.play()
                }
        playingHolder = item
    }

    private fun setMulticlassWallpaper() {
        // Placeholders are filtered out, and at least two real wallpapers are required before
        // anything is saved.
        val wallpapers = getNonOccupiedWallpapers()
        if (wallpapers.size < 2) {
            ToastUtils.showShort(StringDecoder.decode(""))
        } else {
            // Settings are persisted only here. The auto mode is written only while auto switching
            // is on, so otherwise the previously stored mode remains.
            WallPaperModuleHelper.setVoiceEnabled((!cbVoice.isChecked()))
            MulticlassWallpaperSetHelper.setSwitchOn(cbAutoMode.isChecked())
            if (cbAutoMode.isChecked()) {
                val mode = autoModeAdapter.getSelectedMode()
                MulticlassWallpaperSetHelper.setAutoMode(mode)
            }

            Tag.log(StringDecoder.decode(""))
            val multiWallpaper = MultiWallpaperBean()
            multiWallpaper.currentIndex = currentPosition
            multiWallpaper.wallPapers = wallpapers
            MulticlassWallpaperSetHelper.setMulticlassWallpaper(this@MulticlassWallpaperAct, multiWallpaper)
        }
    }

    private fun initListFromIntent() {
        // Missing or malformed JSON is swallowed, leaving only the placeholder. pageIndex is read
        // right after the clear and before the parsed items are added, so here it is always 0.
        wallpaperList.clear()
        val stringExtra = intent.getStringExtra(listExtraKey)
        var listRsrc: ArrayList<WallPaperBean>? = null
        try {
            listRsrc = GsonUtils.fromJson<ArrayList<WallPaperBean>>(stringExtra, GsonUtils.getListType(WallPaperBean::class.java))
        } catch (e: Exception) {
        }
        pageIndex = wallpaperList.size
        listRsrc?.apply {
            wallpaperList.addAll(this)
        }
        // 额外添加一个占位布局
        wallpaperList.add(WallPaperBean().apply {
            isOccupy = true
        })
    }

    private fun initBeanFromIntent() {
        // Order is stored set first, then the new bean, then the placeholder. pageIndex counts
        // before the new bean is added. For example, three stored wallpapers plus one new bean
        // give pageIndex 3 and a list of five entries.
        wallpaperList.clear()
        // 首先检查有无已存起来的数据，如果有先拿出来放到list中
        val holdBean = MulticlassWallpaperSetHelper.getMultiWallpaperBean()
        if(holdBean != null){
            val holdBeanList = holdBean.wallPapers
            if(holdBeanList != null){
                wallpaperList.addAll(holdBeanList)
            }
        }

        val stringExtra = intent.getStringExtra(beanExtraKey)
        var wallPaperBean: WallPaperBean? = null
        try {
            wallPaperBean = GsonUtils.fromJson(stringExtra, WallPaperBean::class.java)
        } catch (e: Exception) {
        }
        pageIndex = wallpaperList.size
        wallPaperBean?.apply {
            wallpaperList.add(this)
        }
        // 额外添加一个占位布局
        wallpaperList.add(WallPaperBean().apply {
            isOccupy = true
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering mirrors the register call in initData. Clearing the handler drops any
        // pending playAt message so none runs after the player is released.
        EventBus.getDefault().unregister(this)
        exoPlayer.release()
        uiHandler.removeCallbacksAndMessages(null)
        // 执行销毁回调后重置为空实现
        destroyCallback()
        destroyCallback = {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(n: WallpaperListEvent) = runOnUiThread {
        try {
            isModified = true
            Tag.log(StringDecoder.decode("") + n)
            val addList = n.wallpapers
            val addListSize = addList.size
            val altersitList = multiclassAdapter.data
            if (addListSize + altersitList.size - 1 > 10) return@runOnUiThread
            // The old placeholder index becomes the first inserted wallpaper, so the gallery
            // scrolls to the start of the new batch.
            val scrollPosition = altersitList.size - 1
            // 新壁纸插入到末尾的占位项之前
            altersitList.addAll(altersitList.size - 1, addList)
            pageIndex = altersitList.size - 1
            multiclassAdapter.notifyDataSetChanged()
            rcvList.smoothScrollToPosition(scrollPosition)
            // Broadcasts the new real count so other screens can show how many wallpapers are in
            // the set.
            EventBus.getDefault().post(Counter(pageIndex))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.trackEvent(StringDecoder.decode(""),
                EventTracker3.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), action = StringDecoder.decode("")))
    }

    override fun initData() {
        super.initData()
        // Registration here pairs with the unregister in onDestroy. After that, the page tag
        // decides which intent format to parse.
        EventBus.getDefault().register(this)

        if (PageInfoProvider.getPageTag(this) == PageTag.VIDEO_COMMUNITY) {
            initListFromIntent()
        } else {
            initBeanFromIntent()
        }
    }

    override fun onMessageEventPlaceholder() {
        super.onMessageEventPlaceholder()
        // Hands the prepared list, including the placeholder, to the gallery adapter.
        multiclassAdapter.setList(wallpaperList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(p: SetWallpaperEvent) {
        // Only a successful set reaches the success flow; a failure is ignored here.
        if (p.isSuccess) {
            showSetSuccess()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // After returning from request 50005, success is shown only if the video wallpaper service
        // is now active.
        if (requestCode == 50005 && WallPaperModuleHelper.isVideoWallpaperActive(this)) {
            showSetSuccess()
            return
        }
    }

    override fun onBackPressed() {
        // Unsaved changes open a dialog. Its first action leaves the screen, and its second tries
        // to apply the set instead.
        if (isModified) {
            MakeSure4UseMulticlassWallpaperDialog.show(
                    this,
                    { super.onBackPressed() },
                    { trySetWallpaper() }
            )
        } else {
            super.onBackPressed()
        }
    }

    private var isModified = false

    private fun showSetSuccess() {
        // Clearing the flag lets a later back press leave without the confirmation dialog.
        isModified = false
        WallPaperModuleHelper.callBySetSuccessful(this, SetSuccessScene.MULTICLASS_WALLPAPER, null, PageInfoProvider.getPageTag(this))
    }

    // 点击占位项时弹出推荐壁纸弹窗
    private fun onOccupyItemClick(adapter: MulticlassAdapter, view: View, position: Int) {
        // Only the placeholder reacts to taps; real wallpaper items are ignored here.
        if (adapter.data[position].isOccupy) {
            EventTracker3.trackEvent(StringDecoder.decode(""),
                    EventTracker3.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
            DialogHelper.Builder(this)
                    .setCancelable(true)
                    .setDialog(RecommendWallpaperDialog(this))
                    .show()
        }
    }

    private fun isAdRequired(): Boolean {
        // 广告不可用或用户无需看广告时返回 true
        return !AdManager.isAdAvailable() || AppUserManager.hasAnyVip()
    }

    private fun trySetWallpaper() {
        if (getNonOccupiedWallpapers().size < 2) {
            ToastUtils.showShort(StringDecoder.decode(""))
        } else {
            ensureUnlocked { setMulticlassWallpaper() }
        }
    }

    /**
     * Otherwise shows the unlock dialog and, on confirmation, loads and auto-shows ad AD_44027.
     * onAdLoaded, onAdShown and onAdClosed each call onUnlocked, while onAdFailed only records the
     * close.
     */
    private fun ensureUnlocked(onUnlocked: () -> Unit) {
        // 1. 无需广告时直接执行
        if (isAdRequired()) {
            onUnlocked()
            return
        }

        // 2. 构造事件参数
        val eventHelper = EventHelper().apply {
            // Takes its bean from PetDetailAct.getBean and is passed only to the unlock dialog.
            bean = PetDetailAct.getBean()
            actionType = FunctionScene.SET_MULTICLASS_WALLPAPER.code
            fromPage = StringDecoder.decode("")
        }

        // 3. 执行鉴权和解锁逻辑
        WallPaperModuleHelper.showAdUnlockDialog(this, eventHelper, object : ActionCallback2 {
            override fun onAction() {
                AppUserManager.trackAdShow(StringDecoder.decode(""), 1)
                AdController2.Builder(AdTag.AD_44027)
                        .withAutoShow()
                        .withContainer(AdContainer())
                        .withListener(object : AdListener() {
                            override fun onAdClosed(s: AdController2) {
                                AppUserManager.trackAdClose()
                                onUnlocked()
                            }

                            override fun onAdFailed(s: AdController2) {
                                AppUserManager.trackAdClose()
                            }

                            override fun onAdLoaded(s: AdController2) {
                                onUnlocked()
                            }

                            override fun onAdShown(s: AdController2) {
                                onUnlocked()
                            }
                        })
                        .build()
                        .loadAd(this@MulticlassWallpaperAct)
            }
        })
    }

    private fun onHistoryClick(t: View) {
        EventTracker3.trackEvent(StringDecoder.decode(""),
                EventTracker3.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        subState = StringDecoder.decode("")))

        openListPage(MulticlassWallpaperListAct.PostType.HISTORY)
    }

    private fun onColClick(t: View) {
        EventTracker3.trackEvent(StringDecoder.decode(""),
                EventTracker3.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        subState = StringDecoder.decode("")))
        openListPage(MulticlassWallpaperListAct.PostType.COL)
    }

    private fun onDownloadClick(t: View) {
        EventTracker3.trackEvent(StringDecoder.decode(""),
                EventTracker3.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        subState = StringDecoder.decode("")))
        openListPage(MulticlassWallpaperListAct.PostType.DOWNLOAD)
    }

    /**
     * 辅助新界面跳转
     */
    private fun openListPage(entryType: MulticlassWallpaperListAct.PostType) {
        // Size minus one, clamped to 0, is the placeholder's index. That equals the number of real
        // wallpapers while the placeholder is present.
        var lastlPosition = multiclassAdapter.data.size -1
        if(lastlPosition < 0) lastlPosition = 0
        val intent = Intent(this, MulticlassWallpaperListAct::class.java)
        intent.putExtra(MulticlassWallpaperListAct.postTypeKey, entryType.code)
        intent.putExtra(StringDecoder.decode(""), lastlPosition)
        startActivity(intent)
    }

    private fun onSetClick(t: View) {
        EventTracker3.trackEvent(StringDecoder.decode(""),
                EventTracker3.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
        trySetWallpaper()
    }

    private fun onTagClick(t: View) {
        EventTracker3.trackEvent(StringDecoder.decode(""),
                EventTracker3.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
        CourseLauncher.showMulticlassWallpaperCourse(this)
    }

    private fun onBackClick(v: View) {
        EventTracker3.trackEvent(StringDecoder.decode(""),
                EventTracker3.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))

        onBackPressed()
    }

    private fun onVoiceClick(v: View) {

        isModified = true
        // The new state is the inverse of the current check. It is tracked first and then applied
        // to the box.
        val value = !cbVoice.isChecked()
        EventTracker3.trackEvent(StringDecoder.decode(""),
                EventTracker3.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(if (value) "" else "")))
        cbVoice.setCheck(value)
    }

    private fun onAutoModeClick(v: View) {
        isModified = true
        var des = ""
        try {
            // Reads the label of the selected mode for tracking. An index out of range leaves it
            // empty.
            des = autoModeAdapter.data[autoModeAdapter.getSelectedIndex()].des
        } catch (e: Exception) {
        }
        val value = !cbAutoMode.isChecked()
        EventTracker3.trackEvent(StringDecoder.decode(""),
                EventTracker3.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(if (value) "" else ""), des))
        cbAutoMode.setCheck(value)

        // The mode list is shown only while auto switching is checked.
        setMultiModeListVisible(cbAutoMode.isChecked())
    }

    private fun onAutoModeSelected(adapter: BaseQuickAdapter<*, *>, v: View, pos: Int) {
        isModified = true
        autoModeAdapter.setSelectedIndex(pos)
        // A full rebind lets both the previously selected and the newly selected item redraw their
        // colours.
        autoModeAdapter.notifyDataSetChanged()
    }

    private fun setMultiModeListVisible(visible: Boolean) {
        rcvMultiModeList.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Selection is held as an index into data, not as a mode. convert highlights the row whose
     * layoutPosition matches it.
     */
    class AutoModeListAdapter : BaseQuickAdapter<AutoMode, BaseViewHolder>(R.layout.item_auto_change_mode_for_multi_wallpaper) {
        private var selectedIndex = 0

        fun getSelectedIndex(): Int {
            return selectedIndex
        }

        fun setSelectedIndex(index: Int) {
            selectedIndex = index
        }

        fun getSelectedMode(): AutoMode {
            // Needs selectedIndex to be inside data; the index is not checked against the list's
            // size.
            return data[selectedIndex]
        }

        override fun convert(helper: BaseViewHolder, item: AutoMode) {
            with(helper.itemView.tvDes) {
                this.text = item.des
                if (helper.layoutPosition == selectedIndex) {
                    setBackgroundResource(R.drawable.bg_common_button_c24)
                    setTextColor(Color.parseColor(StringDecoder.decode("")))
                } else {
                    setBackgroundResource(R.drawable.bg_f6f7f9_c24)
                    setTextColor(Color.parseColor(StringDecoder.decode("")))
                }
            }
        }
    }

    /**
     * A property initializer runs during construction, so the adapter already exists when
     * initViews, declared above, uses it.
     */
    var autoModeAdapter: AutoModeListAdapter = AutoModeListAdapter()

    private fun getNonOccupiedWallpapers(): ArrayList<WallPaperBean> {
        // Keeps the adapter's order, so currentIndex and the saved list line up apart from the
        // removed placeholder.
        return multiclassAdapter.data.filter { !it.isOccupy } as ArrayList<WallPaperBean>
    }

    // 优先使用本地文件，否则使用网络地址
    private fun resolveUri(bean: WallPaperBean): Uri? {
        // Tries the bean's own path on disk first, then the user-made path, then videoUrl, and
        // finally downloadUrl when videoUrl is empty.
        val url = WallPaperModuleHelper.getBeanPath(this, bean)
        var uri: Uri? = if (File(url).exists()) Uri.fromFile(File(url)) else null
        if (uri == null) {
            val uri1 = WallPaperModuleHelper.getUserMakePath(this, bean)
            if (File(uri1).exists()) {
                uri = Uri.fromFile(File(uri1))
            }
        }
        if (uri == null) {
            val videoUrl = bean.videoUrl
            uri = if (!TextUtils.isEmpty(videoUrl)) Uri.parse(videoUrl) else Uri.parse(bean.downloadUrl)
        }
        return uri
    }

}
