/*
 * Screen where the user builds rows that pair a real app (package, name, icon) with a custom label
 * and icon, then turns the complete rows into shortcut requests. The adapter's data list holds the
 * rows, and the CustomizeQuickCallback methods onQuickItemChanged, addNewItem and clearItem edit
 * that list in place and redraw it. The confirm button runs submitShortcuts, which converts
 * complete rows to AppInfoBean and hands them to ShortcutsManager. The activity registers with
 * EventBus and ShortcutsManager in initData and unregisters from both in onDestroy.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.animation.Animator
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.RequestShortcutPermissionDialog
import com.dalritro.pipi.wallpaper.theme.guide.CustomizeIconDialog
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CourseLauncher
import unnamed.CustomizeQuickCallback
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.MessageEvent
import unnamed.Strings
import unnamed.ThemeHelper

/**
 * 个性化新增快捷方式
 */
class UserCustomizeQuickIconActivity : BaseActivity(), CustomizeQuickCallback {

    /**
     * Footer holding the add-row button; it stays null until initData inflates it and is read with
     * !! in initListener, so initData must run first.
     */
    private var loadMoreView: View? = null

    /**
     * Receives this activity at construction; its data list is what the callbacks and
     * submitShortcuts read and change.
     */
    private val adapter =
        CustomizeQuickIconAdapter(this)


    override fun getLayoutId(): Int = R.layout.activity_user_customize_quick_icon

    override fun isFullScreen(): Boolean = false

