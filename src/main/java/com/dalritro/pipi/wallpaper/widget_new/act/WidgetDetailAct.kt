/*
 * Shows a horizontally snapping gallery of widget configuration pages where the user saves the
 * selected widget or pins it to the home screen, in one of two modes taken from the launching
 * intent. After the extras are read into fields, applyIntentSelection has WidgetCategoryPresenter
 * load by provider id or by widget code, and the DetailCallback methods fill widgetList and the
 * adapters. When scrolling settles, currentPosition follows the visible page, which rebinds the
 * config panel and rebuilds the shared UnlockInfo. A pin request arms a five-second timeout that
 * an incoming WidgetPinEvent cancels.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.custom.GalleryLayoutManager
import com.dalritro.pipi.wallpaper.base.dialog.CustomDialog
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.adapter.IndexAdapter
import com.dalritro.pipi.wallpaper.widget_new.adapter.WidgetDetailListAdapter
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetDetailConfigLayout
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartBarEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartGridProvider
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AbstractWidgetConfigPage
import unnamed.AdCategory
import unnamed.AppUserManager
import unnamed.Callback2
import unnamed.CourseLauncher
import unnamed.DesktopAudioOverlay
import unnamed.DetailCallback
import unnamed.DialogHelper
import unnamed.EffectPreviewEvent
import unnamed.EventTracker3
import unnamed.ExecEntity
import unnamed.GuideSource
import unnamed.Strings
import unnamed.WidgetCategoryPresenter
import unnamed.WidgetPinEvent
import unnamed.WidgetUtils
import unnamed.WidgetViewFactory

/**
 * Acts as the presenter's DetailCallback, so load results and save or pin outcomes come back
 * through the override methods below.
 */
class WidgetDetailAct : BaseActivity(), DetailCallback {

    /**
     * Built by IndexAdapter.setup each time a list is loaded, sized to widgetList; while it is
     * null, the scroll listener's selection update is skipped.
     */
    private var indexAdapter: IndexAdapter? = null

