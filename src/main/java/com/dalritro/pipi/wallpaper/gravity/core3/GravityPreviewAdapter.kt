/*
 * Adapts a list of gravity wallpaper items so that one selected row at a time shows a live 3D
 * preview. selectItem reports the view, shows the row's progress overlay and starts LandingLoader
 * for the item. A success callback that matches the selected item tears down any earlier GL
 * surface, then builds a GLSurfaceView4D from the item's JSON once the row's background image can
 * run posted work, and fades that image out. The set button goes straight to applyWallpaper, or,
 * when canShowAd allows, first through a pay check and an ad-unlock dialog. Row holders are cached
 * by position for the selection code, and setActivity must run before any set or unlock path
 * because activity is lateinit.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.RenderObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.preview.GLSurfaceView4D
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.AdController2
import unnamed.AdListener
import unnamed.ActionCallback2
import unnamed.AppUserManager
import unnamed.ClickSource
import unnamed.EventTracker3
import unnamed.GravityJsonConverter
import unnamed.ImageLoader
import unnamed.ItemSource
import unnamed.LandingConfig
import unnamed.LandingLoader
import unnamed.LoadMoreHelper
import unnamed.LoadMoreProvider
import unnamed.PayCallback2
import unnamed.PermissionChecker
import unnamed.RenderConfig
import unnamed.ReportManager
import unnamed.ResourceEntry
import unnamed.StringDecoder

/**
 * Besides binding rows, the adapter keeps the selection and the single live preview surface as
 * shared state across its callbacks.
 */
class GravityPreviewAdapter : BaseQuickAdapter<GravityBean, BaseViewHolder>(R.layout.item_gravity_preview), LoadMoreProvider {
    /**
     * At most one live surface exists; preparePreview and releasePreview destroy it before
     * dropping the reference.
     */
    private var glSurfaceView: GLSurfaceView4D? = null
    /**
     * A value of -1 means nothing is selected, and preparePreview then creates no preview.
     */
    private var selectedPosition: Int = -1
    private lateinit var activity: GravityPreviewActivity
    private var previewContainer: FrameLayout? = null
    /**
     * Holds the static image of the row that last got a preview, so preparePreview can make it
     * visible again before moving to a new row.
     */
    private var previewBackgroundView: ImageView? = null
    /**
     * Maps each layout position to the latest holder bound there; selection code reads row views
     * through it instead of through the RecyclerView.
     */
    private val viewHolders = HashMap<Int, BaseViewHolder>()

    override fun convert(holder: BaseViewHolder, item: GravityBean) {
        // The holder is recorded before binding so that later selection callbacks can reach this
        // row's views by position.
        viewHolders[holder.layoutPosition] = holder
        bindPreviewItem(holder, item)
    }

    private fun bindPreviewItem(holder: BaseViewHolder, bean: GravityBean) {
        // Only a vipFeatures value of 1 shows the tag; any other value hides it, so recycled rows
        // never keep a stale tag.
        if (bean.vipFeatures == 1) {
            holder.itemView.findViewById<ImageView>(R.id.imgVipTag4Wallpaper).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imgVipTag4Wallpaper).visibility = View.GONE
        }
        ImageLoader.with(context)
            .load(bean.previewImage)
            .into(holder.itemView.findViewById<ImageView>(R.id.previewBackground))

