/*
 * Shows a header of three gravity wallpaper slots, each opening the preview screen at its position
 * when tapped. initHeader must run first: it stores the host container, fragment and full list,
 * inflates the header layout and wires the three click listeners. The setGravityHeaderImage
 * setters then bind a bean to each slot, loading its badge and preview image. A main-thread
 * EventBus handler for GuideDismissEvent may load an auto-showing interstitial ad into the stored
 * container.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdContainer
import unnamed.AdController2
import unnamed.EventTracker3
import unnamed.GuideDismissEvent
import unnamed.ImageLoader
import unnamed.Strings

/**
 * All four constructors only delegate to FrameLayout; the view stays empty until initHeader adds
 * the inflated layout.
 */
class GravityHeadView : FrameLayout {
    private var container: ViewGroup? = null
    private lateinit var fragment: Fragment
    private var beanList:List<GravityBean>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Must be called before any setter, click or event, since they look up views in the inflated
     * layout and read the lateinit fragment. The layout is inflated without a parent, then added
     * filling this view both ways.
     */
    fun initHeader(container: ViewGroup, fragment: Fragment, list: List<GravityBean>) {
        this.fragment = fragment
        this.container = container
        beanList = list
        addView(LayoutInflater.from(context.applicationContext).inflate(R.layout.gravity_wallpaper_header, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        bindClickListeners()
    }

    /**
     * Beans bound to slots 1 to 3; each stays null until its setter runs and is handed to the
     * click reporter.
     */
    private var firstBean: GravityBean? = null
    private var secondBean: GravityBean? = null
    private var thirdBean: GravityBean? = null

    private fun bindClickListeners() {
        // Each click reports first, then opens the preview for its 1-based slot number.
        findViewById<ImageView>(R.id.gravityHeaderImage1).setOnClickListener {
            reportBeanClick(firstBean)
            openPreview(1)
        }
        findViewById<ImageView>(R.id.gravityHeaderImage2).setOnClickListener {
            reportBeanClick(secondBean)
            openPreview(2)
        }
        findViewById<ImageView>(R.id.gravityHeaderImage3).setOnClickListener {
            reportBeanClick(thirdBean)
            openPreview(3)
        }
    }

    /**
     * Converts the 1-based slot to a 0-based position, so tapping slot 2 opens the preview at
     * index 1 of beanList. The list passed to initHeader must be an ArrayList at runtime, or the
     * cast throws.
     */
    private fun openPreview(i: Int) {
        val gravityBeanList = GravityBeanList()
        gravityBeanList.position = i - 1
        gravityBeanList.setListData(beanList as ArrayList<GravityBean>)
        GravityPreviewActivity.start(context, gravityBeanList)
    }

    /**
     * currentRate falls in 0 to 99, and the rate defaults to 30 when the config or its field is
     * null. With a rate of 30, a roll of 17 shows the ad and 42 does not; a rate of 0 never shows
     * it and 100 always does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GuideDismissEvent) {
        val data = AdManager.innerAdConfig
        val cloesInnerAdEnableRate = data?.closedInsetScreensProbability ?: 30
        val currentRate = (Math.random() * 100).toInt()
        Tag.log(Strings.decode("") + currentRate + Strings.decode("") + cloesInnerAdEnableRate)
        // Show the interstitial ad only with the configured probability (percent)
        if (currentRate < cloesInnerAdEnableRate) {
            // requireActivity throws if the fragment is no longer attached when the event arrives.
            AdController2.Builder(
                Strings.decode(""),
                Strings.decode(""),
                AdType.INSERT
            )
                .withAutoShow()
                .withContainer(AdContainer().apply { setContainer(container) })
                .build()
                .loadAd(fragment.requireActivity())
        }
    }


    /**
     * Records the bean before loading images, so a later tap reports this bean.
     */
    fun setGravityHeaderImage1(gravityBean: GravityBean) {
        this.firstBean = gravityBean
        loadTagImage(findViewById(R.id.imgTag1), gravityBean.vipFeatures)
        loadPreviewImage(gravityBean, findViewById(R.id.gravityHeaderImage1))
    }

    fun setGravityHeaderImage2(gravityBean: GravityBean) {
        this.secondBean = gravityBean
        loadTagImage(findViewById(R.id.imgTag2), gravityBean.vipFeatures)
        loadPreviewImage(gravityBean, findViewById(R.id.gravityHeaderImage2))
    }

    fun setGravityHeaderImage3(gravityBean: GravityBean) {
        this.thirdBean = gravityBean
        loadTagImage(findViewById(R.id.imgTag3), gravityBean.vipFeatures)
        loadPreviewImage(gravityBean, findViewById(R.id.gravityHeaderImage3))
    }

    private fun loadPreviewImage(bean: GravityBean, previewImg: ImageView) {
        ImageLoader.with(context).load(bean.previewImage).into(previewImg)
        // Enables the image so its click listener can respond once a bean is bound.
        previewImg.isEnabled = true
    }

    private fun loadTagImage(tagImg: ImageView, feature: Int) {
        // A vipFeatures value of 1 selects the VIP badge; any other value selects the other
        // mipmap.
        val resId = if (feature == 1) R.mipmap.ic_list_item_vip_tag else R.mipmap.bg_3d
        ImageLoader.with(context).load(resId).into(tagImg)
    }

    private fun reportBeanClick(bean: GravityBean?) {
        EventTracker3.reportCommonEvent(Strings.decode(""), EventTracker3.buildContentParams(Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode("")))
    }
}
