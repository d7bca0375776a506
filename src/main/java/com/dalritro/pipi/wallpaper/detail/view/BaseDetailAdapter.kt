/*
 * Drives the buttons and counters of a wallpaper detail pager, where each item is a WallPaperBean
 * and wallpaperType picks the dynamic (0) or static (1) branch of every action. A click handler
 * first tracks an event and, for most actions, reports a ResourceEntry. It then either runs the
 * action at once or, when ads are eligible, calls WallPaperModuleHelper.checkPayOrPopup: success
 * runs the action, and failure shows an unlock dialog and then a motivational ad whose dismissal
 * runs the action. Actions that need a file check the storage or overlay permission first, then
 * reuse a downloaded file or download it while the activity's clDetailDownloadProgress overlay
 * shows a percentage. Subclasses bind item views through convert or onBindItem, and the companion
 * functions let outside callers start the private steps on a given adapter.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.core.WallpaperMode
import com.dalritro.pipi.wallpaper.decorate.DecorateDetailActivity
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.RequestPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.SetMultiWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import java.io.File
import unnamed.AdContainer
import unnamed.AdController2
import unnamed.AdLifecycleObserver
import unnamed.AppUserManager
import unnamed.ClickSource
import unnamed.DecorateManager
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.ItemSource
import unnamed.PageInfoProvider
import unnamed.PayCallback2
import unnamed.ReportManager
import unnamed.ResourceEntry
import unnamed.StateListener
import unnamed.Strings
import unnamed.ActionCallback2
import unnamed.WallpaperSaver

/**
 * Subclasses pass the item layout and do the binding. The progress helpers look up
 * clDetailDownloadProgress, tvDownloadProgress and tvDownLoadProgressHint on the activity on every
 * call. The ad paths look up flDetailVideoAd inside the item view. Those views therefore have to
 * exist in the activity and the item layout.
 */
