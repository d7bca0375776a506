/*
 * Refreshes the views of two widget layouts, chosen by comparing appWidgetPo.code with
 * WidgetType.XPanel_Apple_Color_42 and WidgetType.XPanel_Dial_AppleWatch, and each updater does
 * nothing for any other code. updateWidget reads the device status once from NewAppWidgetManager
 * and hands it to the per-item updaters for the matching layout. The background, dial image and
 * colours are set by separate calls. The textViews list is state shared between calls:
 * refreshTextViews must run on the current view before updateTextColor, which only recolours the
 * TextViews cached by the latest refresh.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleSectorProgressBar
import com.dalritro.pipi.wallpaper.widget_new.utils.AppWatchEnum
import unnamed.BackgroundColorLoader
import unnamed.CacheSettings
import unnamed.StepCounter
import unnamed.StringDecoder
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.ExecEntity
import unnamed.WidgetUtils
import kotlin.math.ceil

class XPanelIOSStyleLogic {
    /**
     * TextViews cached by refreshTextViews; it stays empty until the first refresh, so
     * updateTextColor changes no text until then.
     */
    private val textViews = mutableListOf<TextView>()

    /**
     * Color_42 only: picks one of two encoded labels depending on deviceStatus.visible and shows
     * the decoded result.
     */
    fun updateCellular(view: View, appWidgetPo: ExecEntity, deviceStatus: CacheSettings) {
        if (appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
            view.findViewById<TextView>(R.id.tvCellular).text =
                StringDecoder.decrypt(if (deviceStatus.visible) "" else "")
        }
    }

    /**
     * The safe call makes this a no-op when the layout has no ivBg view.
     */
    fun updateBgImage(view: View, alpha: Int) {
        val ivBg = view.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg)
        ivBg?.let {
            ViewAlphaHelper.applyAlpha(it, alpha)
        }
    }

    /**
     * Only acts for the AppleWatch dial code and only when the config is the AppleWatch subtype.
     */
    fun updateDial(view: View, config: XPanelConfig, appWidgetPo: ExecEntity) {
        if (appWidgetPo.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            if (config is XPanelAppleWatchConfig) {
                val ivDial = view.findViewById<ImageView>(R.id.ivDial)
                val avatar = config.avatar.customAvatarBean
                // Both background and image are cleared first, so the previous dial is not left
                // showing before the new image is set.
                ivDial.background = null
                ivDial.setImageDrawable(null)
                // itemType -1 shows the default enum image, 0 loads the avatar's file path, and
                // any other value looks up the enum entry whose resName matches; with no match the
                // method returns and the dial stays cleared.
                when (val itemType = avatar.itemType) {
                    -1 -> {
                        ivDial.setImageResource(AppWatchEnum.Default.resId)
                    }
                    0 -> {
                        val path = avatar.filePath
                        WidgetUtils.loadImageIntoView(path, ivDial)
                    }
                    else -> {
                        val appWatchEnum = AppWatchEnum.values().firstOrNull {
                            it.resName == avatar.resName
                        } ?: return
                        ivDial.setImageResource(appWatchEnum.resId)
                    }
                }
            }
        }
    }

    fun updateBackgroundColor(view: View, choose: BackgroundColorChoose, appWidgetPo: ExecEntity) {
        val context = view.context
        // Layouts without ivBg are skipped entirely.
        val imgBgView = view.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg) ?: return
        XPanelConfig.fromWidgetCode(appWidgetPo.code)
        // The callback handed to the loader sets the bundled Color_42 background image, and only
        // for that widget code; for other codes it does nothing.
        BackgroundColorLoader.load(context, imgBgView, choose) {
            if (appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
                imgBgView.setImageResource(R.mipmap.bg_widget_xpanel_color_42_1)
            }
        }
    }

    fun updateBatteryStorage(view: View, appWidgetPo: ExecEntity, deviceStatus: CacheSettings) {
        if (appWidgetPo.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            val pbBattery = view.findViewById<SimpleSectorProgressBar>(com.wallpaper.tactile.R.id.pbBattery)
            val tvBattery = view.findViewById<TextView>(com.wallpaper.tactile.R.id.tvBattery)
            val pbStorage = view.findViewById<SimpleSectorProgressBar>(R.id.pbStorage)
            val tvStorage = view.findViewById<TextView>(R.id.tvStorage)

            // The same cacheSize value drives both the sector progress and its percentage label.
            val battery = deviceStatus.cacheSize
            pbBattery.progress = battery.toFloat()
            tvBattery.text = "${deviceStatus.cacheSize}%"

            // Share of available over total storage as a whole percent, e.g. available 32 and
            // total 128 gives 32*100/128 = 25, shown as "25%".
            val percentage = (deviceStatus.sdCardSpace.available * 100 /
                    deviceStatus.sdCardSpace.total).toInt()

            pbStorage.progress = percentage.toFloat()
            tvStorage.text = "$percentage%"
        }
    }

    fun updateBrightness(view: View, appWidgetPo: ExecEntity, deviceStatus: CacheSettings) {
        if (appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
            // pageCount is shown directly as the brightness percentage label.
            view.findViewById<TextView>(R.id.tvBrightness).text = "${deviceStatus.pageCount}%"
        }
    }

    fun refreshTextViews(view: View) {
        // Clearing first drops views from an earlier layout, so only TextViews found under the
        // current view are recoloured later.
        textViews.clear()
        val currentTextViews = mutableListOf<TextView>()
        WidgetUtils.collectTextViews(view, currentTextViews)
        textViews.addAll(currentTextViews)
    }
    fun updateBluetooth(view: View, appWidgetPo: ExecEntity, deviceStatus: CacheSettings) {
        if (appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
            view.findViewById<TextView>(R.id.tvBluetooth).text =
                StringDecoder.decrypt(if (deviceStatus.dirty) "" else "")
        }
    }

    fun updateWifi(view: View, appWidgetPo: ExecEntity, deviceStatus: CacheSettings) {
        if (appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
            view.findViewById<TextView>(R.id.tvWifi).text =
                StringDecoder.decrypt(if (deviceStatus.enabled) "" else "")
        }
    }

    /**
     * Color_42 shows the raw step count, while the AppleWatch dial shows progress toward the goal
     * instead.
     */
    fun updateStep(view: View, appWidgetPo: ExecEntity, deviceStatus: CacheSettings) {
        if (appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
            view.findViewById<TextView>(R.id.tvStep).text = StepCounter.getSteps().toString()
        } else if (appWidgetPo.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            val pb = view.findViewById<SimpleSectorProgressBar>(R.id.pbStep)
            val tv = view.findViewById<TextView>(R.id.tvStep)
            // Percentage of a 10000-step daily goal
            val value = ceil((StepCounter.getSteps() / 10000f) * 100)
            // The value is not clamped, so 15000 steps gives 150 here; a count of 2345 gives
            // ceil(23.45) = 24, shown as "24%".
            pb.progress = value
            tv.text = "${value.toInt()}%"
        }
    }


    fun updateWidget(view: View, appWidgetPo: ExecEntity) {
        // Read once so every updater below works from the same snapshot.
        val deviceStatus = NewAppWidgetManager.getDeviceStatus()

        if (appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
            updateWifi(view, appWidgetPo, deviceStatus)
            updateCellular(view, appWidgetPo, deviceStatus)
            updateBrightness(view, appWidgetPo, deviceStatus)
            updateBluetooth(view, appWidgetPo, deviceStatus)
            // updateStep is called in both branches because it branches on the widget code itself.
            updateStep(view, appWidgetPo, deviceStatus)
        } else if (appWidgetPo.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            updateBatteryStorage(view, appWidgetPo, deviceStatus)
            updateStep(view, appWidgetPo, deviceStatus)
        }
    }

    fun updateTextColor(view: View, bean: ColorBean, appWidgetPo: ExecEntity) {
        if (appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
            // IDs whose default text colour is white, while the weekday IDs below default to
            // black; any other text falls back to the config's colour.
            val defaultWhiteText = listOf(R.id.tvCellular, R.id.tvWifi, R.id.tvBluetooth, R.id.tvBrightness, R.id.tvStep)
            val defaultBlackText = listOf(
                com.wallpaper.tactile.R.id.tvMonday, R.id.tvWeekDay1,
                com.wallpaper.tactile.R.id.tvTuesday, R.id.tvWeekDay2,
                com.wallpaper.tactile.R.id.tvWednesday, R.id.tvWeekDay3,
                com.wallpaper.tactile.R.id.tvThursday, R.id.tvWeekDay4,
                com.wallpaper.tactile.R.id.tvFirday, R.id.tvWeekDay5,
                com.wallpaper.tactile.R.id.tvSaturday, R.id.tvWeekDay6,
                com.wallpaper.tactile.R.id.tvSunday, R.id.tvWeekDay7
            )
            val imgIds = listOf(R.id.ivCellular, R.id.ivWifi, R.id.ivBluetooth, R.id.ivBrightness, R.id.ivStep)

            // Built from the widget code to supply the fallback text colour for IDs in neither
            // list.
            val defaultConfig = XPanelConfig.fromWidgetCode(appWidgetPo.code)

            // Each cached TextView goes through TextColorHelper with a lambda that picks the
            // default colour by view ID.
            textViews.forEach { tv ->
                TextColorHelper.applyTextColor(tv, bean) {
                    // Default colors: status labels white, weekday labels black, the rest from the config
                    val color = when {
                        defaultWhiteText.contains(tv.id) -> Color.WHITE
                        defaultBlackText.contains(tv.id) -> Color.BLACK
                        else -> defaultConfig.textColor.color
                    }
                    tv.setTextColor(color)
                }
            }

            imgIds.forEach { id ->
                val imgView = view.findViewById<ImageView>(id)
                // An enabled bean tints the icons with its colour, and a disabled one removes the
                // tint so the drawables show their own colours.
                if (!bean.disable) {
                    imgView.imageTintList = ColorStateList.valueOf(bean.color)
                } else {
                    imgView.imageTintList = null
                }
            }
        } else if (appWidgetPo.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            // Progress bars, icons and text on the dial layout are all recoloured together from
            // the same bean.
            val pbIds = listOf(R.id.pbStep, com.wallpaper.tactile.R.id.pbBattery, R.id.pbStorage)
            val imgIds = listOf(R.id.ivStep, R.id.ivBattery, R.id.ivStorage)
            textViews.forEach { tv ->
                TextColorHelper.applyTextColor(tv, bean) {
                    // The dial layout's default text colour is white for every TextView.
                    tv.setTextColor(Color.WHITE)
                }
            }
            pbIds.forEach { id ->
                val progress = view.findViewById<SimpleSectorProgressBar>(id)
                if (!bean.disable) {
                    progress?.setProgressBarColor(bean.color)
                    // The track uses the chosen colour at 0.6 alpha, so it reads as a lighter
                    // version of the bar colour.
                    progress.setBackgroundProgressBarColor(WidgetUtils.applyAlpha(0.6f, bean.color))
                } else {
                    // When disabled the bar returns to white and the track takes a colour parsed
                    // from a decoded string.
                    progress?.setProgressBarColor(Color.WHITE)
                    progress?.setBackgroundProgressBarColor(Color.parseColor(StringDecoder.decrypt("")))
                }
            }
            imgIds.forEach { id ->
                val img = view.findViewById<ImageView?>(id)
                // The ImageView is looked up as nullable, so an icon ID missing from the layout is
                // skipped.
                if (!bean.disable) img?.imageTintList = ColorStateList.valueOf(bean.color)
                else img?.imageTintList = null
            }
        }
    }

}
