/*
 * Shows a full-screen popup after a set-success scene. It fetches recommendation tabs for that
 * scene and shows each tab as a page of a ViewPager2 tied to a TabLayout. onCreate builds the
 * pager and mediator, binds listeners, then requests data; the mediator is attached only once
 * populateTabs has filled tabNames and tabFragments, which the tab configurer and click reporter
 * index by position. For the dynamic wallpaper and text lock scenes, a two-button switch updates a
 * stored flag. Picking an item in any page dismisses the dialog and forwards the result to
 * setSuccessRecommendClickCallback.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.fragment.SetSuccessRecommendItemFragment
import com.dalritro.pipi.wallpaper.detail.model.SetSuccessRecommendTabBean
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.AdDismissedEvent
import unnamed.BeanCallback
import unnamed.CacheResetEvent
import unnamed.EventTracker3
import unnamed.RecommendApi
import unnamed.Strings

/**
 * Recommendation dialog shown for a set-success scene
 */
class SetSuccessRecommendDialog(
    var activity: FragmentActivity,
    var setSuccessScene: SetSuccessScene,
    var bean: BaseBean
) : BaseFullScreenPopupView(activity) {

    /**
     * Receives the bean and string from a page's BeanCallback, invoked right after the dialog has
     * been dismissed.
     */
    var setSuccessRecommendClickCallback: BeanCallback? = null

    /**
     * Kept parallel to tabFragments: index i holds the title of the page at index i, and both
     * lists only grow, inside populateTabs.
     */
    private val tabNames = mutableListOf<String>()
    private val tabFragments = mutableListOf<Fragment>()
    /**
     * Built in initViewPager before any data exists, but attached only in populateTabs, so tabs
     * are generated after tabNames is filled.
     */
    private var mediator: TabLayoutMediator? = null

    private val tabRepository = RecommendApi()

    /**
     * Created on first use, when initViewPager binds it to the pager, from the host activity
     * rather than the dialog.
     */
    private val vpAdapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this.activity)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_set_success_recommend
    }

    /**
     * Maps the scene to the option type sent with the tab request; each of the four listed scenes
     * and the fallback get their own decrypted string.
     */
    private fun getOptionType(): String {
        when (setSuccessScene) {
            SetSuccessScene.DYNAMIC_WALLPAPER -> return Strings.decrypt("")
            SetSuccessScene.TEXT_LOCK -> return Strings.decrypt("")
            SetSuccessScene.DECORATE_WALLPAPER -> return Strings.decrypt("")
            SetSuccessScene.DESKTOP_THEME -> return Strings.decrypt("")
            else -> return Strings.decrypt("")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Initialize ViewPager2 + TabLayout
        initViewPager()
        // Setup listeners
        bindListeners()
        // Fetch tab data
        requestTabData()
    }

    /**
     * Sets up the voice switch per scene, then binds the adapter and builds the mediator; it does
     * not attach the mediator, since no tab names exist yet.
     */
    private fun initViewPager() {
        when (setSuccessScene) {
            SetSuccessScene.DYNAMIC_WALLPAPER -> {
                // Show voice switch section
                findViewById<ConstraintLayout>(R.id.clSetCallVoiceSwitch).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvVoiceHint).text = Strings.decrypt("")
                // The switch shows the inverse of the helper's flag
                val isVoiceOpen = !WallPaperModuleHelper.isVoiceEnabled()
                updateVoiceSwitch(isVoiceOpen)
            }
            SetSuccessScene.TEXT_LOCK -> {
                // Show voice switch section
                findViewById<ConstraintLayout>(R.id.clSetCallVoiceSwitch).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvVoiceHint).text = Strings.decrypt("")
                // Unlike the wallpaper case, the lock switch shows TextLockManager's flag
                // directly, and onOpenVoiceClick marks it shown, so reads and writes agree.
                val isLockOpen = TextLockManager.isShown()
                updateVoiceSwitch(isLockOpen)
            }
            else -> {
                findViewById<ConstraintLayout>(R.id.clSetCallVoiceSwitch).visibility = View.GONE
            }
        }
        // Bind adapter and Mediator
        findViewById<ViewPager2>(R.id.viewPager).adapter = vpAdapter
        // The configurer runs for each position when attached; if the position is past tabNames or
        // the context is null, the tab is left without a custom view.
        mediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position ->
            if (position < tabNames.size && context != null) {
                val tabName = tabNames[position]
                val tabItemView = LayoutInflater.from(context)
                    .inflate(R.layout.tab_item_set_success_recommend, null)
                tabItemView?.findViewById<TextView>(R.id.tvTabItem)?.text = tabName
                tab.customView = tabItemView
                // Initialize first tab selected state
                if (position == 0) {
                    // Gives the first tab the same colour and visible indicator that onTabSelected
                    // applies, so it starts in the selected style.
                    tabItemView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(Strings.decrypt("")))
                    tabItemView?.findViewById<ImageView>(R.id.imgTabItem)?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The callback ignores a null list, so a failed request leaves the pager empty, and nothing
     * retries it.
     */
    private fun requestTabData() {
        tabRepository.fetchRecommendTabs(getOptionType()) { tabList ->
            tabList?.let { populateTabs(it) }
        }
    }

    /**
     * Skips entries with an empty tabCode or tabName, so the non-null assertions below hold; for
     * three entries where the second lacks a name, tabs 0 and 1 come from entries one and three.
     */
    private fun populateTabs(list: List<SetSuccessRecommendTabBean>) {
        list.forEach { bean ->
            if (!TextUtils.isEmpty(bean.tabCode) && !TextUtils.isEmpty(bean.tabName)) {
                tabNames.add(bean.tabName!!)
                tabFragments.add(SetSuccessRecommendItemFragment().apply {
                    tabCode = bean.tabCode!!
                    this.bean = this@SetSuccessRecommendDialog.bean
                    setSuccessScene = this@SetSuccessRecommendDialog.setSuccessScene
                    beanCallback = object : BeanCallback {
                        override fun onBeanResult(bean: BaseBean, string: String) {
                            // Dismissing before forwarding means onDismiss's event is posted
                            // before the caller's callback runs.
                            this@SetSuccessRecommendDialog.dismiss()
                            // Notify caller
                            setSuccessRecommendClickCallback?.onBeanResult(bean, string)
                        }
                    }
                })
            }
        }
        // Fragments are handed over and the adapter refreshed before attaching, so the mediator
        // finds one page per entry in tabNames.
        vpAdapter.setFragments(tabFragments).notifyDataSetChanged()
        mediator?.attach()
    }

    private fun bindListeners() {
        // Close button
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onCloseButtonClick(it)
        }
        // Tab selection listener
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab returns before any styling; otherwise the tab's title is reported by
                // position before its look changes.
                reportTabClick(tab ?: return)
                // Update selected tab style
                tab.customView?.apply {
                    val tvTab = findViewById<TextView>(R.id.tvTabItem)
                    tvTab?.setTextColor(Color.parseColor(Strings.decrypt("")))
                    findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Restore unselected Tab style
                tab?.customView?.apply {
                    val tvTab = findViewById<TextView>(R.id.tvTabItem)
                    // INVISIBLE rather than GONE keeps the indicator's space, so the tab's width
                    // does not shift between states.
                    tvTab?.setTextColor(Color.parseColor(Strings.decrypt("")))
                    findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                }
            }
        })
        // Open voice
        findViewById<FrameLayout>(R.id.flOpenVoice).setOnClickListener {
            onOpenVoiceClick(it)
        }
        // Close voice
        findViewById<FrameLayout>(R.id.flCloseVoice).setOnClickListener {
            onCloseVoiceClick(it)
        }
    }

    /**
     * Reads the title from tabNames by the tab's position and sends it as the event's behavior
     * value.
     */
    private fun reportTabClick(tab: TabLayout.Tab) {
        val position = tab.position
        val tabName = tabNames[position]

        EventTracker3.track(
            eventName = Strings.decrypt(""),
            parameters = EventTracker3.buildEvent(
                pageSource = Strings.decrypt(""),
                elementName = Strings.decrypt(""),
                elementTitle = Strings.decrypt(""),
                behavior = tabName
            )
        )
    }

    /**
     * Opening writes false to setVoiceEnabled, matching the inverted read in initViewPager, so the
     * dialog shows the open side again next time.
     */
    private fun onOpenVoiceClick(view: View) {
        updateVoiceSwitch(true)

        when (setSuccessScene) {
            SetSuccessScene.DYNAMIC_WALLPAPER -> WallPaperModuleHelper.setVoiceEnabled(false)
            // For text lock, opening marks TextLockManager shown, which isShown later reports as
            // open.
            SetSuccessScene.TEXT_LOCK -> TextLockManager.markShown()
            else -> {}
        }
    }

    /**
     * Mirror of onOpenVoiceClick: closing writes true for wallpaper voice and clears the lock's
     * shown flag.
     */
    private fun onCloseVoiceClick(view: View) {
        updateVoiceSwitch(false)

        when (setSuccessScene) {
            SetSuccessScene.DYNAMIC_WALLPAPER -> WallPaperModuleHelper.setVoiceEnabled(true)
            SetSuccessScene.TEXT_LOCK -> TextLockManager.clearShown()
            else -> {}
        }
    }

    /**
     * tv21, img21 and flCloseVoice form the close side, and tv22, img22 and flOpenVoice the open
     * side; the chosen side gets black text, a selected icon and the outlined background, the
     * other a decrypted colour, an unselected icon and the plain background.
     */
    private fun updateVoiceSwitch(isOpen: Boolean) {
        if (isOpen) {
            findViewById<TextView>(R.id.tv21).setTextColor(Color.parseColor(Strings.decrypt("")))
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_voice_close_un_sel)
            findViewById<FrameLayout>(R.id.flCloseVoice).setBackgroundResource(R.drawable.bg_white_c102)

            findViewById<TextView>(R.id.tv22).setTextColor(ContextCompat.getColor(context, R.color.black))
            findViewById<ImageView>(R.id.img22).setImageResource(R.mipmap.ic_voice_open_sel)
            findViewById<FrameLayout>(R.id.flOpenVoice).setBackgroundResource(R.drawable.bg_white_c102_s1_black)
        } else {
            findViewById<TextView>(R.id.tv21).setTextColor(ContextCompat.getColor(context, R.color.black))
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_voice_close_sel)
            findViewById<FrameLayout>(R.id.flCloseVoice).setBackgroundResource(R.drawable.bg_white_c102_s1_black)

            findViewById<TextView>(R.id.tv22).setTextColor(Color.parseColor(Strings.decrypt("")))
            findViewById<ImageView>(R.id.img22).setImageResource(R.mipmap.ic_voice_open_un_sel)
            findViewById<FrameLayout>(R.id.flOpenVoice).setBackgroundResource(R.drawable.bg_white_c102)
        }
    }

    /**
     * Logs the close event before dismissing.
     */
    private fun onCloseButtonClick(view: View) {
        EventTracker3.track(
            eventName = Strings.decrypt(""),
            parameters = EventTracker3.buildEvent(
                pageSource = Strings.decrypt(""),
                elementName = Strings.decrypt(""),
                elementParam = Strings.decrypt(""),
                elementTitle = Strings.decrypt("")
            )
        )
        dismiss()
    }

    override fun onShow() {
        super.onShow()
        // The AdDismissedEvent is posted only when DetailActivity.shouldPostEvents returns true;
        // otherwise showing posts nothing.
        if (DetailActivity.shouldPostEvents()) {
            EventBus.getDefault().post(AdDismissedEvent())
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // On dismissal, whether from the close button or an item pick, a CacheResetEvent is posted
        // under the same DetailActivity check.
        if (DetailActivity.shouldPostEvents()) {
            EventBus.getDefault().post(CacheResetEvent())
        }
    }
}