abstract class BaseDetailAdapter(
    open var activity: AppCompatActivity,//上下文
    /**
     * 当前壁纸资源的类型
     * 0:动态壁纸
     * 1:静态壁纸
     */
    open var wallpaperType: Int = 0,
    var fromPage: String? = "",// 来自于哪个页面
    layoutId: Int//资源布局
) :
    BaseQuickAdapter<WallPaperBean, BaseViewHolder>(layoutId) {

    /**
     * 当前的模式
     */
    var adapterMode = AdapterMode.COMMON

    /**
     * 上次点击时间
     */
    var lastClickTime = System.currentTimeMillis()

    /**
     * Lazy, so the page tag is read from the activity once, at the first tracked event that needs
     * it. Every later event from this adapter reuses that value.
     */
    val fromPageInfo: String by lazy {
        PageInfoProvider.getPageTag(activity).info
    }

    /**
     * 更新当前的模式
     */
    open fun updateAdapterMode(mode: AdapterMode) {
        // Only stores the mode. It is open so that a subclass can react when the mode changes.
        this.adapterMode = mode
    }

    /** The kind of wallpapers shown, as [wallpaperType]. */
    val sourceType: Int get() = wallpaperType

    /** Not 0 while no video may start, as a dialog covers the pager. */
    var playBlockState = 0

    /**
     * Every bind is routed to onBindItem. A subclass can either override convert itself or
     * override onBindItem.
     */
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) = onBindItem(holder, item)

    /** Binds an item; the adapters that bind in convert() leave it empty. */
    open fun onBindItem(holder: BaseViewHolder, bean: WallPaperBean) {}

    /** Binds the item at [position] again, after its wallpaper changed. */
    open fun refreshItem(position: Int) {}

    /** The pager closes. */
    open fun onDetached() {}

    /**
     * The holder is not used. The share dialog depends only on the item and wallpaperType.
     */
    fun shareWallpaper(holder: BaseViewHolder, item: WallPaperBean) {
        WallPaperModuleHelper.showShareDialog(activity, item, wallpaperType)
    }

    /**
     * Being inside the class, these functions can reach private steps such as hideDownloadProgress
     * and checkPermissionAndDown. They let callers outside the adapter resume a flow on a given
     * instance, for example after an ad.
     */
    companion object {
        /**
         * Only hides the shared progress overlay. Any download still running keeps going.
         */
        fun dismissLoading(adapter: BaseDetailAdapter) = adapter.hideDownloadProgress()

        /**
         * Forwards to shareWallpaper, so the holder is again ignored.
         */
        fun shareAfterAd(adapter: BaseDetailAdapter, holder: BaseViewHolder, bean: WallPaperBean) =
            adapter.shareWallpaper(holder, bean)

        /**
         * Passes isVip as true. If the pay check is reached, actionType becomes 7 instead of 0.
         */
        fun setWallpaperAfterAd(adapter: BaseDetailAdapter, holder: BaseViewHolder, bean: WallPaperBean) =
            adapter.onSetWallpaperAction(holder, bean, true)

        /**
         * Goes through the storage-permission check before anything is saved, so a refused
         * permission stops here.
         */
        fun downloadAfterAd(adapter: BaseDetailAdapter, holder: BaseViewHolder, bean: WallPaperBean) =
            adapter.checkPermissionAndDown(holder, bean)

        /** Saves [bean] to the gallery once the storage permission is granted ([WallPaperPermissionCallback]). */
        fun downloadWallPaper(adapter: BaseDetailAdapter, bean: WallPaperBean) {
            // Both actions are built before the save starts and are handed to runOnMain from the
            // callback. The callback itself does no view work.
            val done = ExecuteDownloadSuccessAction(adapter, bean)
            val failed = ExecuteDownloadErrorAction(adapter)
            val callback = object : WallpaperSaver.DownloadCallback {
                // Progress is ignored on this path, so the overlay shows only the hint text and no
                // percentage.
                override fun onProgress(progress: Int, total: Int) {}
                override fun onComplete() = runOnMain(done)
                override fun onError() = runOnMain(failed)
            }
            // Type 1 selects the second hint text, the same one executeDownload's paths use.
            adapter.showDownloadProgress(1)
            // Only sourceType 1 uses downloadWallpaper, and any other value uses saveWallpaper.
            // Unlike downloadStatic and downloadDynamic, this path skips the media-store existence
            // check.
            if (adapter.sourceType == 1) WallpaperSaver.downloadWallpaper(adapter.activity, bean, callback)
            else WallpaperSaver.saveWallpaper(adapter.activity, bean, callback)
        }
    }

    /**
     * 展示下载进度
     *
     * [type] 提示文案类型
     */
    private fun showDownloadProgress(type: Int = 0) {
        // Shows the overlay and clears any old percentage. Type 0 is used before a download that
        // will be applied, and type 1 before a save to storage. Any other type leaves the hint
        // empty.
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).isVisible = true
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint).text = when (type) {
            0 -> Strings.decrypt("")
            1 -> Strings.decrypt("")
            else -> ""
        }
    }

    /**
     * 隐藏下载进度条
     */
    private fun hideDownloadProgress() {
        // Clears both texts as well as hiding the overlay, so the next show never starts with a
        // stale percentage.
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).isVisible = false
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint).text = ""
    }

    /**
     * 设置充电动画之前,检测浮窗权限是否持有
     */
    private fun checkOverlayThenSet(holder: BaseViewHolder, item: WallPaperBean) {
        // The overlay permission is a runtime permission only from API 23 (M). Below that the
        // charging animation is set straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //浮层权限
            if (PermissionUtils.isGrantedDrawOverlays()) {
                setIfDownloaded(item)
            } else {
                //请求权限
                DialogHelper.Builder(activity)
                    .setDialog(
                        RequestFloatPermissionDialog(
                            activity,
                            object : RequestFloatPermissionDialog.RequestFloatPermissionCallback {
                                override fun onOpen() {
                                    // Called just before the system overlay settings screen is
                                    // requested.
                                    AdLifecycleObserver.markAdShowPending()
                                    PermissionUtils.requestDrawOverlays(object :
                                        PermissionUtils.SimpleCallback {
                                        override fun onGranted() {
                                            setIfDownloaded(item)
                                        }

                                        // A refusal does nothing, so the user has to tap the
                                        // button again to retry.
                                        override fun onDenied() {

                                        }
                                    })
                                }
                            })
                    ).show()
            }
        } else {
            setIfDownloaded(item)
        }
    }

    /**
     * 下载壁纸,完成后按[applyChoose]处理
     * 0:下载完成后默认设为壁纸
     * 1:下载完成后 设置充电动画
     * 2:下载完成后 设置装饰壁纸
     */
    private fun downloadWallpaperAndApply(item: WallPaperBean, applyChoose: Int) {
        // Receives the download result. onValue applies the file, onRange updates the percentage,
        // and onCleared only hides the overlay.
        var listener = object : StateListener<WallPaperBean> {
            override fun onValue(value: WallPaperBean) {
                hideDownloadProgress()
                // The pager's layout manager has to be a LinearLayoutManager, or this cast throws.
                val layout = recyclerView.layoutManager as LinearLayoutManager
                // Applying happens only if the finished item is still the first fully visible one.
                // For example, if the user swipes from item 5 to item 6 during the download, the
                // position is now 6, the ids differ and nothing is set. With no fully visible item
                // the position is -1, getItemOrNull gives null, and nothing is applied.
                val firstCompletelyVisibleItemPosition =
                    layout.findFirstCompletelyVisibleItemPosition()
                val topItemData = getItemOrNull(firstCompletelyVisibleItemPosition)
                //当前可见的壁纸与下载完成的壁纸相同且页面未销毁
                if (value.id == topItemData?.id && !activity.isDestroyed) {
                    val filePath = WallPaperModuleHelper.getBeanPath(activity, value)
                    val file = File(filePath)
                    // The file is checked again, so an onValue call without a saved file applies
                    // nothing.
                    val exist = file.exists()
                    if (exist) {
                        // The choices are: 0 sets the file as the wallpaper, 1 sets the charging
                        // animation, and 2 applies a decorate wallpaper. Any other value only
                        // hides the overlay.
                        when (applyChoose) {
                            0 -> {
                                //设置壁纸
                                WallPaperModuleHelper.prepareWallpaper(value, activity, 1, false)
                            }
                            1 -> {
                                //设置壁纸
                                ChargeManager.setWallPaper(activity, value)
                                // 展示充电动画设置成功弹框
                                WallPaperModuleHelper.callBySetSuccessful(
                                    activity,
                                    SetSuccessScene.CHARGE_ANIM,
                                    value,
                                    PageInfoProvider.getPageTag(activity)
                                )
                            }
                            2 -> {
                                //设置装饰壁纸
                                DecorateManager.applyWallpaper(activity, value)
                                // 展示装饰壁纸设置成功弹框
                                WallPaperModuleHelper.callBySetSuccessful(
                                    activity,
                                    SetSuccessScene.DECORATE_WALLPAPER,
                                    value,
                                    PageInfoProvider.getPageTag(activity)
                                )
                            }
                        }
                    }
                }
            }

            // Receives downloaded and total amounts. For example, 30 of 120 is shown as "25%".
            override fun onRange(min: Int, max: Int) {
                // 当进度修改时的回调
                val progress = formatProgress(min, max)
                activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
                    .findViewById<TextView>(R.id.tvDownloadProgress).text = progress
            }

            // The overlay is hidden and nothing is applied.
            override fun onCleared() {
                hideDownloadProgress()
            }
        }
        //开启进度展示
        showDownloadProgress(0)
        // The overlay is shown before the request starts, so a fast result can hide it again
        // inside the listener.
        DownloadHelper.download(activity, item, listener)
    }

    /**
     * 资源已下载则直接设置充电动画,否则先下载
     */
    private fun setIfDownloaded(item: WallPaperBean) {
        // This is the only way the charging animation is set. A file already on disk is used at
        // once. Otherwise the download with choice 1 applies it, but only if that item is still
        // the one on screen.
        val filePath = WallPaperModuleHelper.getBeanPath(activity, item)
        val file = File(filePath)
        val exist = file.exists()
        if (exist) {
            //设置壁纸
            ChargeManager.setWallPaper(activity, item)
            // 展示充电动画设置成功弹框
            WallPaperModuleHelper.callBySetSuccessful(
                activity,
                SetSuccessScene.CHARGE_ANIM,
                item,
                PageInfoProvider.getPageTag(activity)
            )
        } else {
            downloadWallpaperAndApply(item, 1)
        }
    }

    /**
     * 资源已下载则直接设为单类壁纸,否则先下载
     */
    private fun setSingleWallpaper(item: WallPaperBean) {
        // Mirrors setIfDownloaded for a single wallpaper. A file already on disk is prepared at
        // once, and otherwise it is downloaded with choice 0.
        val filePath = WallPaperModuleHelper.getBeanPath(activity, item)
        if (File(filePath).exists()) {
            WallPaperModuleHelper.prepareWallpaper(item, activity, 1, false)
        } else {
            downloadWallpaperAndApply(item, 0)
        }
    }

    /**
     * 设置壁纸
     */
    private fun performSetWallpaper(holder: BaseViewHolder, item: WallPaperBean) {
        // Only types 0 and 1 are handled. Any other value makes the set button do nothing.
        when (wallpaperType) {
            0 -> {//动态类型壁纸
                // SINGLE sets the wallpaper directly, and MULTICLASS lets the user choose. Any
                // other mode does nothing.
                when (VideoWallpaperService.getCurrentMode()) {
                    WallpaperMode.SINGLE -> {
                        setSingleWallpaper(item)
                    }
                    WallpaperMode.MULTICLASS -> {
                        //多类壁纸模块
                        //弹出选择弹窗
                        DialogHelper.Builder(context)
                            .setDialog(
                                SetMultiWallpaperDialog(
                                    context
                                ) { _, i ->
                                    //弹窗回调
                                    if (i == 1) {
                                        // Choice 1 means a single wallpaper. Every other value
                                        // adds the item to the multiclass set instead.
                                        setSingleWallpaper(item)
                                    } else {
                                        //开启多类壁纸设置弹窗
                                        MulticlassWallpaperSetHelper.addWallpaperToSet(activity, item)
                                    }
                                }
                            ).show()
                    }
                    else -> {
                    }
                }
            }
            1 -> {//静态类型壁纸
                // Static wallpapers go to showSetupStatic with no download or file check in this
                // class.
                WallPaperModuleHelper.showSetupStatic(activity, item)
            }
        }
    }

    /**
     * 检查存储权限后保存至存储空间
     */
    private fun checkPermissionAndDown(holder: BaseViewHolder, item: WallPaperBean) {
        // Both permissions are required together. If either is missing, the hint dialog is shown
        // alongside the system request and closed on either outcome.
        if (!PermissionUtils.isGranted(
                Strings.decrypt(""),
                Strings.decrypt("")
            )
        ) {
            // The hint is shown before the request so that it stays on screen while the system
            // prompt is open.
            PermissionHintDialog.show(
                context,
                Strings.decrypt("")
            )
            PermissionUtils.permission(
                Strings.decrypt(""),
                Strings.decrypt("")
            )
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        PermissionHintDialog.dismiss()
                        executeDownload(item, holder)
                    }

                    // On refusal, a dialog offers the app's settings page. Nothing resumes after
                    // returning, so the user must tap download again.
                    override fun onDenied() {
                        PermissionHintDialog.dismiss()
                        DialogHelper.Builder(activity)
                            .setDialog(
                                RequestPermissionDialog(activity)
                                    .withDialogCallBack(object : RequestPermissionDialog.DialogCallBack {

                                        override fun onOpen() {
                                            PermissionUtils.launchAppDetailsSettings()
                                        }
                                    })
                            )
                            .show()
                    }

                })
                .request()
        } else {
            executeDownload(item, holder)
        }
    }

    /**
     * 按壁纸类型保存至存储空间
     */
    private fun executeDownload(item: WallPaperBean, holder: BaseViewHolder) {
        // Completion and error both switch to the main thread, hide the overlay and show a toast.
        val callBack = object : WallpaperSaver.DownloadCallback {
            override fun onComplete() {
                runOnMain {
                    hideDownloadProgress()
                    ToastUtils.showShort(Strings.decrypt(""))
                }
            }

            override fun onError() {
                runOnMain {
                    hideDownloadProgress()
                    ToastUtils.showShort(Strings.decrypt(""))
                }
            }

            // Writes the percentage straight into the overlay. For example, 45 of 60 is shown as
            // "75%".
            override fun onProgress(progress: Int, max: Int) {
                // 当进度修改时的回调
                val progressText = formatProgress(progress, max)
                activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
                    .findViewById<TextView>(R.id.tvDownloadProgress).text = progressText
            }
        }
        // Any other type saves nothing, and no overlay is shown.
        when (wallpaperType) {
            0 -> downloadDynamic(holder, item, callBack)
            1 -> downloadStatic(holder, item, callBack)
        }
    }

    /**
     * 格式化进度数值文案
     */
    private fun formatProgress(progress: Int, max: Int) = try {
        // The ratio is rounded to two decimals and then scaled and truncated. For example, 1 of 3
        // gives 0.33 and "33%". Any exception while formatting gives an empty string, so the
        // overlay shows no percentage.
        val formatFloat = NumberUtils.format(progress.toFloat() / max.toFloat(), 2).toFloat()
        "${(formatFloat * 100).toInt()}%"
    } catch (e: Exception) {
        ""
    }

    /**
     * 静态图片下载方法
     */
    private fun downloadStatic(
        holder: BaseViewHolder,
        item: WallPaperBean,
        listener: WallpaperSaver.DownloadCallback
    ) {
        // The media-store key is the item id joined with a fixed suffix. Type 1 marks it as a
        // static entry.
        val id = "${item.id}${Strings.decrypt("")}"
        // The overlay is shown before the check, so an existing file only makes it appear briefly,
        // with a toast.
        showDownloadProgress(1)
        if (WallpaperSaver.existsInMediaStore(activity, id, 1)) {
            //资源已存在
            runOnMain {
                ToastUtils.showShort(Strings.decrypt(""))
                hideDownloadProgress()
            }
        } else {
            WallpaperSaver.downloadWallpaper(activity, item, listener)
        }
    }

    /**
     * 动态图片的下载方法
     */
    private fun downloadDynamic(
        holder: BaseViewHolder,
        item: WallPaperBean,
        listener: WallpaperSaver.DownloadCallback
    ) {
        // Same as downloadStatic, but media-store type 0 is checked and saveWallpaper is used
        // instead of downloadWallpaper.
        val id = "${item.id}${Strings.decrypt("")}"
        showDownloadProgress(1)
        if (WallpaperSaver.existsInMediaStore(activity, id, 0)) {
            //资源已存在
            runOnMain {
                ToastUtils.showShort(Strings.decrypt(""))
                hideDownloadProgress()
            }
        } else {
            WallpaperSaver.saveWallpaper(activity, item, listener)
        }
    }

    /**
     * Ads apply only when one is available and the user is none of the three VIP types. They also
     * need either the source check for 288 to pass or the helper flag to be off. For example, with
     * the flag on and the check false, the result is false and the action runs at once.
     */
    private fun isAdEligible(): Boolean {
        return AdManager.isAdAvailable()
                && !AppUserManager.isVipType1()
                && !AppUserManager.isVipType2()
                && !AppUserManager.isVipType3()
                && (AppUserManager.isFromSourceAlt(288)
                || !WallPaperModuleHelper.isFlagOn())
    }

    /**
     * The same as isAdEligible without the 288 exception, so with the flag on it is always false.
     * Only the charging-animation button uses it.
     */
    private fun isAdEligibleStrict(): Boolean {
        return AdManager.isAdAvailable()
                && !AppUserManager.isVipType1()
                && !AppUserManager.isVipType2()
                && !AppUserManager.isVipType3()
                && (!WallPaperModuleHelper.isFlagOn())
    }

    /**
     * 点击壁纸
     */
    fun onDetailClick(
        holder: BaseViewHolder,
        item: WallPaperBean
    ) {
        //埋点
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.createParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                wallpaperId = "${item.id}"
            )
        )
        //打开预览
        WallPaperModuleHelper.openPreview(activity, item, wallpaperType)
    }

    /**
     * 当点击 下载 按钮时
     *
     * [item] 壁纸点击对应的壁纸数据实体类
     */
    fun onApplyClick(holder: BaseViewHolder, item: WallPaperBean) {
        //埋点
        val cgrId = DetailPresenter.category?.name.toString()
        // The category text above becomes the string "null" when DetailPresenter has no category,
        // because toString is applied to the nullable name.
        val itemId = "${item.id}"
        val pageInfo = fromPageInfo
        val gender = AppUserManager.sex
        // The clicked-goods text depends only on wallpaperType, not on the item's own type.
        val clickedGoods = if (wallpaperType == 0) Strings.decrypt("") else Strings.decrypt("")
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.createParams(
                Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
                cgrId,
                itemId,
                gender,
                pageInfo,
                clickedGoods
            )
        )
        //上报本地
        ReportManager.report(
            ResourceEntry(
                "${item.id}",
                if (wallpaperType == 0) ClickSource.DYNAMIC else ClickSource.STATIC,
                ItemSource.DOWNLOAD
            ).apply {
                // These fields carry the category id, the first-day flag and the sex as strings,
                // not display text. The same mapping is used in every report here.
                title = DetailPresenter.category?.id.toString()
                subtitle = AppUserManager.firstDayFlag.toString()
                description = AppUserManager.sex.toString()
            }
        )
        // An ineligible user skips both the pay check and the ad.
        if (isAdEligible()) {
            WallPaperModuleHelper.checkPayOrPopup(activity, EventHelper().apply {
                // apply changes the shared item in place. Its beanType is set from the item's own
                // wallpaperType (0 dynamic, 1 static, anything else NONE). The EventHelper's
                // string beanType below follows the adapter's wallpaperType instead.
                bean = item.apply {
                    beanType = when (item.wallpaperType) {
                        0 -> {
                            BeanType.WALLPAPER_DYNAMIC
                        }
                        1 -> {
                            BeanType.WALLPAPER_STATIC
                        }
                        else -> {
                            BeanType.NONE
                        }
                    }
                }
                // Action codes used in this class: 1 download, 0 set wallpaper, 7 set wallpaper
                // after the VIP route, 2 charging animation.
                actionType = 1
                beanType = when (wallpaperType) {
                    0 -> {
                        Strings.decrypt("")
                    }
                    1 -> {
                        Strings.decrypt("")
                    }
                    else -> {
                        ""
                    }
                }
                fromPage = when (wallpaperType) {
                    0 -> {
                        Strings.decrypt("")
                    }
                    1 -> {
                        Strings.decrypt("")
                    }
                    else -> {
                        ""
                    }
                }
            }, object : PayCallback2<Int, Int> {
                // Success goes straight to the permission check and the save.
                override fun onSuccess(success: Int) {
                    //兑换成功 直接下载
                    checkPermissionAndDown(holder, item)
                }

                // Failure goes through the unlock dialog and the ad, which then leads to the same
                // save.
                override fun onFailure(failMsg: Int) {
                    //展示广告后下载
                    showAdAndSetFromDownload(holder, item)
                }
            })
        } else {
            //不展示广告直接下载
            checkPermissionAndDown(holder, item)
        }
    }

    /**
     * 展示激励广告后 才能下载
     */
    private fun showAdAndSetFromDownload(holder: BaseViewHolder, item: WallPaperBean) {
        // The dialog's action stores a value of 1 and loads a motivational ad that shows itself
        // once loaded. Dismissing that ad starts the permission check and the save.
        WallPaperModuleHelper.showAdUnlockDialog(activity, EventHelper().apply {
            bean = item
            actionType = 1
            fromPage = when (wallpaperType) {
                0 -> PageTag.DYNAMIC_DETAIL.des
                1 -> PageTag.STATIC_DETAIL.des
                else -> ""
            }
        }, object : ActionCallback2 {
            override fun onAction() {
                // Stored before the ad loads, so it is set even if the ad never shows.
                AppUserManager.saveValue(Strings.decrypt(""), 1)
                AdController2.Builder(
                    Strings.decrypt(if (wallpaperType == 0) "" else ""),
                    Strings.decrypt(""),
                    AdType.MOTIVATIONAL
                )
                    .withAutoShow()
                    .withContainer(AdContainer().apply {
                        // The ad is attached to the item's own flDetailVideoAd frame, so that view
                        // has to be in the item layout.
                        attachTo(holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd))
                    })
                    .withListener(object : AdController2.AdEventListener {
                        override fun onAdDismiss() {
                            // Runs on dismissal only. This class does not look at any reward
                            // result.
                            checkPermissionAndDown(holder, item)
                        }
                    })
                    .build()
                    .loadAd(activity)
            }
        })
    }

    /**
     * 当点击 设为壁纸 按钮时
     */
    open fun onSetWallpaperAction(
        holder: BaseViewHolder,
        item: WallPaperBean,
        isVip: Boolean = false
    ) {
        //埋点
        val cgrId = DetailPresenter.category?.name.toString()
        // The category text above reads "null" when no category is set, for the same reason as in
        // onApplyClick.
        val itemId = "${item.id}"
        val pageInfo = fromPageInfo
        val gender = AppUserManager.sex
        val clickedGoods = if (wallpaperType == 0) Strings.decrypt("") else Strings.decrypt("")
        // This also resets lastClickTime. The duration is therefore the time since the previous
        // set click, or since the adapter was created for the first one.
        val duration = getClickInterval()
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.createParams(
                Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
                cgrId,
                itemId,
                gender,
                pageInfo,
                clickedGoods,
                duration = duration
            )
        )
        //上报本地
        ReportManager.report(
            ResourceEntry(
                "${item.id}",
                if (wallpaperType == 0) ClickSource.DYNAMIC else ClickSource.STATIC,
                ItemSource.SET
            ).apply {
                title = DetailPresenter.category?.id.toString()
                subtitle = AppUserManager.firstDayFlag.toString()
                description = AppUserManager.sex.toString()
            }
        )
        //是否由广告进入详情页
        val isFromAdv = (activity as? DetailActivity)?.launchPositions?.contains(0) ?: false
        // Both conditions have to hold. If either fails, the wallpaper is set directly.
        if (isAdEligible() && !isFromAdv) {
            WallPaperModuleHelper.checkPayOrPopup(activity, EventHelper().apply {
                bean = item.apply {
                    beanType = when (item.wallpaperType) {
                        0 -> {
                            BeanType.WALLPAPER_DYNAMIC
                        }
                        1 -> {
                            BeanType.WALLPAPER_STATIC
                        }
                        else -> {
                            BeanType.NONE
                        }
                    }
                }
                // The VIP route (isVip true) reports action 7, and every other set reports 0.
                actionType = if (isVip) 7 else 0
                beanType = when (wallpaperType) {
                    0 -> {
                        Strings.decrypt("")
                    }
                    1 -> {
                        Strings.decrypt("")
                    }
                    else -> {
                        ""
                    }
                }
                fromPage = when (wallpaperType) {
                    0 -> {
                        Strings.decrypt("")
                    }
                    1 -> {
                        Strings.decrypt("")
                    }
                    else -> {
                        ""
                    }
                }
            }, object : PayCallback2<Int, Int> {
                // Success sets the wallpaper with no ad.
                override fun onSuccess(success: Int) {
                    //兑换成功 直接设为壁纸
                    performSetWallpaper(holder, item)
                }

                // isVip is passed on so that the unlock dialog reports the same action code.
                override fun onFailure(failMsg: Int) {
                    //展示广告后设为壁纸
                    showAdAndSetWallpaper(holder, item, isVip)
                }
            })
        } else {
            //不展示广告直接设为壁纸
            performSetWallpaper(holder, item)
        }
    }

    /**
     * 展示激励广告后 才能设置壁纸
     */
    private fun showAdAndSetWallpaper(holder: BaseViewHolder, item: WallPaperBean, isVip: Boolean) {
        // Follows showAdAndSetFromDownload, but the dismissal leads to performSetWallpaper.
        WallPaperModuleHelper.showAdUnlockDialog(activity, EventHelper().apply {
            bean = item
            actionType = if (isVip) 7 else 0
            fromPage = when (wallpaperType) {
                0 -> PageTag.DYNAMIC_DETAIL.des
                1 -> PageTag.STATIC_DETAIL.des
                else -> ""
            }
        }, object : ActionCallback2 {
            override fun onAction() {
                AppUserManager.saveValue(Strings.decrypt(""), 1)
                AdController2.Builder(
                    Strings.decrypt(if (wallpaperType == 0) "" else ""),
                    Strings.decrypt(""),
                    AdType.MOTIVATIONAL
                )
                    .withAutoShow()
                    .withContainer(AdContainer().apply {
                        attachTo(holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd))
                    })
                    .withListener(object : AdController2.AdEventListener {
                        override fun onAdDismiss() {
                            // Runs on dismissal only, as in the download flow.
                            performSetWallpaper(holder, item)
                        }
                    })
                    .build()
                    .loadAd(activity)
            }
        })
    }

    /**
     * Empty hook that subclasses can override to react when an item becomes visible.
     */
    open fun onItemShown(position: Int) {}

    /**
     * Empty hook. Nothing in this class calls it.
     */
    open fun onAdditionalStep() {
        // 复写方法
    }

    /**
     * 加载图片
     */
    fun loadImage(mContext: Context, imageView: ImageView, url: String?) {
        // A null or empty url loads nothing and leaves the view's current image in place.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(mContext)
                .load(url)
                .into(imageView)
        }
    }

    /**
     * 展示首图
     */
    fun loadFirstImage(imageView: ImageView, item: WallPaperBean) {
        // Only the first entry of imageGroup is used. A null or empty group loads nothing.
        val imageGroup = item.imageGroup
        if (imageGroup != null && !imageGroup.isEmpty()) {
            // A null first entry gives a null url, which the empty check below skips.
            val url = imageGroup[0]?.img_url
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.with(context)
                    .load(url)
                    .into(imageView)
            }
        }
    }

    /**
     * 设置收藏图标
     */
    fun setCollectIcon(imageView: ImageView, isCollect: Boolean) {
        // The icon is picked only from the flag and does not change any state.
        imageView.setImageResource(
            if (isCollect) {
                R.mipmap.ic_collect_yes
            } else {
                R.mipmap.ic_collect_no
            }
        )
    }

    /**
     * 设置点赞数量
     */
    fun setLikeCount(textView: TextView, likeCount: Int) {
        // Counts of 10000 or more are shown in units of 10000 with two decimals plus a suffix. For
        // example, 12345 becomes 1.2345, shown as "1.23" plus the suffix. Smaller counts are shown
        // as they are.
        textView.text = if (likeCount >= 10000) {
            NumberUtils.format(likeCount / 10000F, 2) + Strings.decrypt("")
        } else {
            "$likeCount"
        }
    }

    /**
     * 点击装饰壁纸
     */
    fun onDecorateClick(holder: BaseViewHolder, item: WallPaperBean) {
        //埋点
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.createParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                wallpaperId = "${item.id}",
                fromPage = fromPageInfo
            )
        )
        //展示详情
        DecorateDetailActivity.start(activity, item)
    }

    /**
     * 设置点赞图标
     */
    fun setLikeIcon(imageView: ImageView, isLike: Boolean) {
        imageView.setImageResource(
            if (isLike) {
                R.mipmap.ic_like_yes
            } else {
                R.mipmap.ic_like_no
            }
        )
    }

    /**
     * 点击点赞图标的处理
     */
    fun onLikeClick(item: WallPaperBean) {
        //埋点
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.createParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                DetailPresenter.category?.name.toString(),
                "${item.id}",
                fromPage = fromPageInfo
            )
        )
        //上报本地
        ReportManager.report(
            ResourceEntry(
                "${item.id}",
                if (wallpaperType == 0) ClickSource.DYNAMIC else ClickSource.STATIC,
                ItemSource.COLLECT_LIKE
            ).apply {
                title = DetailPresenter.category?.id.toString()
                subtitle = AppUserManager.firstDayFlag.toString()
                description = AppUserManager.sex.toString()
            }
        )
        // The event and report above are sent even when this check fails. Without a cached config,
        // a login dialog that cannot be cancelled opens, and the like is not done.
        if (!AppUserManager.hasCachedConfig()) {
            //未登录,开启登录界面
            DialogHelper.Builder(activity)
                .setCancelable(false)
                .setDialog(LoginDialog(activity))
                .show()
        } else {
            //已登录
            if (item.likeStatus) {
                //取消点赞
                WallPaperModuleHelper.cancel(1, item.id)
            } else {
                //点赞
                WallPaperModuleHelper.add(1, item.id)
            }
        }
    }

    /**
     * 点击收藏图标的处理
     */
    fun onCollectClick(item: WallPaperBean) {
        //埋点
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.createParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                DetailPresenter.category?.name.toString(),
                "${item.id}",
                fromPage = fromPageInfo,
                clickedGoods = Strings.decrypt(if (wallpaperType == 0) "" else "")
            )
        )
        // Unlike onLikeClick, no local ResourceEntry is reported here. Only the tracked event is
        // sent before the login check.
        if (!AppUserManager.hasCachedConfig()) {
            //未登录,开启登录界面
            DialogHelper.Builder(activity)
                .setCancelable(false)
                .setDialog(LoginDialog(activity))
                .show()
        } else {
            //已登录
            if (item.collectStatus) {
                //取消收藏
                WallPaperModuleHelper.cancel(0, item.id)
            } else {
                //收藏
                WallPaperModuleHelper.add(0, item.id)
            }
        }
    }

    /**
     * 设置收藏数量
     */
    fun setCollectCount(textView: TextView, collectCount: Int) {
        // The same scaling as setLikeCount. For example, 20000 becomes "2.00" plus the suffix, if
        // the formatter keeps the two decimals.
        textView.text = if (collectCount >= 10000) {
            NumberUtils.format(collectCount / 10000F, 2) + Strings.decrypt("")
        } else {
            "$collectCount"
        }
    }

    /**
     * 点击 设置充电动画
     */
    fun onApplyStaticClick(holder: BaseViewHolder, item: WallPaperBean) {
        //埋点
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.createParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                DetailPresenter.category?.name.toString(),
                "${item.id}",
                AppUserManager.sex,
                fromPageInfo
            )
        )
        // Uses the stricter check, so the 288 exception does not apply to the charging animation.
        if (isAdEligibleStrict()) {
            WallPaperModuleHelper.checkPayOrPopup(activity, EventHelper().apply {
                bean = item.apply {
                    beanType = when (item.wallpaperType) {
                        0 -> {
                            BeanType.WALLPAPER_DYNAMIC
                        }
                        1 -> {
                            BeanType.WALLPAPER_STATIC
                        }
                        else -> {
                            BeanType.NONE
                        }
                    }
                }
                // Action code 2 marks the charging-animation flow for the pay check.
                actionType = 2
                beanType = when (wallpaperType) {
                    0 -> {
                        Strings.decrypt("")
                    }
                    1 -> {
                        Strings.decrypt("")
                    }
                    else -> {
                        ""
                    }
                }
                fromPage = when (wallpaperType) {
                    0 -> {
                        Strings.decrypt("")
                    }
                    1 -> {
                        Strings.decrypt("")
                    }
                    else -> {
                        ""
                    }
                }
            }, object : PayCallback2<Int, Int> {
                // Success goes to the overlay-permission check before setting.
                override fun onSuccess(success: Int) {
                    //兑换成功 直接设置
                    checkOverlayThenSet(holder, item)
                }

                // Failure goes through the unlock dialog and the ad, and then to the same overlay
                // check.
                override fun onFailure(failMsg: Int) {
                    //展示广告后设置
                    showAdAndSet(holder, item)
                }
            })
        } else {
            //不展示广告直接设置
            checkOverlayThenSet(holder, item)
        }
    }

    /**
     * 展示激励广告后 才能设置充电动画
     */
    private fun showAdAndSet(holder: BaseViewHolder, item: WallPaperBean) {
        // Like the other ad flows, but the ad names do not depend on wallpaperType. Dismissing the
        // ad leads to checkOverlayThenSet.
        WallPaperModuleHelper.showAdUnlockDialog(activity, EventHelper().apply {
            bean = item
            actionType = 2
            fromPage = when (wallpaperType) {
                0 -> PageTag.DYNAMIC_DETAIL.des
                1 -> PageTag.STATIC_DETAIL.des
                else -> ""
            }
        }, object : ActionCallback2 {
            override fun onAction() {
                AppUserManager.saveValue(Strings.decrypt(""), 1)
                AdController2.Builder(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    AdType.MOTIVATIONAL
                )
                    .withAutoShow()
                    .withContainer(AdContainer().apply {
                        attachTo(holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd))
                    })
                    .withListener(object : AdController2.AdEventListener {
                        override fun onAdDismiss() {
                            checkOverlayThenSet(holder, item)
                        }
                    })
                    .build()
                    .loadAd(activity)
            }
        })
    }

    /**
     * 距上次点击的时长,并刷新点击时间;时长不大于0时返回-1
     */
    fun getClickInterval(): Long {
        // For example, with lastClickTime 1000 and now 3500, it returns 2500 and stores 3500. If
        // the clock has not moved forward, it returns -1 and keeps the old time, so the next call
        // is measured from that time.
        val currentTimeMillis = System.currentTimeMillis()
        var interval = currentTimeMillis - lastClickTime
        if (interval > 0L) {
            lastClickTime = currentTimeMillis
        } else {
            interval = -1L
        }
        return interval
    }

    fun openMulticlassPage(bean: WallPaperBean) {
        // Opens the multiclass page with this bean. Nothing else in the adapter state changes.
        MulticlassWallpaperAct.startWithBean(activity, bean)
    }

    /**
     * 标签列表
     */
    fun setTagList(view: RecyclerView, tags: String?) {
        // Hidden first so that a recycled item view never shows the previous item's tags. It
        // becomes visible only after the parsing succeeds.
        view.visibility = View.INVISIBLE
        if (tags != null) {
            // Two markers are removed and the rest is split on a separator. Each piece then loses
            // its first and last character, so a 5-character piece keeps its middle 3.
            val text = tags.replace(Strings.decrypt(""), "").replace(Strings.decrypt(""), "")
            // A piece shorter than two characters makes substring throw. The catch swallows it,
            // and the view stays invisible with no tags.
            try {
                val list = ArrayList<String>()
                for (tag in text.split(Strings.decrypt(""))) {
                    //去掉首尾字符
                    list.add(tag.substring(1, tag.length - 1))
                }
                if (list.size > 0) {
                    view.visibility = View.VISIBLE
                    // A new TagAdapter and flexbox layout are made on each call. Tags flow in
                    // rows, wrap onto new lines and start at the left edge.
                    val adapter: BaseQuickAdapter<String, BaseViewHolder> = TagAdapter()
                    val manager = FlexboxLayoutManager(activity)
                    manager.flexDirection = FlexDirection.ROW
                    manager.flexWrap = FlexWrap.WRAP
                    manager.justifyContent = JustifyContent.FLEX_START
                    view.layoutManager = manager
                    view.adapter = adapter
                    adapter.setList(list)
                }
            } catch (e: Exception) {
            }
        }
    }
}