    override fun initData() {
        super.initData()
        // Both registrations here are undone in onDestroy; without that, EventBus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this)

        ShortcutsManager.register(this)


        // Inflated with a null parent, so the root's layout params are not resolved against the
        // list; added as a footer so the add button sits after the last row.
        loadMoreView = LayoutInflater.from(this)
            .inflate(R.layout.layout_user_customize_quick_icon_load_more, null)

        adapter.addFooterView(loadMoreView!!)

        adapter.setActivity(this)
    }

    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.customizeQuickIconRecyclerView).run {
            // LinearLayoutManager defaults to a vertical list.
            layoutManager = LinearLayoutManager(this@UserCustomizeQuickIconActivity)
            adapter = this@UserCustomizeQuickIconActivity.adapter
        }
        findViewById<TextView>(R.id.hintTextView).apply {
            // Builds the underlined hint text and applies it to this TextView through
            // SpanUtils.with(this).
            SpanUtils.with(this)
                .append(Strings.decrypt(""))
                .setUnderline()
                .create()
        }

        showTutorial()


    }

    override fun initListener() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }

        // Tracks the tap, then submits; submitShortcuts shows a toast instead when no row is
        // complete.
        findViewById<TextView>(R.id.customizeQuickIconConfirm).setOnClickListener {
            EventTracker3.trackEvent(
                Strings.decrypt(""),
                EventTracker3.createEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            submitShortcuts()
        }

        // Footer button; appends blank rows through addNewItem.
        loadMoreView!!.findViewById<ImageView>(R.id.addAppIconView).setOnClickListener {
            EventTracker3.trackEvent(
                Strings.decrypt(""),
                EventTracker3.createEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            addNewItem()
        }

        // Tapping the hint opens the shortcut-permission dialog.
        findViewById<TextView>(R.id.hintTextView).setOnClickListener {
            EventTracker3.trackEvent(
                Strings.decrypt(""),
                EventTracker3.createEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            DialogHelper.Builder(this)
                .setDialog(
                    RequestShortcutPermissionDialog(this)
                ).show()
        }

        findViewById<FrameLayout>(R.id.customizeQuickIconTutorial).setOnClickListener {
            EventTracker3.trackEvent(
                Strings.decrypt(""),
                EventTracker3.createEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )
            CourseLauncher.showCustomIconCourse(this, true)
        }

    }

    /**
     * A row counts as complete only when the package, both names and both icons are set;
     * TextUtils.isEmpty treats null and zero-length strings alike. appName and appIcon are
     * required here even though submitShortcuts does not copy them.
     */
    private fun isBeanComplete(bean: CustomizeQuickBean): Boolean {
        if (TextUtils.isEmpty(bean.appPackName)) return false
        if (TextUtils.isEmpty(bean.themeAppName)) return false
        if (TextUtils.isEmpty(bean.appName)) return false
        if (bean.themeAppIcon == null) return false
        if (bean.appIcon == null) return false

        return true
    }

    /**
     * When the tutorial is needed, hides the tutorial entry and shows a non-cancelable guide
     * dialog whose callback decides how the entry comes back. Otherwise the entry keeps the
     * visibility set by the layout.
     */
    private fun showTutorial() {
        if (ThemeHelper.isTutorialNeeded()) {
            findViewById<FrameLayout>(R.id.customizeQuickIconTutorial).visibility = View.GONE
            DialogHelper.Builder(this)
                .setCancelable(false)
                .setDialog(
                    CustomizeIconDialog(this) { show ->
                        if (show) {
                            findViewById<LottieAnimationView>(R.id.guideEndAnimation).visibility =
                                View.VISIBLE
                            findViewById<LottieAnimationView>(R.id.guideEndAnimation).addAnimatorListener(
                                object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator?) {
                                    }

                                    // Swaps the finished animation for the tutorial entry.
                                    override fun onAnimationEnd(animation: Animator?) {
                                        findViewById<LottieAnimationView>(R.id.guideEndAnimation).visibility =
                                            View.GONE
                                        findViewById<FrameLayout>(R.id.customizeQuickIconTutorial).visibility =
                                            View.VISIBLE
                                    }

                                    override fun onAnimationCancel(animation: Animator?) {
                                    }

                                    override fun onAnimationRepeat(animation: Animator?) {
                                    }

                                }
                            )
                            findViewById<LottieAnimationView>(R.id.guideEndAnimation).playAnimation()
                        } else {
                            findViewById<FrameLayout>(R.id.customizeQuickIconTutorial).visibility =
                                View.VISIBLE
                        }
                    }
                )
                .show()
        }
    }

    /**
     * Collects every complete row as an AppInfoBean, using the custom label and icon together with
     * the chosen app's package; incomplete rows are skipped without notice. For example, three
     * rows with one missing its appIcon yield two beans. With no complete row, a toast is shown
     * and ShortcutsManager is not called.
     */
    private fun submitShortcuts() {
        val list = mutableListOf<AppInfoBean>()
        adapter.data.forEach {
            if (isBeanComplete(it)) {
                val bean = AppInfoBean()
                // The id is the clock time at the moment each bean is built.
                bean.themeId = System.currentTimeMillis()
                bean.label = it.themeAppName!!
                bean.packageName = it.appPackName!!
                // Wraps the custom bitmap with the activity's resources so its density comes from
                // them.
                bean.icon = BitmapDrawable(resources, it.themeAppIcon)
                list.add(bean)
            }
        }
        if (list.size >= 1) {
            ShortcutsManager.setPendingApps(list)
        } else {
            ToastUtils.showShort(Strings.decrypt(""))
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the registrations in initData.
        EventBus.getDefault().unregister(this)
        ShortcutsManager.unregister(this)
        super.onDestroy()

    }

    /**
     * Called on the main thread for every posted MessageEvent while registered; it only records a
     * tracking event and ignores the event's content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.createEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt("")
            )
        )

    }

    /**
     * Tracks every start of the screen, including returns from other screens.
     */
    override fun onStart() {
        super.onStart()
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.createEvent(
                Strings.decrypt(""),
                Strings.decrypt(""),
                state = Strings.decrypt("")
            )
        )
    }


    /**
     * Merges the update into the existing row instead of replacing it: only non-empty names and
     * non-null icons overwrite, so picking just a custom icon keeps the previously chosen app.
     * beenSelected is never changed here, and position must index adapter.data or the lookup
     * throws.
     */
    override fun onQuickItemChanged(position: Int, bean: CustomizeQuickBean) {
        val oldBean: CustomizeQuickBean = adapter.data[position]
        if (!TextUtils.isEmpty(bean.appPackName)) {
            oldBean.appPackName = bean.appPackName
        }
        if (bean.themeAppIcon != null) {
            oldBean.themeAppIcon = bean.themeAppIcon
        }
        if (!TextUtils.isEmpty(bean.themeAppName)) {
            oldBean.themeAppName = bean.themeAppName
        }
        if (!TextUtils.isEmpty(bean.appName)) {
            oldBean.appName = bean.appName
        }
        if (bean.appIcon != null) {
            oldBean.appIcon = bean.appIcon
        }
        // Redraws the whole list because the row object was changed in place.
        adapter.notifyDataSetChanged()
    }

    /**
     * Adds two blank rows when the list has zero or one row, otherwise one; for example, 0 rows
     * become 2, 1 becomes 3, and 3 become 4.
     */
    override fun addNewItem() {
        val list = mutableListOf<CustomizeQuickBean>()
        list.add(CustomizeQuickBean())
        if (adapter.data.size <= 1) {
            list.add(CustomizeQuickBean())
            adapter.addData(list)
        } else {
            adapter.addData(CustomizeQuickBean())
        }
    }

    /**
     * Resets the row in place rather than removing it, so the row count stays the same. It clears
     * the package and both icons, sets both names from Strings.decrypt and unselects the row; with
     * the package and icons null, isBeanComplete rejects the row.
     */
    override fun clearItem(position: Int) {
        val oldBean: CustomizeQuickBean = adapter.data[position]
        oldBean.appPackName = null
        oldBean.appIcon = null
        oldBean.appName = Strings.decrypt("")
        oldBean.beenSelected = false
        oldBean.themeAppIcon = null
        oldBean.themeAppName = Strings.decrypt("")
        adapter.notifyDataSetChanged()
    }
}
