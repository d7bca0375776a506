/*
 * Backs the edit page for the creativity air conditioner widgets, with one branch for the 4x2 code
 * and another for every other code, which is treated as the 2x2 control layout. The widget code
 * picks the layout, the config class and the way the root view is bound. The edit callbacks write
 * colour and alpha into the shared config and push them to the preview view, so getConfigKey
 * serialises the latest edits. On the 2x2 layout, the button handlers replace the shared
 * widgetState with each new state from AirConditionerWidgetManager.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerControlView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerView
import com.dalritro.pipi.wallpaper.widget_new.utils.AirConditionerWidgetManager
import unnamed.AbstractWidgetConfigPage
import unnamed.EventTracker3
import unnamed.ExecEntity
import unnamed.Strings

class CreativityAirConditionerEditProvider(execEntity: ExecEntity) : AbstractWidgetConfigPage(execEntity) {

    // The 4x2 air conditioner widget keeps an AirConditionerConfig, the others a plain CreativityConfig
    private val lazyConfig by lazy {
        if(dataSource.code == WidgetType.Creativity_AirConditioner_42.code){
            dataSource.parseConfig(AirConditionerConfig::class.java)
                ?: AirConditionerConfig.create(dataSource.code)
        }else{
            dataSource.parseConfig(CreativityConfig::class.java)
                ?: CreativityConfig.create(dataSource.code)
        }
    }

    /**
     * Preview-only state, replaced as a whole by the click handlers rather than mutated. It starts
     * from the default constructor values.
     */
    private var widgetState = AirConditionerWidgetState()

    /**
     * Exposes the lazy config as CreativityConfig. This compiles only because AirConditionerConfig
     * is a CreativityConfig, so callers down-cast with is or as? to reach effect.
     */
    private val config: CreativityConfig get() {
        return lazyConfig
    }

    override fun getConfigKey(): String {
        // Serialised on each call, so it reflects any colour or alpha written into config before
        // the call.
        return GsonUtils.toJson(config)
    }

    override fun setSaveEnabled(isSaveEnabled: Boolean) {
        super.setSaveEnabled(isSaveEnabled)
        // Mirrors the save flag into effect only for the 4x2 config; other codes keep just the
        // base behaviour.
        if(dataSource.code == WidgetType.Creativity_AirConditioner_42.code
            && config is AirConditionerConfig){
            (config as AirConditionerConfig).effect = isSaveEnabled
        }
    }

    override fun initView(context: Context) {
        if(dataSource.code == WidgetType.Creativity_AirConditioner_42.code
            && requireRootView() is AirConditionerView){
            val mView = (requireRootView() as AirConditionerView)
            mView.bindState(widgetState)
            mView.updateBackground(config.backgroundColor)
            mView.applyBackgroundValue(config.alpha)
            // Runs after state and background are applied, so the cold sweep layout is added to an
            // already configured view.
            mView.inflateColdSweepLayout()
        }else if(dataSource.code == WidgetType.Creativity_AirConditioner_22.code){
            val mView = requireRootView().findViewById<AirConditionerControlView>(R.id.controlView)
            mView.bindState(widgetState)
            mView.updateBackground(config.backgroundColor)
            mView.setBackgroundAlpha(config.alpha)
            val rootView = requireRootView().findViewById<FrameLayout>(com.wallpaper.tactile.R.id.rootView)
            // The safe calls skip a missing button silently. Each handler receives the same
            // controlView, so every button redraws that one view.
            rootView.findViewById<ImageView>(R.id.ivState)?.setOnClickListener {
                onStateClick(this@CreativityAirConditionerEditProvider, mView, it)
            }
            rootView.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivMode)?.setOnClickListener {
                onModeClick(this@CreativityAirConditionerEditProvider, mView, it)
            }
            rootView.findViewById<ImageView>(R.id.ivAdd)?.setOnClickListener {
                onAddClick(this@CreativityAirConditionerEditProvider, mView, it)
            }
            rootView.findViewById<ImageView>(R.id.ivReduce)?.setOnClickListener {
                onReduceClick(this@CreativityAirConditionerEditProvider, mView, it)
            }
            rootView.findViewById<ImageView>(R.id.ivSpeed)?.setOnClickListener {
                onSpeedClick(this@CreativityAirConditionerEditProvider, mView, it)
            }
            rootView.findViewById<ImageView>(R.id.ivSweep)?.setOnClickListener {
                onSweepClick(this@CreativityAirConditionerEditProvider, mView, it)
            }
        }
    }

    override fun getLayoutId(code: String): Int {
        // Only the exact 4x2 code gets the full preview layout; every other code gets the control
        // preview.
        return if (code == WidgetType.Creativity_AirConditioner_42.code) {
            R.layout.view_widget_creativity_air_conditioner_preview
        } else {
            R.layout.view_widget_creativity_air_conditioner_control_preview
        }
    }

    override fun refreshPreview() {
        super.refreshPreview()
        // Tracking runs only for 4x2 with an AirConditionerConfig; every other case just does the
        // base refresh.
        if (dataSource.code != WidgetType.Creativity_AirConditioner_42.code) {
            return
        }
        val mConfig = config as? AirConditionerConfig
        if (mConfig == null) {
            return
        }
        // The event name depends on the current effect flag, so toggling save changes which event
        // is reported.
        val eventName = Strings.decode(if (mConfig.effect) "" else "")
        val eventKey = Strings.decode("")
        val page = Strings.decode("")
        val section = Strings.decode("")
        val element = Strings.decode("")
        val unlockWay = WidgetDetailAct.getUnlockInfo()?.unlockWay.orEmpty()
        // The activity is held weakly. If it has been collected, or there is no unlock info, the
        // source module falls back to an empty string.
        val widgetContent = WidgetDetailAct.getUnlockInfo()?.weakAct?.get()?.let {
            it.resolveTitle()
        } ?: run {
            ""
        }
        EventTracker3.trackEvent(
            eventKey,
            EventTracker3.buildParams(
                page,
                section,
                element,
                eventName,
                unlockType = unlockWay,
                srcModule = widgetContent,
                widgetId = dataSource.code
            )
        )
    }

    override fun getEditConfigs(): List<EditConfig> {
        return if (dataSource.code == WidgetType.Creativity_AirConditioner_42.code) {
            listOf(
                EditConfig.AirConditioner(false, ((config as? AirConditionerConfig)?.effect == true)),
                EditConfig.BackgroundColor(config.backgroundColor),
                EditConfig.Alpha(config.alpha)
            )
        } else {
            listOf(
                EditConfig.AirConditioner(true, false),
                EditConfig.BackgroundColor(config.backgroundColor),
                EditConfig.Alpha(config.alpha)
            )
        }
    }

    override fun setRowCount(rowCount: Int) {
        super.setRowCount(rowCount)
        // The row count is stored as alpha and passed to the view unchanged, e.g. 60 becomes alpha
        // 60.
        config.alpha = rowCount
        if(dataSource.code == WidgetType.Creativity_AirConditioner_42.code
            && requireRootView() is AirConditionerView){
            (requireRootView() as AirConditionerView).applyBackgroundValue(rowCount)
        }else{
            requireRootView().findViewById<AirConditionerControlView>(R.id.controlView)
                .setBackgroundAlpha(rowCount)
        }
    }

    override fun showColorChooser(color: BackgroundColorChoose) {
        super.showColorChooser(color)
        // Written before the view update, so a later getConfigKey includes the chosen colour.
        config.backgroundColor = color
        if(dataSource.code == WidgetType.Creativity_AirConditioner_42.code
            && requireRootView() is AirConditionerView){
            (requireRootView() as AirConditionerView).updateBackground(color)
        }else{
            requireRootView().findViewById<AirConditionerControlView>(R.id.controlView)
                .updateBackground(color)
        }
    }

    private fun onReduceClick(provider: CreativityAirConditionerEditProvider, view: AirConditionerControlView, v: View) {
        // A null result from the manager means no new state, so the handler returns early and
        // keeps both the view and widgetState unchanged.
        val newState = AirConditionerWidgetManager.instance.withDecreasedTemperature(
            provider.widgetState
        ) ?: return
        // The view is rebound before the field is replaced, so the next click starts from the
        // state now shown.
        view.bindState(newState)
        provider.widgetState = newState
    }

    private fun onSpeedClick(provider: CreativityAirConditionerEditProvider, view: AirConditionerControlView, v: View) {
        val newState = AirConditionerWidgetManager.instance.withCycledWindSpeed(
            provider.widgetState
        ) ?: return
        view.bindState(newState)
        provider.widgetState = newState
    }

    private fun onAddClick(provider: CreativityAirConditionerEditProvider, view: AirConditionerControlView, v: View) {
        val newState = AirConditionerWidgetManager.instance.withIncreasedTemperature(
            provider.widgetState
        ) ?: return
        view.bindState(newState)
        provider.widgetState = newState
    }

    private fun onModeClick(provider: CreativityAirConditionerEditProvider, view: AirConditionerControlView, v: View) {
        val newState = AirConditionerWidgetManager.instance.withToggledMode(
            provider.widgetState
        ) ?: return
        view.bindState(newState)
        provider.widgetState = newState
    }

    private fun onStateClick(provider: CreativityAirConditionerEditProvider, view: AirConditionerControlView, v: View) {
        // No early return here: the result is assigned to the non-null widgetState, so power
        // toggling always produces a state.
        val newState = AirConditionerWidgetManager.instance.withToggledPower(
            provider.widgetState
        )
        view.bindState(newState)
        provider.widgetState = newState
    }

    private fun onSweepClick(provider: CreativityAirConditionerEditProvider, view: AirConditionerControlView, v: View) {
        // Same pattern as the other handlers. The v parameter is unused, and provider is always
        // this in the shown calls.
        val newState = AirConditionerWidgetManager.instance.withToggledWindDirection(
            provider.widgetState
        ) ?: return
        view.bindState(newState)
        provider.widgetState = newState
    }
}
