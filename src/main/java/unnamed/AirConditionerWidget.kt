/*
 * Draws the shared air-conditioner state into a home-screen widget and turns its button taps into
 * state changes. performUpdate stores the context and renders the state loaded from
 * AirConditionerWidgetManager. renderPreview inflates an off-screen control view, styles it from
 * CreativityConfig, turns it into one bitmap and pushes RemoteViews whose buttons send broadcasts
 * to AppWidget22Provider. Those broadcasts come back through onIntentReceived, which keeps only
 * its own widget id and calls the matching manager method. An AirConditionerWidgetState event on
 * the main thread re-renders, but only after performUpdate has set the context.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetTransitAct
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerControlView
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.utils.AirConditionerWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 空调控制 Widget。
 *
 * 显示当前空调状态，并通过广播接收按钮点击事件驱动状态管理器。
 */
class AirConditionerWidget(widgetId: Int, entry: ExecEntity) : AppWidgetBase(widgetId, entry) {

    /**
     * The action and key strings below are shared by the intents built in setBroadcastClick and
     * the matching in onIntentReceived, so both sides must use the same constants.
     */
    companion object {
        /**空调广播 Action */
        @JvmField
        val widgetAction: String = StringDecoder.decode("")

        /**空调广播携带的动作 key */
        @JvmField
        val extraKey: String = StringDecoder.decode("")

        /**电源开/关 */
        @JvmField
        val powerAction: String = StringDecoder.decode("")

        /**切换制冷/制热模式 */
        @JvmField
        val modeAction: String = StringDecoder.decode("")

        /**切换风速 */
        @JvmField
        val speedAction: String = StringDecoder.decode("")

        /**升温 */
        @JvmField
        val addAction: String = StringDecoder.decode("")
        
        /**降温 */
        @JvmField
        val reduceAction: String = StringDecoder.decode("")
        
        /**切换扫风 */
        @JvmField
        val sweepAction: String = StringDecoder.decode("")
    }

    /**全局 Context 引用 ，用于主线程收到 EventBus 事件后刷新 RemoteViews */
    private var appContext: Context? = null

