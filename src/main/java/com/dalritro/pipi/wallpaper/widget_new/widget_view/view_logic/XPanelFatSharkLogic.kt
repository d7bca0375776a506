/*
 * Fills a home-screen widget layout with device status values: on/off icons, percentages, storage
 * rings and colors. The variant is chosen by comparing entity.code with WidgetType codes. bindView
 * reads one status snapshot from NewAppWidgetManager and hands it to every update method, so all
 * views show the same reading. Text color works in two steps: refreshTextViews must run on the
 * inflated view first, because updateTextColor only recolors the TextViews collected then. The
 * background methods look up ivBg and return quietly when the layout lacks it.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar

import kotlin.math.ceil

import unnamed.CacheSettings
import unnamed.BackgroundColorLoader
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.ExecEntity
import unnamed.Strings
import unnamed.WidgetUtils

/**
 * Holds no view of its own; every update method takes the root view and finds its children by id
 * on each call.
 */
class XPanelFatSharkLogic {
    /**
     * Filled only by refreshTextViews and read by updateTextColor; it stays empty until the first
     * refresh.
     */
    private val textViews = mutableListOf<TextView>()
    /**
     * Ids whose default text color is white. The groups are matched by TextView id, so an id
     * listed in two groups takes the first match in updateTextColor.
     */
    private val timeTextIds = listOf(
        com.wallpaper.tactile.R.id.tvTime,
        com.wallpaper.tactile.R.id.tvDate,
        com.wallpaper.tactile.R.id.tvBattery,
        R.id.tvBrightness,
        R.id.tvWeekDay
    )
    /**
     * Ids of the storage and memory labels, which share one default color.
     */
    private val storageTextIds = listOf(
        R.id.tvStorage,
        R.id.tvLastStorage,
        R.id.tvMemory,
        R.id.tvLastMemory
    )
    /**
     * Ids of the connectivity titles and states, which share one default color.
     */
    private val connectivityTextIds = listOf(
        R.id.tvBluetoothTitle,
        R.id.tvBluetooth,
        R.id.tvCellularTitle,
        R.id.tvCellular,
        R.id.tvWifiTitle,
        R.id.tvWifi
    )