        // Logged-in users get a different button background; this is re-evaluated on every bind.
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper)
            .setBackgroundResource(if (AppUserManager.isLoggedIn()) R.drawable.bg_theme_c35_nature else R.drawable.bg_common_button_c35)
        
        // Both reports below run on every tap, including taps the debounce then discards.
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper)
            .setOnClickListener { view ->
                EventTracker3.report(
                    StringDecoder.decrypt(""),
                    EventTracker3.buildPayload(StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""),
                        themeId = bean.id.toString(),
                        sex = AppUserManager.getSex(),
                        info = GravityPreviewActivity.instance()?.getInfo())
                )
                ResourceEntry(
                    bean.id.toString(),
                    ClickSource.DYNAMIC,
                    ItemSource.SET
                ).apply {
                    subtitle = AppUserManager.getFirstDayFlag().toString()
                    description = AppUserManager.getSex().toString()
                }.also { ReportManager.report(it) }
                // A tap within 1000 of the last accepted tap on this view is ignored, so a double
                // tap cannot start two set or pay flows.
                if (DebouncingUtils.isValid(view, 1000)) {
                    // When ads may be shown, a pay success applies the wallpaper and a pay failure
                    // opens the ad-unlock dialog; otherwise the wallpaper is applied at once.
                    if (canShowAd()) {
                        WallPaperModuleHelper.checkPayOrPopup(activity, EventHelper().apply {
                            this.bean = bean
                            actionType = 4
                            beanType = StringDecoder.decrypt("")
                            fromPage = StringDecoder.decrypt("")
                        }, object : PayCallback2<Int, Int> {
                            override fun onSuccess(result: Int) {
                                applyWallpaper()
                            }

                            override fun onFailure(code: Int) {
                                showUnlockDialog()
                            }
                        })
                    } else {
                        applyWallpaper()
                    }
                }
            }
    }

    /**
     * Takes the adapter explicitly because it is called from a posted lambda; the selected
     * position must have a cached holder or the !! throws.
     */
    private fun createPreviewView(adapter: GravityPreviewAdapter) {
        val jsonConverter = GravityJsonConverter(adapter.getItem(adapter.selectedPosition))
        val themes = ThemesListObject(
            WallPaperModuleHelper.getThemeConfig(),
            jsonConverter.toGravityInfoJson())
        val renderObject = RenderObject(jsonConverter.toGravityJson())
        adapter.glSurfaceView =
            GLSurfaceView4D(
                adapter.context,
                themes,
                RenderConfig.ThemeCallbacks.buildConfig(renderObject, themes)
            )

        adapter.viewHolders[adapter.selectedPosition]!!.let {
            // Clearing the frame first keeps a single surface in the row even if a preview was
            // added there before.
            it.itemView.findViewById<FrameLayout>(R.id.previewView).removeAllViews()
            it.itemView.findViewById<FrameLayout>(R.id.previewView).addView(
                adapter.glSurfaceView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            // The static image fades out only after the GL view is attached, so the row is never
            // blank while the surface starts.
            AnimationUtils.animate(
                adapter.previewBackgroundView!!,
                AnimationUtils.AnimationState.STATE_HIDDEN,
                1200
            )
        }
    }

    fun setPreviewContainer(container: FrameLayout) {
        previewContainer = container
    }

    /**
     * Destroys the old surface and restores the previous row's image before reassigning
     * previewBackgroundView, so that row goes back to its static look.
     */
    private fun preparePreview() {
        glSurfaceView?.destroySurface()
        glSurfaceView = null
        previewBackgroundView?.visibility = View.VISIBLE

        if (selectedPosition != -1) {
            viewHolders[selectedPosition]!!.let {
                previewBackgroundView = it.itemView.findViewById(R.id.previewBackground)
                // Posting defers surface creation to a later pass of the UI thread's message
                // queue, after the current binding work has finished.
                previewBackgroundView!!.post { createPreviewView(this) }
                EventTracker3.report(StringDecoder.decrypt(""),
                    EventTracker3.buildPayload(StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""),
                        themeId = getItem(selectedPosition)?.id.toString(),
                        sex = AppUserManager.getSex(),
                        info = GravityPreviewActivity.instance()?.getInfo())
                )
            }
        }
    }

    /**
     * Only delegates to the default load-more setup.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): LoadMoreHelper {
        return super.addLoadMoreModule(baseQuickAdapter)
    }

    /**
     * Leaves selectedPosition and the background image as they are, so a later successful load can
     * rebuild the preview.
     */
    fun releasePreview() {
        glSurfaceView?.destroySurface()
        glSurfaceView = null
    }

    fun setActivity(activity: GravityPreviewActivity) {
        this.activity = activity
    }

    /**
     * An out-of-range position throws at data[position], and a position without a cached holder
     * throws at the !! below.
     */
    fun selectItem(position: Int) {
        EventTracker3.report(StringDecoder.decrypt(""),
            EventTracker3.buildPayload(StringDecoder.decrypt(""), StringDecoder.decrypt(""), flag = StringDecoder.decrypt(""), info = GravityPreviewActivity.instance()?.getInfo()))
        data[position].run {
            ResourceEntry(
                this.id.toString(),
                ClickSource.DYNAMIC, ItemSource.VIEW
            ).apply {
                subtitle = AppUserManager.getFirstDayFlag().toString()
                description = AppUserManager.getSex().toString()
            }.also { ReportManager.report(it) }
        }
        selectedPosition = position
        Tag.log(StringDecoder.decrypt("") + selectedPosition)
        viewHolders[selectedPosition]!!.itemView.findViewById<RelativeLayout>(R.id.rlProgress).visibility = View.VISIBLE
        requestWallpaperSet()
    }

    /**
     * Both callbacks compare the returned id with the currently selected item. If item 7 is
     * selected and then item 9 before 7 finishes, onSuccess(7) finds id 9 and returns without
     * touching the rows.
     */
    private fun requestWallpaperSet() {
        LandingLoader(object : LandingConfig {
            override fun onSuccess(id: Int) {
                val currentBean = getItem(selectedPosition)
                if (currentBean.id != id) return
                AppUserManager.cachedConfig()
                // The button is enabled and the progress overlay hidden only for the matching
                // item, and only then is the preview built.
                viewHolders[selectedPosition]?.itemView?.findViewById<BoomTextView>(R.id.tvSetWallpaper)?.isEnabled = true
                viewHolders[selectedPosition]?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.GONE
                preparePreview()
            }

            // cachedConfig runs here before the id check, so it runs even for stale failures,
            // unlike in onSuccess.
            override fun onFailure(id: Int) {
                AppUserManager.cachedConfig()
                val currentBean = getItem(selectedPosition)
                if (currentBean.id != id) return
                Toast.makeText(context, StringDecoder.decrypt(""), Toast.LENGTH_SHORT).show()
            }
        }).load(getItem(selectedPosition))
    }

    /**
     * With permission already granted, the set-success flow runs and both JSON forms of the item
     * are saved in SharedPreferences; the permission request below runs in both cases.
     */
    private fun applyWallpaper() {
        val jsonConverter = GravityJsonConverter(getItem(selectedPosition))
        if (PermissionChecker.hasPermission(context)) {
            WallPaperModuleHelper.callBySetSuccessful(activity, SetSuccessScene.WALLPAPER_3D, getItem(selectedPosition), unnamed.PageInfoProvider.getPageTag(activity))
            SPUtils.getInstance().put(StringDecoder.decrypt(""), jsonConverter.toGravityInfoJson().toString())
            SPUtils.getInstance().put(StringDecoder.decrypt(""), jsonConverter.toGravityJson().toString())
        }
        // The request carries the same two JSON forms plus the theme config, with request code
        // 200.
        PermissionChecker.requestPermission(activity, 200,
            PermissionChecker.PermissionRequest(jsonConverter.toGravityInfoJson(), jsonConverter.toGravityJson(), WallPaperModuleHelper.getThemeConfig())
        )
    }

    /**
     * Reached when the pay check fails; the unlock dialog's action loads a rewarded ad that shows
     * itself when ready.
     */
    private fun showUnlockDialog() {
        val item = getItem(selectedPosition)
        WallPaperModuleHelper.showAdUnlockDialog(activity, EventHelper().apply {
            bean = item
            actionType = 4
            fromPage = StringDecoder.decrypt("")
        }, object : ActionCallback2 {
            override fun onAction() {
                AppUserManager.recordAction(StringDecoder.decrypt(""), 1)
                AdController2.Builder(
                    adId = StringDecoder.decrypt(""),
                    des = StringDecoder.decrypt(""),
                    adType = AdType.MOTIVATIONAL
                ).withAutoShow()
                    .withListener(object : AdListener() {
                        override fun onAdClicked(controller: AdController2) {
                            EventTracker3.report(StringDecoder.decrypt(""),
                                EventTracker3.buildPayload(StringDecoder.decrypt(""), StringDecoder.decrypt(""), flag = StringDecoder.decrypt(""), inspiration = StringDecoder.decrypt("")))
                        }

                        override fun onAdShown(controller: AdController2) {
                            AppUserManager.cachedConfig()
                        }

                        // Closing the ad applies the wallpaper, and a failed ad below does the
                        // same, so a load failure does not block the user.
                        override fun onAdClosed(controller: AdController2) {
                            AppUserManager.cachedConfig()
                            applyWallpaper()
                        }

                        override fun onAdFailed(controller: AdController2) {
                            EventTracker3.report(StringDecoder.decrypt(""),
                                EventTracker3.buildPayload(StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt("")))
                            applyWallpaper()
                        }
                    })
                    .build().loadAd(activity)
            }
        })
    }

    /**
     * Returns true only when ads are available, the user has none of the three VIP types, and
     * either the source check for 288 passes or the module flag is off. For example, a type-2 VIP
     * gets false and the wallpaper is applied directly.
     */
    private fun canShowAd(): Boolean {
        return AdManager.isAdAvailable() && !AppUserManager.isVipType1() &&
                !AppUserManager.isVipType2() && !AppUserManager.isVipType3() &&
                (AppUserManager.isFromSourceAlt(288) || !WallPaperModuleHelper.isFlagOn())
    }
}
