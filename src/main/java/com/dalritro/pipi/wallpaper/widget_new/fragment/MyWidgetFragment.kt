/*
 * Shows a list of widget entries for one `widgetCode` in either a save mode or an add mode, held
 * in `mode`, and handles taps on them. `refreshData` asks `WidgetCategoryPresenter` for entries,
 * and the results come back through `onWidgetsLoaded`, which fills the adapter and toggles the
 * empty view. In save mode a tap binds the entry to `position` and returns to the home screen. In
 * add mode taps open details, request a pin or offer deletion through a dialog. A pin request
 * starts a 5-second timer on `mainHandler`, which a `WidgetPinEvent` or view destruction cancels.
 * EventBus is registered in `initData` and unregistered in `onDestroy`.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.dialog.CustomDialog
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.adapter.MyWidgetAdapter
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener
import kotlinx.android.synthetic.main.layout_fragment_my_widget.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdCategory
import unnamed.Callback2
import unnamed.CourseLauncher
import unnamed.DbListCallback
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.ExecEntity
import unnamed.ScreenConfig
import unnamed.Strings
import unnamed.WidgetCategoryPresenter
import unnamed.WidgetPinEvent
import unnamed.WidgetUtils

/**
 * Acts as the presenter's list callback, so loaded entries arrive in `onWidgetsLoaded` below.
 */
class MyWidgetFragment : BaseFragment(), DbListCallback {


    companion object {

        @JvmField
        val MODE_SAVE = Strings.decode("")
        @JvmField
        val MODE_ADD = Strings.decode("")
    }

    /**
     * Created on first use, and it registers this fragment as its callback at that moment, so
     * results from any presenter call reach `onWidgetsLoaded`.
     */
    private val presenter by lazy {
        WidgetCategoryPresenter().apply {
            setDbListCallback(this@MyWidgetFragment)
        }
    }

    /**
     * Read by the lazy adapter the first time it is touched, normally in `initView`, so it must be
     * set before then; later changes do not reach the adapter.
     */
    var widgetCode: String = Strings.decode("")

    private var mode = Strings.decode("")

    /**
     * Gets the `widgetCode` value current at its first access and keeps it.
     */
    private val adapter by lazy { MyWidgetAdapter(widgetCode) }

