/*
 * Builds the preview view for the battery widgets and later refreshes its charge level, text
 * colour, background and background alpha. createView inflates a layout chosen by the widget code,
 * makes it a square, and stores both the view and the widget info. The update methods then look up
 * child views in that stored root and branch on the same code. Until createView has run, rootView
 * is null and every update method changes nothing.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.BatteryCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar

import unnamed.BackgroundColorLoader
import unnamed.StringDecoder
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.ExecEntity

/**
 * 电池小组件视图逻辑处理类
 */
class BatteryViewLogic(private var widgetInfo: ExecEntity) {
    /**
     * Assigned only by createView. Each update method reads its child views from here and returns
     * early, or skips its work, while it is null.
     */
    var rootView: View? = null

    /**
     * 更新电池电量显示
     */
    fun updateLevel() {
        val rootView = rootView ?: return
        // cacheSize is used as the charge percentage: it is shown as text and also passed as the
        // image level.
        val cacheSettings = NewAppWidgetManager.getDeviceStatus()
        // Each branch expects the inflated layout to contain the ids it looks up. Codes not listed
        // here, including the FrameLayout fallback from createView, fall through with no change.
        when (widgetInfo.code) {
            WidgetType.XPanel_Strange_Face.code,
            WidgetType.XPanel_Panda.code,
            WidgetType.XPanel_Mlik_TEA_BEAR_22.code,
                -> {
                rootView.findViewById<TextView>(com.wallpaper.tactile.R.id.tvBattery)
                    .text = "${cacheSettings.cacheSize}%"
                rootView.findViewById<ImageView>(R.id.ivStatus)
                    .setImageLevel(cacheSettings.cacheSize)
            }
            WidgetType.XPanel_Pill.code -> {
                rootView.findViewById<TextView>(com.wallpaper.tactile.R.id.tvBattery)
                    .text = "${cacheSettings.cacheSize}"
                rootView.findViewById<SimpleHorizontalProgressBar>(com.wallpaper.tactile.R.id.pbBattery).apply {
                    // The drawable is picked before the progress is set. For example, 19 selects
                    // progress2, while 20 and above select progress1.
                    val drawable = if (cacheSettings.cacheSize < 20) {
                        ContextCompat.getDrawable(
                            rootView.context,
                            R.drawable.bg_widget_power_pill_progress2
                        )
                    } else {
                        ContextCompat.getDrawable(
                            rootView.context,
                            R.drawable.bg_widget_power_pill_progress1
                        )
                    }
                    setProgressBarDrawable(
                        drawable
                    )
                    setProgress(cacheSettings.cacheSize.toFloat())
                }
            }
            // These expression layouts have no text to update; the level only drives the appBar1
            // image.
            WidgetType.XPanel_Expression_21.code,
            WidgetType.XPanel_Expression_12.code,
                -> {
                rootView.findViewById<ImageView>(R.id.appBar1)
                    .setImageLevel(cacheSettings.cacheSize)
            }
        }
    }

