/*
 * Lets the user pick an AirPods pop-up style from a horizontal list, preview it with a custom
 * name, and save the style and name through AirpodsManager. loadData asks the presenter for items,
 * and the presenter calls back onItemsLoaded, which fills the adapter and selects a style.
 * selectStyle refreshes both previews and recomputes widgetTitle, widgetCode and statusText, which
 * trackEvent and the permission dialog reuse. The add button passes the selected widget to the
 * presenter, and onCountChanged opens a dialog whose choice 0 saves the config. loadConfig reads
 * the saved config back into the name field and the adapter, and it runs again after each save,
 * reset or new intent.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPx
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.adapter.AirpodsStyleAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.AirpodsConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CustomEditText
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsPopView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsView
import com.dalritro.pipi.wallpaper.widget_new.dialog.AirpodsPermissionDialog
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager

import unnamed.AirpodsItem
import unnamed.AppUserManager
import unnamed.Callback2
import unnamed.CourseLauncher
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.Strings
import unnamed.WidgetCategoryPresenter
import unnamed.WidgetDataCallback

class AirpodsMainAct : BaseWidgetActivity(), WidgetDataCallback {

    /**
     * Lazy creation registers this activity as the presenter's AirPods callback on first access,
     * so the callback is wired before loadData calls fetchAirpodsWidgets.
     */
    private val presenter by lazy { WidgetCategoryPresenter().also { it.setAirpodsCallback(this) } }
    private val styleAdapter = AirpodsStyleAdapter()
    /**
     * These three fields start empty and are filled only by updateStatusText, so any event tracked
     * before a style is selected carries empty values.
     */
    private var widgetTitle: String = ""
    private var widgetCode: String = ""
    private var statusText: String = ""

    companion object {
        /**
         * Puts saveType under one extra key and a fixed value under a second key.
         */
        fun start(context: Context, saveType: String) {
            val intent = Intent(context, AirpodsMainAct::class.java)
            intent.putExtra(Strings.decrypt(""), saveType)
            intent.putExtra(Strings.decrypt(""), Strings.decrypt(""))
            context.startActivity(intent)
        }

        /**
         * Like start, but also passes widgetType, which onItemsLoaded compares against item codes
         * to choose the initial selection.
         */
        fun startWithExtra(context: Context, saveType: String, widgetType: String) {
            val intent = Intent(context, AirpodsMainAct::class.java)
            intent.putExtra(Strings.decrypt(""), widgetType)
            intent.putExtra(Strings.decrypt(""), saveType)
            intent.putExtra(Strings.decrypt(""), Strings.decrypt(""))
            context.startActivity(intent)
        }

        fun startNewTask(context: Context, saveType: String) {
            val intent = Intent(context, AirpodsMainAct::class.java)
            intent.putExtra(Strings.decrypt(""), saveType)
            intent.putExtra(Strings.decrypt(""), Strings.decrypt(""))
            // Android requires FLAG_ACTIVITY_NEW_TASK when the caller is a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_airpods_main

    override fun initViews() {
        super.initViews()
        // The dimension is turned into pixels and used for both width and height, so the scale
        // container is forced to a square preview.
        val widgetSize = getDimenPx(R.dimen.pipi_dp_360)
        findViewById<WidgetScaleLayout>(R.id.wsAirpodsContainer).setForceWidgetSize(intArrayOf(widgetSize, widgetSize))
        // The saved config is applied before the adapter is attached, so the name field and the
        // adapter's widget code are set before any items arrive.
        loadConfig()
        // 配置 RecyclerView
        findViewById<RecyclerView>(R.id.rvStyle).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvStyle).adapter = styleAdapter

        SpanUtils.with(findViewById<TextView>(R.id.tvPreview))
            .append(Strings.decrypt(""))
            .setUnderline()
            .create()

        // API < 31 时隐藏问题提示
        if (Build.VERSION.SDK_INT < 31) {
            findViewById<TextView>(R.id.tvProblem).visibility = View.GONE
            findViewById<TextView>(R.id.tvProblemD).visibility = View.GONE
        } else {
            SpanUtils.with(findViewById<TextView>(R.id.tvProblemD))
                .append(Strings.decrypt(""))
                .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                .append(Strings.decrypt(""))
                .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                .append(Strings.decrypt(""))
                .setFontSize(14, true)
                .setClickSpan(Color.parseColor(Strings.decrypt("")), false) {
                    CourseLauncher.showNewBluetoothCourse(this)
                }
                .append(Strings.decrypt(""))
                .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                .create()
        }
    }

    override fun loadData() {
        super.loadData()
        // App data is loaded first, and the presenter's reply later comes back through
        // onItemsLoaded or accept.
        AppUserManager.loadAppData(activity = this)
        presenter.fetchAirpodsWidgets()
    }

    override fun onItemsLoaded(items: ArrayList<AirpodsItem>) {
        // The progress is dismissed before the empty check, so an empty result still closes it.
        AppUserManager.dismissProgress(this)

        // On an empty list the adapter keeps its old data and no style is selected or tracked.
        if (items.isEmpty()) {
            return
        }
        styleAdapter.setNewData(items)
        // Selection defaults to the first item. For example, with codes [a, b, c] and widgetType b
        // the index becomes 1, and with no match it stays 0.
        var selectIndex = 0
        for (i in items.indices) {
            if (items[i].widgetBean.widgetCode == widgetType) {
                selectIndex = i
                break
            }
        }
        selectStyle(selectIndex)
        // The event is tracked after selectStyle, so statusText and widgetTitle are already
        // filled.
        trackEvent(Strings.decrypt(""), Strings.decrypt(""))
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.close).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvPreview).setOnClickListener {
            trackEvent(Strings.decrypt(""))
            findViewById<AirpodsPopView>(R.id.airpodsPopView).apply {
                visibility = View.VISIBLE
                show()
            }
        }
        findViewById<TextView>(R.id.tvClose).setOnClickListener {
            // After the reset, loadConfig runs again so the close button hides and the name field
            // and adapter reflect the cleared config.
            AirpodsManager.INSTANCE.resetConfig()
            loadConfig()
        }
        findViewById<AddWidgetButton>(R.id.abSetting).setOnClickListener {
            trackEvent(Strings.decrypt(""))
            // With nothing selected the click does nothing; otherwise the presenter handles the
            // widget with from = 4.
            val selectedItem = styleAdapter.selectItem ?: return@setOnClickListener
            presenter.handleWidgetClick(this, widget = selectedItem.widgetBean, from = 4)
        }
        // The pop view is made visible in the tvPreview click handler, and this listener hides it
        // again when it is dismissed.
        findViewById<AirpodsPopView>(R.id.airpodsPopView).onDismissListener = object :
            AirpodsPopView.OnDismissListener {
            override fun onDismiss() {
                findViewById<AirpodsPopView>(R.id.airpodsPopView).visibility = View.GONE
            }
        }
        styleAdapter.setOnItemClickListener { _, _, position ->
            val airpodsItem = styleAdapter.data[position]
            val widgetCode = airpodsItem.widgetBean.widgetCode

            // Tapping the style that is already selected returns early, so there is no preview
            // refresh and no tracking.
            val selectPosition = styleAdapter.selectItem?.widgetBean?.widgetCode

            if (widgetCode == selectPosition) {
                return@setOnItemClickListener
            } else {
                val airpodsStyle = styleAdapter.data[position].style
                // The preview first gets the style object's own code, then selectStyle sets it
                // again from the widget bean's code.
                findViewById<AirpodsView>(R.id.airpodsPreview).setStyle(airpodsStyle.widgetCode)
                selectStyle(position)
                trackEvent(
                    event = Strings.decrypt(""),
                    s2 = airpodsStyle.recordName
                )
            }
        }
        // 名称变化时刷新预览
        findViewById<CustomEditText>(R.id.etName).setOnTextChangeListener(object : CustomEditText.OnTextChangeListener {
            override fun onTextChanged(text: String) {
                updateName(text)
            }

        })
    }

    // ---- 业务方法 ----

    private fun selectStyle(position: Int) {
        // The item is read back from the adapter after setting the position, and the method stops
        // if the adapter reports no selection.
        styleAdapter.setSelectedPosition(position)
        val selectedItem = styleAdapter.selectItem ?: return
        val widgetDetail = selectedItem.widgetBean
        updateVipIcon(widgetDetail, findViewById<AddWidgetButton>(R.id.abSetting))
        findViewById<AirpodsView>(R.id.airpodsPreview).apply {
            setStyle(selectedItem.widgetBean.widgetCode ?: "")
            // Both previews show a full battery with the flag set to true, whatever the real
            // device state is.
            updateBattery(100, true)
        }
        findViewById<AirpodsPopView>(R.id.airpodsPopView).apply {
            setStyle(selectedItem.widgetBean.widgetCode ?: "")
            updateBattery(100, true)
        }
        // The current text is re-applied so that a newly chosen style shows the name already
        // typed.
        updateName(findViewById<CustomEditText>(R.id.etName).text.toString())

        updateStatusText()
    }

    override fun onCountChanged(count: Int) {
        // The dialog receives the title, code and status computed by the last updateStatusText.
        // Its callback data must be a Number, and only the value 0 saves the config.
        val dlg = AirpodsPermissionDialog(this, widgetTitle, widgetCode, statusText, object : Callback2<Any?> {
            override fun call(data: Any?) {
                onResult((data as Number).toInt())
            }

            fun onResult(which: Int) {
                if (which == 0) {
                    saveConfig()
                }
            }
        })
        DialogHelper.Builder(this).setDialog(dlg).show()
    }

    override fun accept(code: Int) {
        // The code is ignored; the only effect is closing the progress shown during loading.
        AppUserManager.dismissProgress(this)
    }

    private fun updateStatusText() {
        val adapter = styleAdapter
        val selectedItem = adapter.selectItem ?: return
        val widgetInfo = selectedItem.widgetBean
        val code = widgetInfo.widgetCode ?: ""
        widgetCode = code
        // The title is chosen by comparing the inherited title with fixed strings, and an
        // unmatched title gives an empty string. In the first case the suffix is widgetType when
        // the selected code differs from it, otherwise subtitle.
        widgetTitle = if (title == Strings.decrypt("")) {
            if (code != widgetType) {
                Strings.decrypt("") + widgetType
            } else {
                Strings.decrypt("") + subtitle
            }
        } else if (title == Strings.decrypt("")) {
            Strings.decrypt("")
        } else if (title == Strings.decrypt("")) {
            Strings.decrypt("")
        } else {
            ""
        }

        // A null vipStatus is treated as 2. Any VIP, or status 2, gives the first text; status 0
        // depends on NewAppWidgetManager.isAvailable(); status 1 has its own text; any other value
        // gives an empty string.
        val vipStatus: Int = widgetInfo.vipStatus ?: 2
        val statusText: String
        if (AppUserManager.hasAnyVip() || vipStatus == 2) {
            statusText = Strings.decrypt("")
        } else if (vipStatus == 0) {
            val vipUpdated = NewAppWidgetManager.isAvailable()
            statusText = if (vipUpdated) {
                Strings.decrypt("")
            } else {
                Strings.decrypt("")
            }
        } else if (vipStatus == 1) {
            statusText = Strings.decrypt("")
        } else {
            statusText = ""
        }
        // The local variable shadows the field, so the result only reaches the field here.
        this.statusText = statusText
    }

    private fun updateName(text: String) {
        var showName = text
        // An empty name is replaced by a fallback, so neither preview shows a blank label.
        if (showName.isEmpty()) {
            showName = Strings.decrypt("")
        }
        findViewById<AirpodsPopView>(R.id.airpodsPopView).setName(showName)
        findViewById<AirpodsView>(R.id.airpodsPreview).setName(showName)
    }

    private fun trackEvent(
        event: String,
        eventKey: String = Strings.decrypt(""),
        s2: String = "",
        s3: String = "",
        s4: String = Strings.decrypt("")
    ) {
        // The event's s3 is always the stored statusText and its s4 is widgetTitle. The caller's
        // s3 goes to s5, and the caller's s4 becomes appKey.
        EventTracker3.track(
            Strings.decrypt(""),
            Strings.decrypt("").let {
                EventTracker3.buildEvent(
                    appSID = it,
                    appKey = s4,
                    event = event,
                    eventKey = eventKey,
                    s2 = s2,
                    s3 = statusText,
                    s4 = widgetTitle,
                    s5 = s3,
                    widgetCode = widgetCode
                )
            }
        )
    }

    private fun saveConfig() {
        val styleAdapter = this.styleAdapter
        // With no selected item nothing is saved and no toast is shown.
        val selectedItem = styleAdapter.selectItem ?: return
        val widgetCode = selectedItem.widgetBean.widgetCode ?: ""
        val etName = findViewById<CustomEditText>(R.id.etName)
        // A null text becomes an empty name, which the tracking below reports through its
        // empty-name branch.
        val text = etName.text?.toString() ?: ""
        val config = AirpodsConfig(widgetCode, text)
        AirpodsManager.INSTANCE.saveConfig(config)
        ToastUtils.showShort(Strings.decrypt(""))
        // Reloading after the save makes the close button visible, because a saved config now
        // exists.
        loadConfig()
        // The first three arguments are positional: an empty event name, then eventKey, then s2.
        trackEvent(
            "", Strings.decrypt(""), Strings.decrypt(""),
            s3 = if (config.customName.isNotEmpty()) {
                Strings.decrypt("")
            } else {
                Strings.decrypt("")
            }
        )
    }

    private fun loadConfig() {
        // The close button's visibility follows hasSavedConfig, and then the saved name and widget
        // code are pushed into the field and the adapter.
        updateCloseVisibility()
        val manager = AirpodsManager.INSTANCE
        val config = manager.loadConfig()
        findViewById<CustomEditText>(R.id.etName).setText(config.customName)
        styleAdapter.setWidgetCode(config.widgetCode)
    }

    /**
     * 更新关闭按钮显示状态
     * 有存储配置显示，没有则隐藏
     */
    private fun updateCloseVisibility() {
        val manager = AirpodsManager.INSTANCE
        val hasConfig: Boolean = manager.hasSavedConfig()
        findViewById<TextView>(R.id.tvClose).visibility = if (hasConfig) View.VISIBLE else View.GONE
    }

    // ---- 生命周期 ----

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the activity is being recreated. In that case every activity is
        // finished, this one included, and the launcher is started with a boolean extra.
        if (savedInstanceState != null) {
            ActivityUtils.finishAllActivities()
            val intent = Intent(this, MyLauncherActivity::class.java)
            intent.putExtra(Strings.decrypt(""), true)
            startActivity(intent)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the saved config is reloaded here; the style list is not fetched again.
        loadConfig()
    }
}
