/*
 * Shows the detail page for one widget and lets the user add it to the home screen, optionally
 * setting its background as wallpaper. loadData shows the loading view and asks widgetPresenter
 * for the widget by widgetType. onWidgetInfoLoaded stores widgetInfo, draws the background and
 * detail view, and starts a weather lookup for two widget codes. A debounced apply tap hands
 * widgetInfo to myWidgetPresenter, whose onWidgetResult either binds to an intent-supplied widget
 * id or requests a pin. The pin path waits up to five seconds for a WidgetPinEvent on EventBus
 * before showing a guide dialog. widgetInfo stays null until loading succeeds, so handlers that
 * need it return early or fall back to empty codes.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.WidgetDetailLocationHelper
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.custom.detail.SuperWidgetDetailView
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import com.dalritro.pipi.wallpaper.widget_new.dialog.SuperWidgetGuideDialog

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.ExecEntity
import unnamed.AppUserManager
import unnamed.FileStorage
import unnamed.ImageLoader
import unnamed.SingleWidgetCallback
import unnamed.StateListener
import unnamed.Strings
import unnamed.WidgetBoundEvent
import unnamed.WidgetCategoryPresenter
import unnamed.WidgetDetailPresenter
import unnamed.WidgetPinEvent
import unnamed.WidgetUtils
import unnamed.WidgetViewFactory

/**
 * WidgetInfoCallback receives load outcomes through onWidgetInfoLoaded and onError, and
 * SingleWidgetCallback receives onWidgetResult and onWidgetAction from myWidgetPresenter.
 */
class SuperWidgetDetailAct : BaseWidgetActivity(), SingleWidgetCallback, WidgetDetailPresenter.WidgetInfoCallback {
    /**
     * Lazy, so attaching this activity as the callback happens on first use in loadData.
     */
    private val widgetPresenter: WidgetDetailPresenter by lazy {
        WidgetDetailPresenter().attach(this@SuperWidgetDetailAct)
    }
    private val myWidgetPresenter: WidgetCategoryPresenter by lazy {
        // Registers this activity as the single-widget callback, so the presenter's results come
        // back into onWidgetResult and onWidgetAction.
        WidgetCategoryPresenter().apply { setSingleWidgetCallback(this@SuperWidgetDetailAct) }
    }
    /**
     * Null until onWidgetInfoLoaded runs, and stays null after onError; the apply tap, download
     * and VIP label all check it.
     */
    private var widgetInfo: WidgetInfoBean? = null
    private var widgetView: SuperWidgetDetailView? = null

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Timeout fallback for a pin request: stops the button spinner and shows the guide dialog.
     * Being one lazy instance lets removeCallbacks in onMessageEvent and onDestroy cancel exactly
     * what onWidgetResult posted.
     */
    private val pinOverTimeRunnable by lazy {
        Runnable {
            findViewById<AddWidgetButton>(R.id.abApply).hideLoading()
            showWidgetGuideDialog()
        }
    }