    /**
     * 创建视图
     */
    fun createView(context: Context, widgetInfo: ExecEntity): View {
        // Each supported code maps to one layout. Any other code gets an empty FrameLayout, so
        // later lookups by id find nothing.
        val view = when (widgetInfo.code) {
            WidgetType.XPanel_Strange_Face.code -> {
                LayoutInflater.from(context)
                    .inflate(R.layout.view_widget_strange_face_power_22_1, null)
            }
            WidgetType.XPanel_Panda.code -> {
                LayoutInflater.from(context)
                    .inflate(R.layout.view_widget_panda_power_22_1, null)
            }
            WidgetType.XPanel_Pill.code -> {
                LayoutInflater.from(context)
                    .inflate(R.layout.view_widget_power_pill_22, null)
            }
            WidgetType.XPanel_Expression_12.code -> {
                LayoutInflater.from(context)
                    .inflate(R.layout.view_widget_expression_battery_12_1, null)
            }
            WidgetType.XPanel_Expression_21.code -> {
                LayoutInflater.from(context)
                    .inflate(R.layout.view_widget_expression_battery_21_1, null)
            }
            WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> {
                LayoutInflater.from(context)
                    .inflate(R.layout.view_widget_mlik_tea_bear_battery_22, null)
            }
            else -> FrameLayout(context)
        }
        // The same pixel size is used for width and height, so the widget view is always square.
        val width = context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_140)
        val height = width
        view.layoutParams = ViewGroup.LayoutParams(width, height)
        // Storing the view and the widget info here means later update calls act on this view and
        // this code, replacing the constructor's widget info.
        rootView = view
        this.widgetInfo = widgetInfo
        return view
    }

    /**
     * 更新文字颜色
     * @param colorBean 颜色值
     */
    fun updateTextColor(colorBean: ColorBean) {
        val textView = rootView?.findViewById<TextView>(com.wallpaper.tactile.R.id.tvBattery)
        val tvPre = rootView?.findViewById<TextView>(R.id.tvPre)
        // The per-code config supplies the colour that the block below applies to the battery
        // text.
        val config = BatteryCustomConfig.create(widgetInfo.code)
        textView?.let {
            // The block passed here sets the config's own text colour on the view.
            TextColorHelper.applyTextColor(it, colorBean) {
                it.setTextColor(config.textColor.color)
            }
        }
        // Only some layouts contain tvPre, so the null-safe call skips the others.
        tvPre?.let {
            TextColorHelper.applyTextColor(it, colorBean) {
                if (widgetInfo.code == WidgetType.XPanel_Mlik_TEA_BEAR_22.code) {
                    it.setTextColor(Color.parseColor(StringDecoder.decode("")))
                } else {
                    it.setTextColor(Color.parseColor(StringDecoder.decode("")))
                }
            }
        }
    }

    /**
     * 更新背景颜色
     * @param colorBean 颜色值
     */
    fun updateBackgroundColor(colorBean: BackgroundColorChoose) {
        // Strange_Face and Panda are not listed, so their background is never recoloured here.
        val supportedCodes = listOf(
            WidgetType.XPanel_Pill.code,
            WidgetType.XPanel_Expression_12.code,
            WidgetType.XPanel_Expression_21.code,
            WidgetType.XPanel_Mlik_TEA_BEAR_22.code
        )

        // 检查当前widgetInfo的code是否在支持列表中
        if (supportedCodes.contains(widgetInfo.code)) {
            val rootView = this.rootView ?: return
            val context = rootView.context
            // Returns if the layout has no ivBg view.
            val imgBgView = rootView.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg) ?: return

            // The block restores a per-widget background: its own mipmap for the pill and milk tea
            // bear widgets, and transparent for the expression widgets.
            BackgroundColorLoader.load(context, imgBgView, colorBean) {
                if (widgetInfo.code == WidgetType.XPanel_Pill.code) {
                    imgBgView.setBackgroundResource(R.mipmap.bg_widget_power_pill_22_3)
                } else if (widgetInfo.code == WidgetType.XPanel_Mlik_TEA_BEAR_22.code) {
                    imgBgView.setBackgroundResource(R.mipmap.bg_widget_milk_tea_bear_22_1)
                } else {
                    imgBgView.setBackgroundResource(android.R.color.transparent)
                }
            }
        }
    }


    /**
     * 设置背景透明度
     */
    fun setBackgroundAlpha(alpha: Int) {
        // Unlike the list in updateBackgroundColor, this one leaves out the pill widget, so the
        // pill's background alpha is never changed.
        val supportedCodes = listOf(
            WidgetType.XPanel_Expression_12.code,
            WidgetType.XPanel_Expression_21.code,
            WidgetType.XPanel_Mlik_TEA_BEAR_22.code,
        )

        // 检查当前widgetInfo的code是否在支持列表中
        if (widgetInfo.code in supportedCodes) {
            val rootView = this.rootView ?: return
            val imgBgView = rootView.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg) ?: return

            // Alpha is applied only to the background image view, not to the whole widget.
            ViewAlphaHelper.applyAlpha(imgBgView, alpha)

        }
    }
}