    /**
     * The wifi icon follows status.enabled; only the 42 variant also writes a text label.
     */
    fun updateWifi(
        view: View,
        entity: ExecEntity,
        status: CacheSettings
    ) {
        val ivWifi = view.findViewById<ImageView>(R.id.ivWifi)
        if (entity.code == WidgetType.XPanel_Fat_Shark_42.code) {
            view.findViewById<TextView>(R.id.tvWifi)
                .setText(if (status.enabled) Strings.decrypt("") else Strings.decrypt(""))
        }
        if (status.enabled) {
            ivWifi.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_wifi_open)
        } else {
            ivWifi.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_wifi)
        }
    }

    /**
     * When the chosen background is transparent, the callback paints the variant's configured
     * background color behind the image.
     */
    fun updateBackgroundColor(
        view: View,
        choose: BackgroundColorChoose,
        entity: ExecEntity
    ) {
        val context = view.context
        // Layouts without ivBg skip the whole background update.
        val ivBg = view.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg) ?: return
        val config = XPanelConfig.fromWidgetCode(entity.code)

        BackgroundColorLoader.load(
            context = context,
            imageView = ivBg,
            backgroundColorChoose = choose,
            onTransparent = { ivBg.setBackgroundColor(Color.parseColor(config.backgroundColor.color)) }
        )
    }


    /**
     * Battery bar and text use cacheSize as a percentage. Rings show the used share as 100 minus
     * the available share: available 32 and total 128 give 100 - 25 = 75.
     */
    fun updateProgress(
        view: View,
        entity: ExecEntity,
        status: CacheSettings
    ) {
        view.findViewById<SimpleHorizontalProgressBar>(R.id.ivBattery)
            .setProgress(status.cacheSize.toFloat())
        view.findViewById<TextView>(com.wallpaper.tactile.R.id.tvBattery)
            .setText(status.cacheSize.toString() + "%")
        // Only the 44 variant has a memory ring.
        if (entity.code == WidgetType.XPanel_Fat_Shark_44.code) {
            view.findViewById<CircularProgressBar>(R.id.pbMemory)
                .progress = 100f - status.internalSpace.available * 100f / (status.internalSpace.total)
            view.findViewById<TextView>(R.id.tvLastMemory)
                .setText(formatSpace(status.internalSpace.available, status.internalSpace.total))
        }
        // The storage ring is drawn for both the 42 and 44 variants.
        if (entity.code == WidgetType.XPanel_Fat_Shark_42.code || entity.code == WidgetType.XPanel_Fat_Shark_44.code) {
            view.findViewById<CircularProgressBar>(R.id.pbStorage)
                .progress = 100f - status.sdCardSpace.available * 100f / (status.sdCardSpace.total)
            view.findViewById<TextView>(R.id.tvLastStorage)
                .setText(formatSpace(status.sdCardSpace.available, status.sdCardSpace.total))
        }
    }

    /**
     * Does nothing when the layout has no ivBg.
     */
    fun updateBgAlpha(view: View, alpha: Int) {
        val ivBg = view.findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg)
        if (ivBg != null) {
            ViewAlphaHelper.applyAlpha(ivBg, alpha)
        }
    }

    /**
     * Rebuilds the list rather than appending, so a second call on a new view drops the old
     * TextViews.
     */
    fun refreshTextViews(
        view: View
    ) {
        textViews.clear()
        val list = arrayListOf<TextView>()
        WidgetUtils.collectTextViews(view, list)
        textViews.addAll(list)
    }

    /**
     * The 22 variant skips the connectivity and brightness views and gets only the battery and
     * storage progress.
     */
    fun bindView(view: View, entity: ExecEntity) {
        val status = NewAppWidgetManager.getDeviceStatus()
        if (entity.code != WidgetType.XPanel_Fat_Shark_22.code) {
            updateWifi(view, entity, status)
            updateCellular(view, entity, status)
            updateBrightness(view, entity, status)
            updateBluetooth(view, entity, status)
        }
        updateProgress(view, entity, status)
    }

    /**
     * Recolors every collected TextView. When TextColorHelper uses the default callback, each
     * view's id picks its group color, and ids in no group fall back to the config text color.
     */
    fun updateTextColor(
        bean: ColorBean,
        entity: ExecEntity
    ) {
        val config = XPanelConfig.fromWidgetCode(entity.code)
        textViews.forEach { textView ->
            TextColorHelper.applyTextColor(textView, bean, defaultColor = {
                val color = when {
                    timeTextIds.contains(textView.id) -> Color.WHITE
                    storageTextIds.contains(textView.id) -> Color.parseColor(Strings.decrypt(""))
                    connectivityTextIds.contains(textView.id) -> Color.parseColor(Strings.decrypt(""))
                    else -> config.textColor.color
                }
                textView.setTextColor(color)
            })
        }
    }

    /**
     * Same pattern as updateWifi, driven by status.visible.
     */
    fun updateBluetooth(
        view: View,
        entity: ExecEntity,
        status: CacheSettings
    ) {
        val ivBluetooth = view.findViewById<ImageView>(R.id.ivBluetooth)
        if (entity.code == WidgetType.XPanel_Fat_Shark_42.code) {
            view.findViewById<TextView>(R.id.tvBluetooth)
                .setText(if (status.visible) Strings.decrypt("") else Strings.decrypt(""))
        }
        if (status.visible) {
            ivBluetooth.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_blueteeth_open)
        } else {
            ivBluetooth.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_blueteeth)
        }
    }

    /**
     * Same pattern as updateWifi, driven by status.dirty.
     */
    fun updateCellular(
        view: View,
        entity: ExecEntity,
        status: CacheSettings
    ) {
        val ivCellular = view.findViewById<ImageView>(R.id.ivCellular)
        if (entity.code == WidgetType.XPanel_Fat_Shark_42.code) {
            view.findViewById<TextView>(R.id.tvCellular)
                .setText(if (status.dirty) Strings.decrypt("") else Strings.decrypt(""))
        }
        if (status.dirty) {
            ivCellular.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_4g_open)
        } else {
            ivCellular.setImageResource(R.mipmap.img_widget_xpanel_fat_shark_4g)
        }
    }

    /**
     * A pageCount above zero picks the light icon, and zero or less picks the light_open icon. The
     * 42 variant also shows pageCount with a percent sign.
     */
    fun updateBrightness(
        view: View,
        entity: ExecEntity,
        status: CacheSettings
    ) {
        view.findViewById<ImageView>(R.id.ivBrightness)
            .setImageResource(
                if (status.pageCount > 0)
                    R.mipmap.img_widget_xpanel_fat_shark_light
                else
                    R.mipmap.img_widget_xpanel_fat_shark_light_open
            )
        if (entity.code == WidgetType.XPanel_Fat_Shark_42.code) {
            view.findViewById<TextView>(R.id.tvBrightness)
                .setText(status.pageCount.toString() + "%")
        }
    }

    /**
     * Converts bytes to whole gigabytes (2^30 bytes) and appends a suffix. Long division
     * truncates, so 7516192768 bytes (7 GiB) gives 7, and 7.9 GiB also gives 7.
     */
    private fun formatSpace(used: Long, total: Long): String {
        // The product 1073741824 fits in Int, and dividing a Long by it keeps the result Long.
        val usedInGB = used / (1024 * 1024 * 1024)
        val totalInGB = total / (1024 * 1024 * 1024)
        return "${ceil(usedInGB.toDouble()).toInt()}/${ceil(totalInGB.toDouble()).toInt()}${Strings.decrypt("")}"
    }
}
