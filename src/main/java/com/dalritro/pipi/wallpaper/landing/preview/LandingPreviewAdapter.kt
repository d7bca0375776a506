/*
 * Binds a list of landing wallpaper previews and manages one selected item at a time. selectItem
 * records the selection, clears the previous row, hands the shared element-group adapter to the
 * new row and starts a preload with this adapter as its callback. onSuccess then fills the group
 * list and loads the first group, and each group load shows a loading overlay until a
 * WallPaperElementLoader callback arrives. Callbacks whose landing id differs from the selected
 * item's are dropped. One GLSurfaceView and renderer are shared by all rows, created lazily and
 * moved to whichever row is selected.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.app.Activity
import android.opengl.GLSurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import unnamed.AppUserManager
import unnamed.ClickSource
import unnamed.ElementPreloader
import unnamed.ElementRepository
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.ItemSource
import unnamed.LandingConfig
import unnamed.LandingWallpaperLauncher
import unnamed.LivePreviewRenderer
import unnamed.LoadMoreProvider
import unnamed.WallPaperElementLoader
import unnamed.PageInfoProvider
import unnamed.ReportManager
import unnamed.ResourceEntry
import unnamed.Strings

class LandingPreviewAdapter : BaseQuickAdapter<LandingBean, BaseViewHolder>(R.layout.item_landing_preview_list),
    LoadMoreProvider,
    LandingConfig {
    /**
     * Used for page tags and for launching; it has to be set through setActivity before the
     * set-wallpaper button is clicked, because that click dereferences it with !!.
     */
    private var activity: Activity? = null
    /**
     * Shared by every row, but only the selected row's RecyclerView holds it, since selectItem
     * attaches it and resetPreviousItem detaches it.
     */
    private val elementAdapter = ElementGroupAdapter()
    private var renderer: LivePreviewRenderer? = null
    private var glView: GLSurfaceView? = null
    /**
     * -1 means nothing is selected yet, and resetPreviousItem skips its work in that case.
     */
    private var selectedPosition = -1
    /**
     * Holders keyed by the layout position seen in convert, so later callbacks can reach the
     * selected row's views through selectedPosition.
     */
    private val viewHolders = HashMap<Int, BaseViewHolder>()
    var category: CategoryBean? = null
    /**
     * For items with make set, a decoded suffix follows the id string; otherwise the key is the
     * bare id.
     */
    private fun getItemKey(landingBean: LandingBean): String {
        return if (landingBean.make) {
            landingBean.id.toString() + Strings.decode("")
        } else {
            landingBean.id.toString()
        }
    }

    init {
        // A click on the group that is already selected does nothing; any other group is marked,
        // logged and loaded for the selected landing without the fade animation.
        elementAdapter.setOnItemClickListener { adapter, view, position ->
            if (elementAdapter.getSelectedPosition() == position) return@setOnItemClickListener
            elementAdapter.selectPosition(position)
            EventTracker3.trackEvent(
                Strings.decode(""),
                EventTracker3.createEvent(
                    Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""),
                    pageInfo = PageInfoProvider.getPageTag(this@LandingPreviewAdapter.activity).info
                )
            )
            loadElementGroup(getItem(selectedPosition).id, elementAdapter.getElements()[position], false)
        }
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    /**
     * The view event and report are sent on every call, even for the current item; only a change
     * of position resets the old row, moves the element adapter and starts the preload, whose
     * result arrives in onSuccess or onFailure below.
     */
    fun selectItem(position: Int) {
        EventTracker3.trackEvent(
            Strings.decode(""),
            EventTracker3.createEvent(
                Strings.decode(""), Strings.decode(""),
                action = Strings.decode(""),
                contentId = getItem(position).id.toString(),
                pageInfo = PageInfoProvider.getPageTag(this.activity).info
            )
        )
        ReportManager.report(ResourceEntry(getItem(position).id.toString(),
            ClickSource.DYNAMIC,
            ItemSource.VIEW
        ).apply {
            title = category?.code ?: ""
            subtitle = AppUserManager.getFirstDayFlag().toString()
            description = AppUserManager.getSex().toString()
        })
        if (position == selectedPosition) return
        resetPreviousItem()

        // 设置新的选中项
        selectedPosition = position
        // If no holder is cached for the new position yet, the element adapter is not attached
        // here.
        viewHolders[selectedPosition]?.itemView?.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)
            ?.adapter = elementAdapter
        // 预加载资源
        ElementPreloader(this).preload(getItem(selectedPosition))
    }

    /**
     * Call only after selectItem has chosen an item, because selectedPosition starts at -1.
     */
    fun getSelectedItem(): LandingBean {
        return getItem(selectedPosition)
    }

    /**
     * Every bind stores the holder under its position and makes sure the shared GL view exists;
     * the view joins a row only in attachRenderer or onSuccess.
     */
    override fun convert(holder: BaseViewHolder, item: LandingBean) {
        viewHolders[holder.layoutPosition] = holder
        bindPreview(holder, item)
        initGlView()
    }

    private fun setLoadingVisible(visible: Boolean) {
        viewHolders[selectedPosition]?.itemView?.findViewById<ConstraintLayout>(R.id.landingPreviewLoading)
            ?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Expects the selected row's holder to be cached; the !! throws otherwise.
     */
    fun getVideoAdContainer(): ViewGroup {
        return viewHolders[selectedPosition]?.itemView?.findViewById<FrameLayout>(R.id.flDetailVideoAd)!!
    }

    private fun bindPreview(holder: BaseViewHolder, item: LandingBean) {
        // 设置预览图
        ImageLoader.with(context).load(item.previewImage)
            .into(holder.itemView.findViewById<ImageView>(R.id.landingPreviewImageView))
        // A vipFeatures value of 1 shows the label, and any other value hides it.
        if (item.vipFeatures == 1) {
            holder.itemView.findViewById<ImageView>(R.id.landingPreviewVipLabel).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.landingPreviewVipLabel).visibility = View.GONE
        }
        // 设置元素组列表
        holder.itemView.findViewById<RecyclerView>(R.id.landingPreviewElementGroup).visibility = View.INVISIBLE
        // The group list stays invisible until renderDetail shows it after a group has loaded.
        holder.itemView.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)
            .layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // 设置主墙纸按钮
        holder.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper).setBackgroundResource(
            if (AppUserManager.appMode()) R.drawable.bg_theme_c35_nature
            else
                R.drawable.bg_common_button_c35
        )
        // The button stays disabled until renderDetail enables it once a group has loaded for the
        // selected row.
        holder.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper).isEnabled = false
        // The group is read from the shared adapter's selected position when the click happens,
        // not when the row was bound.
        holder.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper).setOnClickListener {
            EventTracker3.trackEvent(
                Strings.decode(""),
                EventTracker3.createEvent(
                    Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""),
                    contentId = "${item.id}" + Strings.decode("") + item.elementGroup[elementAdapter.getSelectedPosition()].groupCode,
                    pageInfo = PageInfoProvider.getPageTag(activity).info
                )
            )
            ReportManager.report(ResourceEntry(item.id.toString(),
                ClickSource.DYNAMIC,
                ItemSource.SET
            ).apply {
                title = LandingPreviewActivity.getCurrentCategory()?.code ?: ""
                subtitle = AppUserManager.getFirstDayFlag().toString()
                description = AppUserManager.getSex().toString()
            })
            // The repository is prepared before the landing, the chosen group and this row's ad
            // container go to LandingWallpaperLauncher.
            ElementRepository.prepare(context)
            LandingWallpaperLauncher.onLandingClick(
                activity!!,
                item,
                item.elementGroup[elementAdapter.getSelectedPosition()],
                holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd)
            )
        }
    }

    /**
     * Creates the shared view once with an OpenGL ES 2 context; later calls leave it unchanged.
     */
    private fun initGlView() {
        if (glView == null) {
            glView = GLSurfaceView(context).apply {
                setEGLContextClientVersion(2)
            }
        }
    }

    /**
     * Example: the user selects landing 7, then landing 9 before 7's load ends; onSuccess(7) sees
     * the selected id 9 and returns, leaving 9's overlay untouched.
     */
    private fun loadElementGroup(landingId: Int, elementGroup: LandingElementGroupBean, needAnimation: Boolean) {
        setLoadingVisible(true)
        val loader = WallPaperElementLoader(landingId, object : LandingConfig {
            override fun onSuccess(landingId: Int) {
                if (getItem(selectedPosition).id != landingId) return
                setLoadingVisible(false)
                viewHolders[selectedPosition]?.let { holder ->
                    renderDetail(holder, needAnimation)
                }
            }

            override fun onFailure(landingId: Int) {
                if (getItem(selectedPosition).id != landingId) return
                setLoadingVisible(false)
                Toast.makeText(context, Strings.decode(""), Toast.LENGTH_SHORT).show()
            }
        })
        loader.loadElements(elementGroup)
    }

    private fun renderDetail(holder: BaseViewHolder, needAnimation: Boolean) {
        // Wrapped in runOnMain so the view and repository updates happen on the main thread,
        // whatever thread the loader callback uses.
        runOnMain {
            // Key and group are set before attachRenderer, so they are in place when the renderer
            // is created or its view is paused and resumed.
            ElementRepository.setBeanKey(getItemKey(getItem(selectedPosition)))
            ElementRepository.setElementGroup(getItem(selectedPosition).elementGroup[elementAdapter.getSelectedPosition()])
            attachRenderer()

            holder.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper).isEnabled = true
            holder.itemView.findViewById<RecyclerView>(R.id.landingPreviewElementGroup).visibility = View.VISIBLE
            // Only the first group load after a selection, started from onSuccess, fades out the
            // static preview image over 1200 ms; later group switches keep it as it is.
            if (needAnimation) {
                AnimationUtils.animate(
                    holder.itemView.findViewById<ImageView>(R.id.landingPreviewImageView),
                    AnimationUtils.AnimationState.STATE_HIDDEN,
                    1200L
                )
            }
        }
    }

    /**
     * The renderer is created and set only once, because a GLSurfaceView accepts setRenderer a
     * single time; after that the view is paused and resumed to restart drawing.
     */
    private fun attachRenderer() {
        if (renderer == null) {
            renderer = LivePreviewRenderer(context)
            glView!!.setRenderer(renderer)
            viewHolders[selectedPosition]?.itemView?.findViewById<FrameLayout>(R.id.landingPreviewView)?.addView(glView)
        } else {
            glView?.onPause()
            glView?.onResume()
        }
    }

    /**
     * Removing the GL view from the old row frees it to be added to the next row in onSuccess,
     * since a view can have only one parent.
     */
    private fun resetPreviousItem() {
        if (selectedPosition != -1) {
            viewHolders[selectedPosition]?.itemView?.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)
                ?.adapter = null
            viewHolders[selectedPosition]?.itemView?.findViewById<FrameLayout>(R.id.landingPreviewView)
                ?.removeAllViews()
            viewHolders[selectedPosition]?.itemView?.findViewById<ImageView>(R.id.landingPreviewImageView)
                ?.visibility = View.VISIBLE
            viewHolders[selectedPosition]?.itemView?.findViewById<ConstraintLayout>(R.id.landingPreviewLoading)
                ?.visibility = View.VISIBLE
            viewHolders[selectedPosition]?.itemView?.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)
                ?.visibility = View.INVISIBLE
        }
    }

    /**
     * On the first selection the renderer is still null, so the view is added later by
     * attachRenderer. If elementGroup is empty, no group load starts and the loading overlay stays
     * visible.
     */
    override fun onSuccess(landingId: Int) {
        val bean = getItem(selectedPosition)
        if (bean.id != landingId) return
        elementAdapter.selectPosition(0)
        elementAdapter.setElements(bean.elementGroup)

        if (renderer != null) {
            viewHolders[selectedPosition]?.itemView?.findViewById<FrameLayout>(R.id.landingPreviewView)
                ?.addView(glView)
        }
        if (bean.elementGroup.isNotEmpty()) {
            loadElementGroup(landingId, bean.elementGroup[0], true)
        }
    }

    /**
     * Hides the overlay and shows a short toast, but only when the failure is for the selected
     * landing.
     */
    override fun onFailure(landingId: Int) {
        if (getItem(selectedPosition).id != landingId) return
        setLoadingVisible(false)
        Toast.makeText(context, Strings.decode(""), Toast.LENGTH_SHORT).show()
    }
}