    companion object {
        /**
         * Kept in the companion, so every instance of this activity shares it and outside code can
         * read it through getUnlockInfo; loadUnlockInfo replaces it on each page change and
         * onDestroy sets it to null.
         */
        private var unlockInfo: UnlockInfo? = null

        /**
         * The two mode values that most branches compare mode against; a mode matching neither
         * makes resolveTitle return empty and applyIntentSelection load nothing.
         */
        @JvmField
        val MODE_SAVE = Strings.decrypt("")
        @JvmField
        val MODE_ADD = Strings.decrypt("")
        /**
         * Key that readIntentExtras uses to read the mode string.
         */
        @JvmField
        val EXTRA_MODE = Strings.decrypt("")

        /**
         * Each start helper builds an explicit intent to this activity with a fixed mode value
         * plus that entry point's extras; readIntentExtras turns missing strings into empty ones
         * and missing ints into -1.
         */
        fun startWithContent(context: Context, id: String, code: String) {
            val intent = Intent(context, WidgetDetailAct::class.java)
            intent.putExtra(Strings.decrypt(""), Strings.decrypt(""))
            intent.putExtra(Strings.decrypt(""), id)
            intent.putExtra(Strings.decrypt(""), code)
            context.startActivity(intent)
        }

        /**
         * Passes only the entity's id, with no code extra.
         */
        fun startWithWidget(context: Context, sg: ExecEntity) {
            val intent = Intent(context, WidgetDetailAct::class.java)
            intent.putExtra(Strings.decrypt(""), Strings.decrypt(""))
            intent.putExtra(Strings.decrypt(""), sg.id)
            context.startActivity(intent)
        }

        /**
         * A null widgetCode on the bean is sent as an empty string, so this extra is never null; s
         * goes under its own key.
         */
        fun startWithWidgetInfo(context: Context, s: String, bean: WidgetInfoBean) {
            val intent = Intent(context, WidgetDetailAct::class.java)
            intent.putExtra(Strings.decrypt(""), Strings.decrypt(""))
            intent.putExtra(Strings.decrypt(""), bean.widgetCode ?: "")
            intent.putExtra(Strings.decrypt(""), s)
            context.startActivity(intent)
        }

        /**
         * Also puts a boolean extra set to true next to the code.
         */
        fun startWithCode(context: Context, widgetCode: String) {
            val intent = Intent(context, WidgetDetailAct::class.java)
            intent.putExtra(Strings.decrypt(""), Strings.decrypt(""))
            intent.putExtra(Strings.decrypt(""), widgetCode)
            intent.putExtra(Strings.decrypt(""), true)
            context.startActivity(intent)
        }

        /**
         * Returns the intent instead of starting it; FLAG_ACTIVITY_NEW_TASK lets the caller start
         * it from a Context that is not an activity. requestCode only travels as an extra.
         */
        fun createIntent(context: Context, requestCode: Int, sg: ExecEntity): Intent {
            val intent = Intent(context, WidgetDetailAct::class.java)
            intent.putExtra(Strings.decrypt(""), Strings.decrypt(""))
            intent.putExtra(Strings.decrypt(""), sg.id)
            intent.putExtra(Strings.decrypt(""), requestCode)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        /**
         * Accessors for the shared unlock info; applyUnlockInfo lets outside code replace or clear
         * the value that the tracking calls in this class read.
         */
        fun getUnlockInfo(): UnlockInfo? = unlockInfo

        fun applyUnlockInfo(flSelected: UnlockInfo?) {
            unlockInfo = flSelected
        }
    }

    /**
     * Empty until readIntentExtras runs.
     */
    private var mode: String = ""
    // Bundle data
    private var widgetCode: String = ""
    /**
     * -1 means the extra was absent: applyIntentSelection loads in add mode only when providerId
     * is not -1, and notifyWidgetDataChanged needs providerId and providerType both set.
     */
    private var providerId: Int = -1
    private var providerType: Int = -1
    private var extraContent: String = ""
    private var extraTitle: String = ""
    /**
     * Only changes the label resolveTitle builds in save mode.
     */
    private var showTips: Boolean = false
    // Widget list
    var widgetList = ArrayList<AbstractWidgetConfigPage>()
    /**
     * Index into widgetList of the page the gallery last settled on, -1 until a scroll settles;
     * the methods that index widgetList with it check the range first and do nothing when it is
     * out of range.
     */
    private var currentPosition = -1
    // Adapter
    private val listAdapter by lazy { WidgetDetailListAdapter() }
    /**
     * Created on first use with this activity registered as its DetailCallback, so the first
     * access also wires up the callbacks.
     */
    private val presenter by lazy {
        WidgetCategoryPresenter().also { it.setDetailCallback(this) }
    }

    /**
     * Main-looper handler, used here only to post and cancel the pin timeout.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs 5000 ms after a pin request unless onMessageEvent or onDestroy removes it first: it
     * stops the button spinner, may post the unlock event, then closes the activity. Being lazy
     * keeps a single instance, so removeCallbacks matches the posted Runnable.
     */
    private val pinOverTimeRunnable by lazy {
        Runnable {
            findViewById<AddWidgetButton>(R.id.abAddToDesktop).hideLoading()
            if (mode == Strings.decrypt("")) {
                postUnlockEvent()
            }
            finish()
        }
    }

    /**
     * Builds the source label attached to tracking events; returns empty when no page is selected,
     * even if s is given. A non-empty s replaces the current page's code in the comparison, which
     * lets reportPageChange label neighbouring pages. In save mode the checks run in order: a code
     * different from widgetCode, then extraTitle, then showTips, then extraContent. In add mode
     * only whether providerType was given matters.
     */
    fun resolveTitle(s: String = ""): String {
        if (currentPosition < 0 || currentPosition >= widgetList.size) {
            return ""
        }
        val fl = widgetList[currentPosition]
        val title = if (s.isEmpty()) fl.dataSource.code else s
        return if (mode == MODE_SAVE) {
            // Example: widgetCode A and a neighbour page with code B give title B, which differs
            // from A, so the label ends in A, the code the screen was opened with, not B.
            if (title != widgetCode) {
                Strings.decrypt("") + widgetCode
            } else if (extraTitle.isNotEmpty()) {
                Strings.decrypt("") + extraTitle
            } else {
                if (showTips) {
                    Strings.decrypt("")
                } else {
                    Strings.decrypt("") + extraContent
                }
            }
        } else if (mode == MODE_ADD) {
            if (providerType != -1) {
                Strings.decrypt("")
            } else {
                Strings.decrypt("")
            }
        } else {
            ""
        }
    }

    // ---- EventBus ----

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEffectPreview(v: EffectPreviewEvent) {
        // Plays the named effect over the effectsPreview view; ThreadMode.MAIN keeps the view work
        // on the UI thread.
        DesktopAudioOverlay.playEffectOnView(this, findViewById(R.id.effectsPreview), v.effectName)
    }

    /**
     * Pin confirmation: it cancels the pending timeout first so pinOverTimeRunnable cannot later
     * close the screen or post the unlock event, stops the spinner, tracks the pin and closes the
     * activity only in save mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(h: WidgetPinEvent) {
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        findViewById<AddWidgetButton>(R.id.abAddToDesktop).hideLoading()
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
                source = resolveTitle(""),
                widgetCode = getUnlockInfo()?.currentWidgetCode ?: ""
            )
        )
        if (mode == MODE_SAVE) {
            finish()
        }
    }

    // ---- Lifecycle ----

    override fun onBackPressed() {
        // Back exits at once only when the config panel reports no unsaved change; otherwise it
        // tracks the attempt and asks in a dialog.
        val configLayout = findViewById<WidgetDetailConfigLayout>(R.id.configContainer)
        if (!configLayout.isChange) {
            super.onBackPressed()
            return
        }

        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
                source = resolveTitle(""),
                widgetCode = getUnlockInfo()?.currentWidgetCode ?: ""
            )
        )

        // The dialog callback gets a button index: 0 only tracks and keeps the screen open, 1
        // tracks and finishes, and any other index does nothing.
        DialogHelper.Builder(this)
            .setDialog(
                CustomDialog(this, Strings.decrypt(""), "",
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    object : Callback2<Int> {
                        override fun call(buttonType: Int) {
                            when (buttonType) {
                                0 -> {
                                    EventTracker3.track(
                                        Strings.decrypt(""),
                                        EventTracker3.buildParams(
                                            Strings.decrypt(""), Strings.decrypt(""),
                                            Strings.decrypt(""), Strings.decrypt(""),
                                            source = resolveTitle(""),
                                            widgetCode = getUnlockInfo()?.currentWidgetCode ?: ""
                                        )
                                    )
                                }
                                1 -> {
                                    EventTracker3.track(
                                        Strings.decrypt(""),
                                        EventTracker3.buildParams(
                                            Strings.decrypt(""), Strings.decrypt(""),
                                            Strings.decrypt(""), Strings.decrypt(""),
                                            source = resolveTitle(""),
                                            widgetCode = getUnlockInfo()?.currentWidgetCode ?: ""
                                        )
                                    )
                                    finish()
                                }
                            }
                        }
                    })
            ).show()
    }

    /**
     * Wires clicks and the page-settle listener; the save and pin buttons accept one click per 800
     * ms, so a double tap cannot send two presenter requests.
     */
    override fun initListener() {
        super.initListener()
        val activity = this

        // The close button goes through onBackPressed, so the unsaved-change dialog applies to it
        // too.
        findViewById<ImageView>(R.id.close).setOnClickListener { view -> onCloseClick(activity, view) }
        findViewById<TextView>(R.id.tvGuide).setOnClickListener { view -> onGuideClick(activity, view) }
        ClickUtils.applySingleDebouncing(findViewById<AddWidgetButton>(R.id.abSaveToMyWidget), 800) { view -> onSaveToMyWidgetClick(activity, view) }
        ClickUtils.applySingleDebouncing(findViewById<AddWidgetButton>(R.id.abAddToDesktop), 800) { view -> onAddToDesktopClick(activity, view) }

        // Acts only when scrolling goes idle, after PagerSnapHelper has snapped a page into place,
        // so positions passed during a fling are ignored.
        findViewById<RecyclerView>(R.id.rcvList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = findViewById<RecyclerView>(R.id.rcvList).layoutManager as LinearLayoutManager
                    // -1 means no item is fully visible, and the event is dropped.
                    val pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (pos == -1) return
                    // Settling again on the same page does nothing, so the page-change tracking is
                    // not repeated.
                    if (currentPosition != pos) {
                        indexAdapter?.setSelectedPosition(pos)
                        // Switch config layout
                        val fl = listAdapter.data[pos]
                        // Points the config panel at the new page's provider.
                        bindConfigLayout(fl)
                        findViewById<TextView>(R.id.tvTitle).text = fl.dataSource.name
                        val tipsText = fl.getTitleText()
                        // An empty title text hides the tips line instead of showing a blank one.
                        if (tipsText.isEmpty()) {
                            findViewById<TextView>(R.id.tvTips).visibility = View.GONE
                        } else {
                            findViewById<TextView>(R.id.tvTips).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvTips).text = tipsText
                        }
                        // Must be set before loadUnlockInfo, reportPageChange and resolveTitle
                        // run, because each of them reads the page at currentPosition.
                        currentPosition = pos
                        loadUnlockInfo()
                        reportPageChange()
                        updateButtonIcons(fl.dataSource)
                    }
                }
            }
        })
    }

    /**
     * Starts loading for the launching intent; with no intent nothing is loaded.
     */
    override fun initSelection() {
        super.initSelection()
        val it: Intent? = getIntent()
        if (it == null) return
        applyIntentSelection(it)
    }

    /**
     * Relies on readIntentExtras having set mode, providerId and widgetCode. Add mode loads by
     * provider id and save mode by widget code; an absent value (-1 or empty) or any other mode
     * loads nothing and the gallery stays empty.
     */
    private fun applyIntentSelection(it: Intent) {
        if (mode == MODE_ADD) {
            providerId.let {
                if (it != -1) {
                    openWidgetAt(it)
                }
            }
        } else if (mode == MODE_SAVE) {
            widgetCode.also {
                if (it.isNotEmpty()) {
                    saveWidget(it)
                }
            }
        }
    }

    /**
     * Clears the shared unlock info, cancels a pending pin timeout so it cannot run finish after
     * destruction, and unregisters from EventBus to match the registration in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearUnlockInfo()
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reuses this instance for a new request: it empties the gallery, rereads every extra (which
     * also resets currentPosition to -1) and loads again. The opening event from initData is not
     * sent again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val it = intent ?: return
        listAdapter.setNewData(ArrayList())
        readIntentExtras(it)
        applyIntentSelection(it)
    }

    /**
     * Registers with EventBus before the intent check, so the unregister in onDestroy always has a
     * matching registration.
     */
    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)

        val it = intent ?: return

        readIntentExtras(it)

        // Opening event; its last value depends on WidgetUtils.canPinWidget.
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                "",
                Strings.decrypt(""),
                Strings.decrypt(if (WidgetUtils.canPinWidget()) "" else "")
            )
        )
    }

    /**
     * Copies extras into fields and resets currentPosition, so the next settle counts as a page
     * change even on page 0. It then sets up the buttons from mode and canPinWidget.
     */
    private fun readIntentExtras(it: Intent) {
        mode = it.getStringExtra(EXTRA_MODE)?:""
        widgetCode = it.getStringExtra(Strings.decrypt(""))?:""
        providerId = it.getIntExtra(Strings.decrypt(""), -1)
        providerType = it.getIntExtra(Strings.decrypt(""), -1)
        extraContent = it.getStringExtra(Strings.decrypt(""))?:""
        extraTitle = it.getStringExtra(Strings.decrypt(""))?:""
        showTips = it.getBooleanExtra(Strings.decrypt(""), false)
        currentPosition = -1

        // The pin button is hidden in add mode or when canPinWidget is false.
        findViewById<AddWidgetButton>(R.id.abAddToDesktop).setVisibility(
            if (mode == MODE_ADD || !WidgetUtils.canPinWidget()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        )

        // Same condition as above: when the pin button is hidden, the save button takes the other
        // background.
        findViewById<AddWidgetButton>(R.id.abSaveToMyWidget).setBackgroundResource(
            if (mode == MODE_ADD || !WidgetUtils.canPinWidget()) {
                R.drawable.bg_common_button_c24
            } else {
                R.drawable.bg_black_c24
            }
        )
        // The save button's label depends only on the mode.
        if (mode == MODE_ADD) {
            findViewById<AddWidgetButton>(R.id.abSaveToMyWidget).setText(Strings.decrypt(""))
        } else {
            findViewById<AddWidgetButton>(R.id.abSaveToMyWidget).setText(Strings.decrypt(""))
        }
    }

    /**
     * Only dismisses the progress indicator; the code is not used and the gallery is left as it
     * was.
     */
    override fun onLoadFailed(code: Int) {
        AppUserManager.dismissProgress(this)
    }

    /**
     * Outcome of a presenter save or pin request. actionType 0 tracks, toasts, may post
     * GuideSource and AdCategory, then closes the screen. Any other value asks the system to pin
     * the widget and waits for a WidgetPinEvent or the timeout instead of closing.
     */
    override fun onWidgetActionResult(sg: ExecEntity, actionType: Int) {
        if (actionType == 0) {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""), Strings.decrypt(""), "", Strings.decrypt(""), Strings.decrypt(""),
                    getUnlockInfo()?.unlockWay ?: "",
                    source = resolveTitle(""),
                    widgetCode = sg.code
                )
            )
            ToastUtils.showShort(Strings.decrypt(""))
            if (!WidgetUtils.canPinWidget() && mode == MODE_SAVE) {
                postUnlockEvent()
            }
            // AdCategory is posted in every add-mode case, but in save mode only when extraTitle
            // was given.
            if (mode == MODE_ADD) {
                EventBus.getDefault().post(AdCategory(sg.category))
            } else if (mode == MODE_SAVE && extraTitle.isNotEmpty()) {
                EventBus.getDefault().post(AdCategory(sg.category))
            }
            finish()
        } else {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""), Strings.decrypt(""), "", Strings.decrypt(""), Strings.decrypt(""),
                    getUnlockInfo()?.unlockWay ?: "",
                    source = resolveTitle(""),
                    widgetCode = sg.code
                )
            )
            ToastUtils.showShort(Strings.decrypt(""))
            // Cleared before the pin request, so a back press while waiting exits without the
            // discard dialog.
            findViewById<WidgetDetailConfigLayout>(R.id.configContainer).isChange = false
            NewAppWidgetManager.requestPinWidget(this, sg)
            // If no WidgetPinEvent arrives within 5000 ms, pinOverTimeRunnable hides the spinner
            // and closes the activity.
            mainHandler.postDelayed(pinOverTimeRunnable, 5000)
            if (mode == MODE_SAVE && extraTitle.isNotEmpty()) {
                EventBus.getDefault().post(AdCategory(sg.category))
            }
        }
    }

    /**
     * PagerSnapHelper makes each fling settle on one page, which the idle-scroll listener relies
     * on. That listener casts this layout manager to LinearLayoutManager, so GalleryLayoutManager
     * has to remain one.
     */
    override fun initView() {
        super.initView()
        val rcvList = findViewById<RecyclerView>(R.id.rcvList)

        val galleryLayoutManager = GalleryLayoutManager(this, 0, false)
        rcvList.setLayoutManager(galleryLayoutManager)

        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(rcvList)

        rcvList.setAdapter(listAdapter)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_widget_detail_new
    }

    /**
     * Handles an action from the config panel for the current page. Type 0 saves: quick-start
     * providers store their icons, applyConfig produces the entity, and the presenter gets
     * refreshWidgetDetail in add mode or loadWidgetWithType with 0 in save mode. Type 1 pins, only
     * in save mode, and shows the pin button spinner. Every path that calls the presenter ends
     * with commitConfig; other types or modes do nothing.
     */
    override fun onConfigAction(type: Int) {
        if (currentPosition < 0 || currentPosition >= widgetList.size) {
            return
        }
        val fl = widgetList[currentPosition]
        if (type == 0) {
            if (mode == MODE_ADD) {
                // Only the two quick-start provider types persist icons here; other providers skip
                // this step.
                if (fl is QuickStartBarEditProvider) {
                    fl.saveIconOnSaveMyWidget()
                }
                if (fl is QuickStartGridProvider) {
                    fl.saveWidgetIcons()
                }
                val sg = fl.applyConfig()
                presenter.refreshWidgetDetail(sg)
                findViewById<WidgetDetailConfigLayout>(R.id.configContainer).commitConfig()
            } else if (mode == MODE_SAVE) {
                if (fl is QuickStartBarEditProvider) {
                    fl.saveIconOnSaveMyWidget()
                }
                if (fl is QuickStartGridProvider) {
                    fl.saveWidgetIcons()
                }
                val sg = fl.applyConfig()
                presenter.loadWidgetWithType(sg, 0)
                findViewById<WidgetDetailConfigLayout>(R.id.configContainer).commitConfig()
            }
        } else if (type == 1) {
            if (mode == MODE_SAVE) {
                val sg = fl.applyConfig()
                if (fl is QuickStartBarEditProvider) {
                    fl.saveIconOnSaveMyWidget()
                }
                if (fl is QuickStartGridProvider) {
                    fl.saveWidgetIcons()
                }
                presenter.loadWidgetWithType(sg, 1)
                // The spinner is stopped later by onMessageEvent or by the pin timeout.
                findViewById<AddWidgetButton>(R.id.abAddToDesktop).showLoading()
                findViewById<WidgetDetailConfigLayout>(R.id.configContainer).commitConfig()
            }
        }
    }

    private fun onCloseClick(activity: WidgetDetailAct, view: View) {
        activity.onBackPressed()
    }

    /**
     * Ignores taps before a page is selected; otherwise tracks with the current unlock way and
     * hands the entity to the presenter with from = 1, while the save button below uses from = 0.
     */
    private fun onAddToDesktopClick(activity: WidgetDetailAct, view: View) {
        if (activity.currentPosition < 0 || activity.currentPosition >= activity.widgetList.size) {
            return
        }
        val fl = activity.widgetList[activity.currentPosition]
        val event = getUnlockInfo()
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
                unlockWay = event?.unlockWay ?: "",
                source = activity.resolveTitle(""),
                widgetCode = fl.dataSource.code
            )
        )
        activity.presenter.handleWidgetClick(activity, fl.dataSource, from = 1)
    }

    private fun onSaveToMyWidgetClick(activity: WidgetDetailAct, view: View) {
        if (activity.currentPosition < 0 || activity.currentPosition >= activity.widgetList.size) {
            return
        }
        val fl = activity.widgetList[activity.currentPosition]
        val event = getUnlockInfo()
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
                unlockWay = event?.unlockWay ?: "",
                source = activity.resolveTitle(""),
                widgetCode = fl.dataSource.code
            )
        )
        activity.presenter.handleWidgetClick(activity, fl.dataSource, from = 0)
    }

    private fun onGuideClick(activity: WidgetDetailAct, view: View) {
        CourseLauncher.showCourseForDevice(activity)
    }

    /**
     * Starts a load by widget code; the result comes back through a DetailCallback method.
     */
    private fun saveWidget(initId: String) {
        AppUserManager.refreshSettings(activity = this)
        presenter.loadWidgetDetailInfo(initId)
    }

    /**
     * Works only in add mode: the gallery becomes a single page built from the entity, or stays
     * empty when the factory returns null. In other modes it only dismisses progress. The scroll
     * is posted to rcvList so it runs after the new data is handled, then the home-screen widget
     * named by providerType and providerId is told about the data.
     */
    override fun onWidgetDetailLoaded(sg: ExecEntity) {
        AppUserManager.dismissProgress(this)
        if (mode == MODE_ADD) {
            widgetList.clear()
            val fl = WidgetViewFactory.createEditProvider(sg)
            if (fl != null) {
                fl.widgetScene = WidgetProviderScene.WIDGET_DETAIL
                widgetList.add(fl)
            }
            listAdapter.setNewData(widgetList)
            val rcvIndexList = findViewById<RecyclerView>(R.id.rcvIndexList)
            indexAdapter = IndexAdapter.setup(this, rcvIndexList, widgetList.size)
            findViewById<RecyclerView>(R.id.rcvList)?.post {
                scrollListToStart(this)
            }
            notifyWidgetDataChanged(sg.code)
        }
    }

    /**
     * Rebuilds the gallery from all beans, skipping any that yield no edit provider, then scrolls
     * to the page whose code matches widgetCode; unlike onWidgetDetailLoaded it acts in every
     * mode.
     */
    override fun onWidgetsLoaded(list: List<WidgetInfoBean>) {
        AppUserManager.dismissProgress(this)
        widgetList.clear()
        list.forEach { itemBean ->
            val sgResp = itemBean.toMyAppWidgetPo()
            val fl = WidgetViewFactory.createEditProvider(sgResp)
            if (fl != null) {
                fl.widgetScene = WidgetProviderScene.WIDGET_DETAIL
                widgetList.add(fl)
            }
        }
        listAdapter.setNewData(widgetList)
        val rcvIndexList = findViewById<RecyclerView>(R.id.rcvIndexList)
        indexAdapter = IndexAdapter.setup(this, rcvIndexList, widgetList.size)
        findViewById<RecyclerView>(R.id.rcvList).post {
            scrollToSelectedWidget(this)
        }
    }

    private fun notifyWidgetDataChanged(s: String) {
        // Only in add mode, and only when both providerType and providerId came with the intent.
        if (mode == MODE_ADD && providerType != -1 && providerId != -1) {
            NewAppWidgetManager.onWidgetDataChanged(this, s, providerType, providerId)
        }
    }

    /**
     * Starts a load by provider id.
     */
    private fun openWidgetAt(initId: Int) {
        AppUserManager.refreshSettings(activity = this)
        presenter.loadWidgetDetail(initId)
    }

    private fun bindConfigLayout(fl: AbstractWidgetConfigPage) {
        findViewById<WidgetDetailConfigLayout>(R.id.configContainer).bindProvider(fl)
    }

    /**
     * Replaces the shared UnlockInfo with one for the current page. The unlock way is chosen in
     * order: any vip or vipStatus 2 first, then vipStatus 0 split on
     * NewAppWidgetManager.isAvailable, then vipStatus 1. Example: a user without vip on a page
     * with vipStatus 3 matches no branch, so unlockWay stays empty.
     */
    private fun loadUnlockInfo() {
        if (currentPosition < 0 || currentPosition >= widgetList.size) {
            return
        }
        val fl = widgetList[currentPosition]
        val event = UnlockInfo()
        // A weak reference, so the companion field does not stop this activity from being garbage
        // collected.
        event.weakAct = WeakReference(this)
        val vipStatus = fl.dataSource.vipStatus
        if (AppUserManager.hasAnyVip() || vipStatus == 2) {
            event.unlockWay = Strings.decrypt("")
        } else if (vipStatus == 0) {
            if (!NewAppWidgetManager.isAvailable()) {
                event.unlockWay = Strings.decrypt("")
            } else {
                event.unlockWay = Strings.decrypt("")
            }
        } else if (vipStatus == 1) {
            event.unlockWay = Strings.decrypt("")
        }
        event.currentWidgetCode = fl.dataSource.code
        unlockInfo = event
    }

    private fun clearUnlockInfo() {
        unlockInfo = null
    }

    /**
     * Broadcasts GuideSource with the current source label and the stored widget code, or an empty
     * code when no unlock info exists.
     */
    private fun postUnlockEvent() {
        EventBus.getDefault().post(GuideSource(resolveTitle(""), unlockInfo?.currentWidgetCode ?: ""))
    }

    /**
     * Tracks the newly settled page and, when present, the pages on either side; neighbours reuse
     * the current unlock way but get a label built from their own code. Without unlock info
     * nothing is sent, so loadUnlockInfo must run first. Example: with three pages and
     * currentPosition 0, only page 0 and page 1 are reported.
     */
    private fun reportPageChange() {
        val it = unlockInfo ?: return
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
                unlockWay = it.unlockWay,
                source = resolveTitle(""),
                widgetCode = it.currentWidgetCode
            )
        )
        if (currentPosition > 0) {
            val fl = widgetList[currentPosition - 1]
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
                    it.unlockWay,
                    source = resolveTitle(fl.dataSource.code),
                    widgetCode = fl.dataSource.code
                )
            )
        }
        if (currentPosition < widgetList.size - 1) {
            val fl = widgetList[currentPosition + 1]
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
                    it.unlockWay,
                    source = resolveTitle(fl.dataSource.code),
                    widgetCode = fl.dataSource.code
                )
            )
        }
    }

    /**
     * Puts the same badge on both buttons: the play icon when NewAppWidgetManager.isAvailable,
     * vipStatus is 0 and the user has no vip; otherwise the vip icon when vipStatus is 1 and
     * isAdEnabled is false; otherwise both icons are hidden.
     */
    private fun updateButtonIcons(sg: ExecEntity) {
        if (NewAppWidgetManager.isAvailable()
            && sg.vipStatus == 0
            && !AppUserManager.hasAnyVip()
        ) {
            findViewById<AddWidgetButton>(R.id.abAddToDesktop).setIconVisible(View.VISIBLE)
            findViewById<AddWidgetButton>(R.id.abAddToDesktop).setIcon(R.mipmap.icon_play_widget_detail)
            findViewById<AddWidgetButton>(R.id.abSaveToMyWidget).setIconVisible(View.VISIBLE)
            findViewById<AddWidgetButton>(R.id.abSaveToMyWidget).setIcon(R.mipmap.icon_play_widget_detail)
        } else if (sg.vipStatus == 1
            && !AppUserManager.isAdEnabled()
        ) {
            findViewById<AddWidgetButton>(R.id.abAddToDesktop).setIconVisible(View.VISIBLE)
            findViewById<AddWidgetButton>(R.id.abAddToDesktop).setIcon(R.mipmap.icon_vip_widget_detail)
            findViewById<AddWidgetButton>(R.id.abSaveToMyWidget).setIconVisible(View.VISIBLE)
            findViewById<AddWidgetButton>(R.id.abSaveToMyWidget).setIcon(R.mipmap.icon_vip_widget_detail)
        } else {
            // No icon currently
            findViewById<AddWidgetButton>(R.id.abAddToDesktop).setIconVisible(View.GONE)
            findViewById<AddWidgetButton>(R.id.abSaveToMyWidget).setIconVisible(View.GONE)
        }
    }

    /**
     * Picks the first page whose code equals widgetCode, or page 0 when none matches; example:
     * codes X, Y, Z with widgetCode Y give position 1. The smooth scroll lets the idle listener do
     * the selection work.
     */
    private fun scrollToSelectedWidget(activity: WidgetDetailAct) {
        var pos = -1
        for (i in activity.widgetList.indices) {
            val widgetItem = activity.widgetList[i]
            if (widgetItem.dataSource.code == activity.widgetCode) {
                pos = i
                break
            }
        }

        if (pos < 0) {
            pos = 0
        }
        activity.findViewById<RecyclerView>(R.id.rcvList).smoothScrollToPosition(pos)
    }

    /**
     * Used after the single-page load in add mode.
     */
    private fun scrollListToStart(activity: WidgetDetailAct) {
        activity.findViewById<RecyclerView>(R.id.rcvList).smoothScrollToPosition(0)
    }

    /**
     * Per-page state shared through the companion field: the page's widget code, the unlock way
     * chosen by loadUnlockInfo, and a weak link to the activity that built it.
     */
    data class UnlockInfo(
        var currentWidgetCode: String = "",
        var unlockWay: String = "",
        var weakAct: WeakReference<WidgetDetailAct>? = null
    )
}