    /**
     * Handler bound to the main looper; its `handleMessage` adds nothing, and it only carries the
     * pin timeout runnable.
     */
    private val mainHandler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
            }
        }
    }

    // Shows the guide when no pin result arrives before the delay runs out.
    private val pinOverTimeRunnable by lazy {
        Runnable {
            // `mode` is checked when the runnable fires, not when it is posted.
            if (mode == MODE_ADD) {
                CourseLauncher.showNewWidgetCourse(requireContext())
            }
        }
    }

    /**
     * Slot passed to `bindWidget` in save mode; while it is 0, save-mode item taps do nothing.
     */
    var position = 0

    /**
     * Starts an activity in a new task from a decoded action and category, then finishes the
     * hosting activity so the user leaves this screen.
     */
    private fun startHomeAndFinish() {
        val intent = Intent(Strings.decode(""))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addCategory(Strings.decode(""))
        startActivity(intent)
        requireActivity().finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in `initData`.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending timeout so the runnable cannot call `requireContext` after the view is
        // gone.
        mainHandler.removeCallbacks(pinOverTimeRunnable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WidgetPinEvent) {
        // Any pin event cancels the pending timeout, whichever widget it refers to.
        mainHandler.removeCallbacks(pinOverTimeRunnable)
    }

    override fun initView() {
        super.initView()
        rvWidget.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvWidget.adapter = adapter
    }

    override fun initData() {
        EventBus.getDefault().register(this)
    }

    fun switchToEditMode() {
        mode = MODE_SAVE
        adapter.isEditMode = true
    }

    override fun initListeners() {
        // Registers which child views report clicks to the child-click listener below; other child
        // views fall through to the item-click listener.
        adapter.addChildClickViewIds(R.id.tvInstallation, R.id.ivDelete, R.id.tvWatchMore)
        adapter.setOnItemClickListener { adapter, _, i ->
            val list = adapter.data
            // Save mode needs a non-zero `position`. For example, in save mode with `position` 0
            // this branch is skipped, and the add-mode branch does not match either, so the tap is
            // ignored.
            if (mode == MODE_SAVE && position != 0) {
                // Ignores indexes past the list and entries that are not `ExecEntity`.
                if (i >= list.size) return@setOnItemClickListener
                val item = list[i] as? ExecEntity
                if (item == null) return@setOnItemClickListener
                EventTracker3.track(
                    Strings.decode(""),
                    EventTracker3.buildParams(
                        Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""),
                        element = ScreenConfig.getSizeName(widgetCode), sourcePackageCode = item.code
                    )
                )
                // Binds the entry to slot `position` before leaving for the home screen.
                NewAppWidgetManager.bindWidget(requireContext(), item, position)
                startHomeAndFinish()
            } else if (mode == MODE_ADD) {
                if (i >= list.size) return@setOnItemClickListener
                val item = list[i] as? ExecEntity
                if (item == null) return@setOnItemClickListener
                EventTracker3.track(
                    Strings.decode(""),
                    EventTracker3.buildParams(
                        Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""),
                        sourcePackageCode = item.code
                    )
                )
                // In add mode a tap on the row opens the detail screen for that entry.
                WidgetDetailAct.startWithWidget(requireContext(), item)
            }
        }
        adapter.setOnItemChildClickListener { adapter, view, i ->
            val item = adapter.data[i] as? ExecEntity ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.tvInstallation -> {
                    if (mode == MODE_ADD) {
                        EventTracker3.track(
                            Strings.decode(""),
                            EventTracker3.buildParams(
                                Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""),
                                item.name, sourcePackageCode = item.code
                            )
                        )
                        // When pinning is supported, the pin is requested and the guide is
                        // scheduled for 5000 ms later unless a `WidgetPinEvent` cancels it first.
                        // Otherwise the guide is shown at once.
                        if (WidgetUtils.canPinWidget()) {
                            NewAppWidgetManager.requestPinWidget(requireContext(), item)
                            mainHandler.postDelayed(pinOverTimeRunnable, 5000)
                        } else {
                            CourseLauncher.showNewWidgetCourse(requireContext())
                        }
                    }
                }
                R.id.ivDelete -> {
                    if (mode == MODE_ADD) {
                        EventTracker3.track(
                            Strings.decode(""),
                            EventTracker3.buildParams(
                                Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""),
                                item.name, sourcePackageCode = item.code
                            )
                        )
                        DialogHelper.Builder(requireContext())
                            .setDialog(CustomDialog(requireActivity(), Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""), object : Callback2<Int> {
                                override fun call(b: Int) {
                                    // The dialog reports its choice as an int. 0 tracks the choice
                                    // and asks the presenter for related widgets of this entry,
                                    // and any other value is only tracked.
                                    if (b == 0) {
                                        EventTracker3.track(
                                            Strings.decode(""),
                                            EventTracker3.buildParams(
                                                Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""),
                                                item.name, sourcePackageCode = item.code
                                            )
                                        )
                                        presenter.loadRelatedWidgets(item, widgetCode)
                                    } else {
                                        EventTracker3.track(
                                            Strings.decode(""),
                                            EventTracker3.buildParams(
                                                Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""),
                                                item.name, sourcePackageCode = item.code
                                            )
                                        )
                                    }
                                }
                            }))
                            .show()
                    }
                }
                R.id.tvWatchMore -> {
                    if (mode == MODE_SAVE) {
                        EventTracker3.track(
                            Strings.decode(""),
                            EventTracker3.buildParams(
                                Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode("")
                            )
                        )
                        // Picks the target screen from `MainActivity.isMainEnabled`:
                        // `MainActivity` with `CLEAR_TOP`, or else `MyLauncherActivity` with
                        // `CLEAR_TASK`.
                        if (MainActivity.isMainEnabled) {
                            val intent =
                                Intent(requireContext(), MainActivity::class.java).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                }
                            startActivity(intent)
                        } else {
                            val intent =
                                Intent(requireContext(), MyLauncherActivity::class.java).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                }
                            startActivity(intent)
                        }
                    }
                }
            }
        }
        tvGoToAdd.setOnClickListener {
            if (mode == MODE_ADD) {
                EventTracker3.track(
                    Strings.decode(""),
                    EventTracker3.buildParams(
                        Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""),
                        element = ScreenConfig.getSizeName(widgetCode)
                    )
                )
            }
            // Goes back in every mode; only the tracking depends on add mode.
            requireActivity().onBackPressed()
        }
        // `mode` is read once here, so exposure tracking is attached only if save mode was set
        // before `initListeners` runs.
        if (mode == MODE_SAVE) {
            rvWidget.addOnScrollListener(object : ItemExposureOnScrollListener<Int>() {

                override fun getItemCount(): Int =
                    adapter.data.size

                // Returns whether the item at `position` counts for exposure, paired with its tag.
                // Out-of-range positions and entries whose code equals the decoded constant give
                // `false` and no tag; the entry that `onWidgetsLoaded` appends is built with that
                // same decoded call. All other entries give `true` and their id.
                override fun getItemAt(position: Int): Pair<Boolean, Int?> {
                    if (position in 0 until adapter.data.size) {
                        val data = adapter.data[position]
                        if (data.code == Strings.decode("")) {
                            return false to null
                        }
                        return true to data.id
                    }
                    return false to null
                }

                override fun onItemExposed(position: Int, tag: Int) {
                    // Bounds are checked again because the adapter data may have changed since the
                    // position was reported.
                    if (position in 0 until adapter.data.size) {
                        val data = adapter.data[position]
                        EventTracker3.track(
                            Strings.decode(""),
                            EventTracker3.buildParams(
                                Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""),
                                element = ScreenConfig.getSizeName(widgetCode), sourcePackageCode = data.code
                            )
                        )
                    }
                }
            })
        }
    }

    /**
     * Save mode loads entries by name and other modes load them by category, both keyed on
     * `widgetCode`; results arrive in `onWidgetsLoaded`.
     */
    override fun refreshData() {
        if (mode == MODE_SAVE) {
            presenter.loadWidgetsByName(widgetCode)
        } else {
            presenter.loadWidgetsByCategory(widgetCode)
        }
    }

    override fun getLayoutId() = R.layout.layout_fragment_my_widget

    /**
     * Position changes from the presenter are ignored here.
     */
    override fun onPositionChanged(int: Int) {
    }

    override fun onWidgetsLoaded(list: ArrayList<ExecEntity>) {
        if (mode == MODE_SAVE) {
            // In save mode an extra entry is appended before the emptiness check, so the list is
            // never empty there. For example, 0 loaded entries become 1, and the recycler stays
            // visible. The empty view can show only in other modes.
            list.add(ExecEntity(name = Strings.decode(""), code = Strings.decode("")))
        }
        if (list.isEmpty()) {
            llEmpty.visibility = View.VISIBLE
            rvWidget.visibility = View.GONE
        } else {
            llEmpty.visibility = View.GONE
            rvWidget.visibility = View.VISIBLE
        }
        // Replaces the adapter's data with this list, including any appended entry.
        adapter.setList(list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AdCategory) {
        // Reloads only when the event matches this fragment's `widgetCode`, which keeps other
        // categories' events from refreshing this list.
        if (ScreenConfig.matchesCategory(event, widgetCode)) {
            refreshData()
        }
    }

}