    /**
     * 根据空调状态重新渲染小组件 UI。
     */
    private fun renderPreview(state: AirConditionerWidgetState) {
        // Until performUpdate has stored a context, renders, including those from state events,
        // are dropped silently.
        val context = appContext ?: return
        
        // Inflated with no parent because the view is never attached; it exists only to be drawn
        // into a bitmap.
        val previewView = LayoutInflater.from(context).inflate(
            R.layout.view_widget_creativity_air_conditioner_control_preview, 
            null
        )
        // The local name hides the inherited config, so the fallback and the bitmap call below
        // reach the property through this.config; a null parse falls back to a default built from
        // the widget's code.
        val config = config.parseConfig(CreativityConfig::class.java) 
            ?: CreativityConfig.create(this.config.code)
        
        (previewView.findViewById<View>(R.id.controlView) as AirConditionerControlView).apply {
            bindState(state)
            // Background color and alpha come from the parsed or default config, not from the
            // air-conditioner state.
            updateBackground(config.backgroundColor)       // 配置背景颜色
            setBackgroundAlpha(config.alpha)               // 配置透明度
        }

        createRemoteViews(context, R.layout.view_widget_creativity_air_conditioner_control_input).apply {
            // The whole preview is one image on R.id.bg; the input layout's views only receive the
            // click intents set below.
            setImageViewBitmap(R.id.bg, WidgetUtils.createWidgetBitmap(previewView, this@AirConditionerWidget.config))

            // 为控制按钮注册点击广播
            setBroadcastClick(this, R.id.ivState, powerAction)
            setBroadcastClick(this, R.id.ivMode, modeAction)
            setBroadcastClick(this, R.id.ivAdd, addAction)
            setBroadcastClick(this, R.id.ivReduce, reduceAction)
            setBroadcastClick(this, R.id.ivSpeed, speedAction)
            setBroadcastClick(this, R.id.ivSweep, sweepAction)
            // The request code 1000 + widgetId keeps each widget's activity intent separate, e.g.
            // widget 7 uses 1007; FLAG_UPDATE_CURRENT refreshes its extras on every render.
            setOnClickPendingIntent(R.id.rootView, PendingIntent.getActivity(
                context,
                1000 + widgetId,
                WidgetTransitAct.createIntent(
                    context,
                    widgetId,
                    this@AirConditionerWidget.config
                ),
                PendingIntent.FLAG_UPDATE_CURRENT
            ))

            // Each render replaces the widget's whole RemoteViews, so every click handler must be
            // set again here.
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, this)
        }
    }

    /**
     * Each button's broadcast uses its view id as request code, targets AppWidget22Provider with
     * widgetAction, and carries the widget id plus the chosen action under extraKey.
     */
    private fun setBroadcastClick(views: RemoteViews, viewId: Int, action: String) {
        views.setOnClickPendingIntent(
            viewId, PendingIntent.getBroadcast(
                appContext, viewId, Intent(appContext, AppWidget22Provider::class.java).apply {
                    // The widget id is read back in onIntentReceived under the same decoded key,
                    // so the two keys must stay equal.
                    putExtra(StringDecoder.decode(""), widgetId)
                    putExtra(extraKey, action)
                    setAction(widgetAction)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }

    /**
     * 开机状态下，若有空调小组件开启了特效，则按当前模式展示制冷/制热特效。
     */
    private fun playSpecialEffect(context: Context) {
        val currentState = AirConditionerWidgetManager.instance.loadState()
        // When the unit is off, the method returns before any database query.
        if (!currentState.state) { // 关机时不播放
            return
        }
        
        // The effect plays if any widget of this type has effect enabled, not only the one tapped;
        // a config that fails to parse counts as disabled.
        val specialEffectEnabled = AppWidgetDatabase.getInstance().getEntryDao()
            .getWidgetsByCode(WidgetType.Creativity_AirConditioner_42.code)
            .firstOrNull {
                it.parseConfig(AirConditionerConfig::class.java)?.effect ?: false
            } != null
        if (!specialEffectEnabled) {
            return
        }
        
        // Mode 1 selects the cold effect; every other mode value selects the hot one.
        val effect = if (currentState.mode == 1) 
            SpecialEffects.Cold.effectName 
        else 
            SpecialEffects.Hot.effectName
        DesktopAudioOverlay.requestAndShowEffect(context, effect)
    }

    /**
     * 主线程收到空调状态变更事件后刷新小组件。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAirConditionerWidgetStateChange(state: AirConditionerWidgetState) {
        renderPreview(state)
    }

    override fun performUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        state: WidgetState,
        mode: ExecEntity
    ) {
        // This context is what renderPreview and setBroadcastClick use later, including for
        // event-driven refreshes.
        appContext = context
        renderPreview(AirConditionerWidgetManager.instance.loadState())
    }

    override fun onIntentReceived(context: Context, intent: Intent) {
        // The base class handles every intent first, before the widget-id filter below.
        super.onIntentReceived(context, intent)
        
        // Intents with no id read as -1 and are ignored, so each instance acts only on taps from
        // its own widget.
        if (intent.getIntExtra(StringDecoder.decode(""), -1) != widgetId) {
            return
        }

        when (intent.action) {
            widgetAction -> {
                // A missing action extra ends handling; an action that matches no constant changes
                // nothing.
                val action = intent.getStringExtra(extraKey) ?: return
                when (action) {
                    powerAction -> {
                        AirConditionerWidgetManager.instance.togglePower()
                        // Only the power toggle can start a special effect; the other controls
                        // just update the state.
                        playSpecialEffect(context)
                    }
                    modeAction -> AirConditionerWidgetManager.instance.toggleMode()
                    addAction -> AirConditionerWidgetManager.instance.increaseTemperature()
                    reduceAction -> AirConditionerWidgetManager.instance.decreaseTemperature()
                    speedAction -> AirConditionerWidgetManager.instance.cycleWindSpeed()
                    sweepAction -> AirConditionerWidgetManager.instance.toggleWindDirection()
                }
            }
        }
    }
}