    private val widgetDetailLocationHelper: WidgetDetailLocationHelper by lazy {
        WidgetDetailLocationHelper(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_super_widget_detail
    }

    companion object {
        fun startById(context: Context, id: String) {
            context.startActivity(Intent(context, SuperWidgetDetailAct::class.java).apply {
                putExtra(Strings.decode(""), id)
                putExtra(Strings.decode(""), Strings.decode(""))
            })
        }

        fun start(context: Context, widgetCode: String) {
            context.startActivity(Intent(context, SuperWidgetDetailAct::class.java).apply {
                putExtra(Strings.decode(""), widgetCode)
                putExtra(Strings.decode(""), Strings.decode(""))
            })
        }

        /**
         * Only this starter stores an Int extra; onWidgetResult reads an Int extra and treats 0,
         * the default when it is absent, as no id.
         */
        fun startWithId(context: Context, id: Int, source: String) {
            context.startActivity(Intent(context, SuperWidgetDetailAct::class.java).apply {
                putExtra(Strings.decode(""), source)
                putExtra(Strings.decode(""), id)
                putExtra(Strings.decode(""), Strings.decode(""))
            })
        }

        fun startWithExtra(context: Context, widgetCode: String, source: String) {
            context.startActivity(Intent(context, SuperWidgetDetailAct::class.java).apply {
                putExtra(Strings.decode(""), source)
                putExtra(Strings.decode(""), widgetCode)
                putExtra(Strings.decode(""), Strings.decode(""))
            })
        }
    }

    override fun initView() {
        super.initView()

        // Logs a page event carrying the VIP label, category and widgetType; at this point
        // widgetInfo is usually still null, so getVipHint returns empty.
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                page = Strings.decode(""),
                module = Strings.decode(""),
                action = Strings.decode(""),
                event = Strings.decode(""),
                state = getVipHint(),
                type = getWidgetCategory(),
                code = widgetType
            )
        )
        // Logs whether the device supports pinning, using WidgetUtils.canPinWidget.
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                page = Strings.decode(""),
                module = Strings.decode(""),
                action = "",
                event = Strings.decode(""),
                state = Strings.decode(if (WidgetUtils.canPinWidget()) "" else "")
            )
        )

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildParams(
                    page = Strings.decode(""),
                    module = Strings.decode(""),
                    action = Strings.decode(""),
                    event = Strings.decode(""),
                    extra = widgetInfo?.widgetCode.orEmpty(),
                    source = Strings.decode("")
                )
            )

            finish()
        }

        // 800 ms single debouncing keeps a double tap from starting two add flows; taps before
        // loading finishes return without doing anything.
        ClickUtils.applySingleDebouncing(findViewById<AddWidgetButton>(R.id.abApply), 800L) {
            val widgetBean = widgetInfo ?: return@applySingleDebouncing
            val vipName = getVipHint()

            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildParams(
                    page = Strings.decode(""),
                    module = Strings.decode(""),
                    action = Strings.decode(""),
                    event = Strings.decode(""),
                    state = vipName,
                    type = getWidgetCategory(),
                    source = Strings.decode(""),
                    code = widgetBean.widgetCode.orEmpty()
                )
            )

            // The result does not come back here; the presenter reports it later through the
            // callbacks registered on myWidgetPresenter.
            myWidgetPresenter.handleWidgetClick(
                activity = this,
                widget = widgetBean,
                from = 2
            )
        }
    }

    override fun loadData() {
        super.loadData()
        // The loading view stays visible until either onWidgetInfoLoaded or onError hides it.
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        widgetPresenter.load(widgetType)
    }

    override fun onWidgetInfoLoaded(widgetInfo: WidgetInfoBean) {
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        this.widgetInfo = widgetInfo

        ImageLoader.with(this)
            .load(widgetInfo.widgetBackgroundUrl.orEmpty())
            .into(findViewById<ImageView>(R.id.bg))
        // If the factory returns null, the container stays empty and no location request is made.
        widgetView = WidgetViewFactory.createDetailView(this, widgetInfo)
        widgetView?.let {
            findViewById<FrameLayout>(R.id.widgetContainer).addView(it)

            // Requested only after the view is attached, because the location callback calls
            // widgetView.fetchWeather.
            observeLocation()
        }

        // vip图标设置
        val btPply = findViewById<AddWidgetButton>(R.id.abApply)
        updateVipIcon(widgetInfo, btPply)
    }

    private fun observeLocation() {
        val code = widgetInfo?.widgetCode
        // Only these two widget codes request location.
        if (code == WidgetType.Super_Smart_Purple_46.code || code == WidgetType.Super_Simple_MoonNight_46.code) {
            widgetDetailLocationHelper.requestLocation({ locationBean ->
                widgetView?.fetchWeather(locationBean)
            }, { id ->
            })
        }
    }

    /**
     * 下载壁纸
     */
    private fun downloadBackground() {
        // Nothing to download before loading succeeds; a missing code becomes an empty string for
        // the storage path.
        val widgetBean = widgetInfo ?: return
        val widgetCode = widgetBean.widgetCode
        val path = FileStorage.getWidgetPath(this, widgetCode.orEmpty())

        DownloadHelper.download(
            widgetBean.widgetBackgroundUrl.orEmpty(),
            path,
            object : StateListener<String> {
                // Success path: closes the progress indicator, then applies the wallpaper only if
                // the file really exists, with a distinct toast for applied, failed and missing
                // file.
                override fun onValue(path: String) {
                    AppUserManager.dismissProgress(this@SuperWidgetDetailAct)

                    val file = File(path)

                    if (file.exists()) {
                        val item = WallPaperBean().apply {
                            localPathBean = LocalPathBean(path)
                        }

                        // The path is read back from the LocalPathBean just built, so it equals
                        // the downloaded path.
                        val result = WallPaperModuleHelper.applyWallpaperFromSource(
                            this@SuperWidgetDetailAct,
                            item.localPathBean?.path.orEmpty()
                        )

                        if (result) {
                            ToastUtils.showShort(Strings.decode(""))
                        } else {
                            ToastUtils.showShort(Strings.decode(""))
                        }
                    } else {
                        ToastUtils.showShort(Strings.decode(""))
                    }
                }

                // A cleared download counts as a failure: the progress indicator is closed and a
                // toast is shown.
                override fun onCleared() {
                    AppUserManager.dismissProgress(this@SuperWidgetDetailAct)

                    ToastUtils.showShort(Strings.decode(""))
                }

                override fun onRange(start: Int, end: Int) {

                }
            }
        )
    }

    /**
     * The title decides between binding to an existing widget id and pinning a new widget.
     */
    override fun onWidgetResult(widget: ExecEntity) {
        if (title == Strings.decode("")) {
            // The default 0 means no id was passed; in that case nothing is bound and the activity
            // stays open.
            val id = intent.getIntExtra(Strings.decode(""), 0)

            if (id != 0) {
                NewAppWidgetManager.bindWidget(this, widget, id)

                ToastUtils.showShort(Strings.decode(""))
                EventBus.getDefault().post(WidgetBoundEvent(id))
                finish()
            }
        } else {
            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildParams(
                    page = Strings.decode(""),
                    module = Strings.decode(""),
                    event = Strings.decode(""),
                    state = Strings.decode(""),
                    extra = getVipHint(),
                    type = getWidgetCategory(),
                    code = widgetInfo?.widgetCode.orEmpty()
                )
            )

            // When pinning is supported, the button shows loading and a 5000 ms timeout is armed,
            // which a WidgetPinEvent cancels. Otherwise the guide dialog opens at once.
            if (WidgetUtils.canPinWidget()) {
                findViewById<AddWidgetButton>(R.id.abApply).showLoading()
                NewAppWidgetManager.requestPinWidget(this, widget)
                mainHandler.postDelayed(pinOverTimeRunnable, 5000L)
            } else {
                showWidgetGuideDialog()
            }
        }

        // Runs after both branches, so the wallpaper choice is logged even when the bind branch
        // has already called finish().
        val wallpaper = if (findViewById<CheckBox>(R.id.cbWallpaper).isChecked) {
            Strings.decode("")
        } else {
            ""
        }
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                page = Strings.decode(""),
                module = Strings.decode(""),
                action = Strings.decode(""),
                event = Strings.decode(""),
                state = wallpaper,
                type = getWidgetCategory(),
                code = widgetInfo?.widgetCode.orEmpty()
            )
        )
        // 壁纸一键添加
        if (findViewById<CheckBox>(R.id.cbWallpaper).isChecked) {
            // Also runs after finish() in the bind branch, because finish does not leave this
            // method.
            downloadBackground()
        }
    }

    /**
     * Builds a label from the user's VIP state and vipStatus, checked in order. Any VIP or status
     * 2 comes first; status 0 splits on NewAppWidgetManager.isAvailable; status 1 has its own
     * label. Any other value, or no widgetInfo, gives empty. Example: a user without VIP, status
     * 0, isAvailable false gets the first label of the 0 branch.
     */
    private fun getVipHint(): String {
        val widgetBean = widgetInfo ?: return ""
        val vipStatus = widgetBean.vipStatus

        if (AppUserManager.hasAnyVip() || vipStatus == 2) {
            return Strings.decode("")
        } else if (vipStatus == 0) {
            return if (!NewAppWidgetManager.isAvailable()) {
                Strings.decode("")
            } else {
                Strings.decode("")
            }
        } else if (vipStatus == 1) {
            return Strings.decode("")
        }

        return ""
    }

    /**
     * Logs the dialog display, then shows SuperWidgetGuideDialog with the current category and
     * widget code.
     */
    private fun showWidgetGuideDialog() {
        val widgetCode = widgetInfo?.widgetCode.orEmpty()
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                page = Strings.decode(""),
                module = Strings.decode(""),
                action = Strings.decode(""),
                event = Strings.decode(""),
                type = getWidgetCategory(),
                code = widgetCode
            )
        )
        DialogHelper.Builder(this)
            .asCustom(SuperWidgetGuideDialog(this, getWidgetCategory(), widgetCode))
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels a pending pin timeout so it cannot touch this activity's views after it is
        // destroyed.
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        EventBus.getDefault().unregister(this)
    }

    override fun onInitialize() {
        super.onInitialize()
        // Registered here and unregistered in onDestroy; WidgetPinEvent is only received between
        // the two.
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread, so it may change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WidgetPinEvent) {
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                page = Strings.decode(""),
                module = Strings.decode(""),
                action = Strings.decode(""),
                event = Strings.decode(""),
                type = getWidgetCategory(),
                code = widgetInfo?.widgetCode.orEmpty()
            )
        )

        // Cancels the timeout first, so the guide dialog cannot appear after a successful pin.
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        findViewById<AddWidgetButton>(R.id.abApply).hideLoading()
        ToastUtils.showShort(Strings.decode(""))
        finish()
    }

    /**
     * Maps the activity title to a tracking category; the fourth case appends subtitle, and an
     * unmatched title yields an empty string.
     */
    fun getWidgetCategory(): String {
        return when (title) {
            Strings.decode("") -> Strings.decode("")
            Strings.decode("") -> Strings.decode("")
            Strings.decode("") -> Strings.decode("")
            Strings.decode("") -> Strings.decode("") + subtitle
            else -> ""
        }
    }

    /**
     * The status value is not used; any action reloads this widget through myWidgetPresenter as
     * converted by toMyAppWidgetPo, and does nothing before loading succeeds.
     */
    override fun onWidgetAction(status: Int) {
        val widgetBean = widgetInfo ?: return
        myWidgetPresenter.loadSingleWidget(widgetBean.toMyAppWidgetPo())
    }

    override fun onError(error: Int) {
        // Hides the loading view and shows a toast; the error code is not used and widgetInfo
        // stays null.
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        ToastUtils.showShort(Strings.decode(""))
    }
}
