/*
 * Backs the edit page of picture carousel widgets: it reads one PictureConfig for the widget and
 * exposes its photos, polling interval and border sections as edit configs. initView draws the
 * border through refreshPreview, then fills the main image through setAlpha(0) with either the
 * first chosen photo or a default picture for the widget type. setWidgetSize switches the preview
 * to another photo of the first group. getConfigKey serializes the whole config to JSON, and
 * saveConfig reports the chosen settings to the event tracker after the base save runs.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.AbstractWidgetConfigPage
import unnamed.EventTracker3
import unnamed.ExecEntity
import unnamed.ImageLoader
import unnamed.PictureResourceHelper
import unnamed.Strings

class PictureCarouselEditProvider(source: ExecEntity) : AbstractWidgetConfigPage(source) {
    /**
     * Parsed from the data source on first access; when parsing returns null, a default config for
     * the widget's code is built instead. The same instance backs the edit configs, the preview
     * and getConfigKey.
     */
    private val config: PictureConfig by lazy { this.dataSource.parseConfig(PictureConfig::class.java) ?: PictureConfig.forType(this.dataSource.code) }

    /**
     * The edit sections come in a fixed order: photos, then polling interval, then border.
     */
    override fun getEditConfigs(): List<EditConfig> = listOf(config.photos, config.pollingInterval, config.border)

    override fun showColorChooser(choose: BackgroundColorChoose) {
    }

    // Reports the chosen picture, interval and border settings when saving
    override fun saveConfig() {
        super.saveConfig()
        // Each photo group adds its maxNum to the string; for example, groups with maxNum 9 and 3
        // yield "9" and "3" joined by the separator.
        val maxCanSelectPictureSize = config.photos.photos.joinToString(separator = Strings.decrypt("")) { it.maxNum.toString() }
        // Built the same way as the line above, but from the number of photos each group holds.
        val selectPictureSize = config.photos.photos.joinToString(separator = Strings.decrypt("")) { it.photos.size.toString() }
        // Converted with toInt when it is passed to the tracker below.
        val frequency = config.pollingInterval.interval
        val borderStyle = config.border.borderBean.recordName
        // Falls back to an empty name when there is no unlock info, no weak activity reference, or
        // the referenced activity is gone.
        val widgetName = WidgetDetailAct.getUnlockInfo()?.weakAct?.get()?.resolveTitle() ?: ""
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(Strings.decrypt(""), Strings.decrypt(""),
                maxCanSelectPictureSize = maxCanSelectPictureSize, selectPictureSize = selectPictureSize,
                borderStyle = borderStyle, frequency = frequency.toInt(), widgetName = widgetName,
            widgetType = dataSource.code))
    }

    override fun initView(context: Context) {
        refreshPreview()
        setAlpha(0)
    }
    override fun setAlpha(page: Int) {
        // Out-of-range pages are ignored, so with no photo groups nothing is drawn.
        if (page < 0 || page >= config.photos.photos.size)
            return
        // Only page 0 changes the preview image; other valid pages do nothing.
        if (page == 0) {
            val image = rootView.findViewById<ImageView>(R.id.image)
            if (image != null) {
                // An empty first group shows a default picture chosen by widget code. Paired 22
                // and 44 codes share one picture, and any unmatched code gets the 22 normal
                // default.
                if (config.photos.photos[page].photos.isEmpty()) {
                    when (dataSource.code) {
                        WidgetType.Picture_Carousel_Normal_42.code -> image.setImageResource(R.mipmap.img_picture_carousel_normal_default_42)
                        WidgetType.Picture_Carousel_Normal_44.code -> image.setImageResource(R.mipmap.img_picture_carousel_normal_default_44)
                        WidgetType.Picture_Loving_Couple_22.code,
                        WidgetType.Picture_Loving_Couple_44.code -> image.setImageResource(R.mipmap.img_widget_picture_loving_couple_default_44)
                        WidgetType.Picture_Polaroid_44.code -> image.setImageResource(R.mipmap.img_widget_picture_polaroid_default_44)
                        WidgetType.Picture_Film_44.code -> image.setImageResource(R.mipmap.img_widget_picture_film_default_44)
                        WidgetType.Picture_Simple_Tv_44.code -> image.setImageResource(R.mipmap.img_widget_picture_simple_tv_default_44)
                        WidgetType.Picture_National_Day_44.code -> image.setImageResource(R.mipmap.img_widget_picture_national_default_44)
                        WidgetType.Picture_MidAutumn_Day_44.code -> image.setImageResource(R.mipmap.img_widget_picture_mid_autumn_default_44)
                        WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code,
                        WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code ->image.setImageResource(R.mipmap.img_widget_picture_christmas_cartoon_old_man_default)
                        WidgetType.Picture_Christmas_Tassel_22.code,
                        WidgetType.Picture_Christmas_Tassel_44.code ->image.setImageResource(R.mipmap.img_widget_picture_christmas_tassel_default)
                        WidgetType.Picture_Christmas_Cute_22.code,
                        WidgetType.Picture_Christmas_Cute_44.code ->image.setImageResource(R.mipmap.img_widget_picture_christmas_cute_default)
                        WidgetType.Picture_Christmas_Boy_22.code,
                        WidgetType.Picture_Christmas_Boy_44.code ->image.setImageResource(R.mipmap.img_widget_picture_christmas_boy_default)
                        WidgetType.Picture_Christmas_Photos_Frame_22.code,
                        WidgetType.Picture_Christmas_Photos_Frame_44.code ->image.setImageResource(R.mipmap.img_widget_picture_christmas_photos_frame_default)
                        else -> image.setImageResource(R.mipmap.img_picture_carousel_normal_default_22)
                    }
                } else {
                    // Only the first photo of the group is shown.
                    ImageLoader.with(rootView.context).load(config.photos.photos[page].photos[0].fileUrl).into(image)
                }
            }

        }
    }

    override fun setWidgetSize(page: Int, orientation: Int) {
        if (page < 0 || page >= config.photos.photos.size)
            return
        if (page == 0) {
            // orientation is used as a photo index within page 0's group; with 3 photos,
            // orientation 3 returns without changing the image.
            if (orientation < 0 || orientation >= config.photos.photos[page].photos.size)
                return
            val image = rootView.findViewById<ImageView>(R.id.image)
            ImageLoader.with(rootView.context).load(config.photos.photos[page].photos[orientation].fileUrl).into(image)
        }
    }

    override fun getLayoutId(category: String) : Int {
        // The layout is chosen from dataSource.category, not from the category argument, and any
        // unmatched category gets the 22 layout.
        return when (dataSource.category) {
            Strings.decrypt("") -> R.layout.view_widget_picture_carousel_42_1
            Strings.decrypt("") -> R.layout.view_widget_picture_carousel_44_1
            else -> R.layout.view_widget_picture_carousel_22_1
        }
    }

    override fun getSupportedSizes() : List<Size> {
        // Only the matching category gets a 16:9 size; every other category gets 1:1.
        return if (dataSource.category == Strings.decrypt("")) listOf(Size(16, 9))
        else listOf(Size(1, 1))
    }

    override fun getConfigKey(): String {
        // The key is the full JSON of the config, so any change to a setting produces a different
        // key.
        return GsonUtils.toJson(config)
    }

    override fun refreshPreview() {
        // The border image is resolved from the data source and the border name of the selected
        // border bean.
        val border = rootView.findViewById<ImageView>(R.id.ivBorder)
        PictureResourceHelper.setBorderImage(border, dataSource, config.border.borderBean.borderName)
    }
}
