/*
 * Edits a picture-wall widget whose config is read lazily from the data source, falling back to a
 * default built from the widget code when parsing yields null. initView draws the border, then
 * fills each album slot with its first photo or a per-slot default image; setWidgetSize swaps one
 * slot to a chosen photo. Slot image views are found by a resource name made of a decoded prefix
 * plus the one-based slot index. Edits change the single cached config object, which getConfigKey
 * serialises to JSON and saveConfig reports to an event tracker after the base save.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.AbstractWidgetConfigPage
import unnamed.EventTracker3
import unnamed.ExecEntity
import unnamed.ImageLoader
import unnamed.PictureResourceHelper
import unnamed.Strings

class PictureWallEditProvider(sg: ExecEntity) : AbstractWidgetConfigPage(sg) {

    /**
     * Evaluated once, on first access. Every later read and edit shares this instance, so
     * getConfigKey reflects in-place changes.
     */
    private val configLazy = lazy {
        dataSource.parseConfig(PictureConfig::class.java) ?: PictureConfig.forType(dataSource.code)
    }

    private val config get() = configLazy.value

    override fun getLayoutId(code: String): Int {
        return R.layout.view_widget_picture_wall_1_42_1
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(config.photos, config.pollingInterval, config.border)
    }

    override fun getConfigKey(): String {
        return GsonUtils.toJson(config)
    }

    override fun setWidgetSize(picIndex: Int, imgIndex: Int) {
        // Out-of-range album or photo indices return silently and leave the view unchanged.
        if (picIndex < 0 || picIndex >= config.photos.photos.size) {
            return
        }
        if (imgIndex < 0 || imgIndex >= config.photos.photos[picIndex].photos.size) {
            return
        }
        // Slot views are looked up by name: picIndex 0 resolves the name ending in 1, and picIndex
        // 2 the name ending in 3. getIdentifier returns 0 when the name is absent, and the let
        // block below is skipped when no view is found.
        val picResId = requireRootView().context.resources.getIdentifier(
            Strings.decode("") + (picIndex + 1),
            Strings.decode(""),
            requireRootView().context.getPackageName()
        )
        requireRootView().findViewById<ImageView>(picResId)?.let { imageView ->
            ImageLoader.with(requireRootView().context).load(config.photos.photos[picIndex].photos[imgIndex].fileUrl)
                .into(imageView)
        }
    }

    override fun getSupportedSizes(): List<Size> = listOf(
        Size(3, 4),
        Size(3, 4),
        Size(3, 4)
    )

    override fun initView(context: Context) {
        // The border is drawn before the slots. The loop uses only the index and calls
        // updatePhotos for every album.
        refreshPreview()
        for ((picIndex, maxPhotoBean) in config.photos.photos.withIndex()) {
            updatePhotos(picIndex)
        }
    }

    override fun updatePhotos(index: Int) {
        if (index < 0 || index >= config.photos.photos.size) {
            return
        }
        val picResId = requireRootView().context.resources.getIdentifier(
            Strings.decode("") + (index + 1),
            Strings.decode(""),
            requireRootView().context.getPackageName()
        )
        requireRootView().findViewById<ImageView>(picResId)?.let { imageView ->
            if (config.photos.photos[index].photos.isEmpty()) {
                // An empty album shows a default image. Index 0 and index 1 each get their own
                // image, and any higher index, such as 2 or 5, gets the third.
                val resIdRes = when (index) {
                    0 -> R.mipmap.img_widget_picture_wall_simple_default_42_1
                    1 -> R.mipmap.img_widget_picture_wall_simple_default_42_2
                    else -> R.mipmap.img_widget_picture_wall_simple_default_42_3
                }
                imageView.setImageResource(resIdRes)
            } else {
                // A non-empty album shows only its first photo here; other photos reach the view
                // only through setWidgetSize.
                ImageLoader.with(requireRootView().context).load(config.photos.photos[index].photos[0].fileUrl)
                    .into(imageView)
            }
        }
    }

    override fun refreshPreview() {
        val ivBorder = requireRootView().findViewById<ImageView>(R.id.ivBorder)
        // The border resource is chosen by borderName, while the tracking event below uses
        // recordName.
        PictureResourceHelper.setBorderImage(ivBorder, dataSource, config.border.borderBean.borderName)
    }

    override fun saveConfig() {
        // The base save runs before the analytics event is built.
        super.saveConfig()
        //所有相册可选的张数
        val maxCanSelectPictureSize = config.photos.photos.joinToString(Strings.decode("")) {
            it.maxNum.toString()
        }
        //所有相册已经选择的照片数量
        val selectPictureSize = config.photos.photos.joinToString(Strings.decode("")) {
            it.photos.size.toString()
        }
        //轮询间隔
        val pollingInterval = config.pollingInterval.interval
        //选择的边框
        val borderName = config.border.borderBean.recordName
        EventTracker3.track(
            customCode = Strings.decode(""),
            param = EventTracker3.buildParams(
                buyVip = Strings.decode(""),
                actNow = Strings.decode(""),
                albumMaxNum = maxCanSelectPictureSize,
                albumNum = selectPictureSize,
                frameName = borderName,
                refreshInterval = pollingInterval.toInt(),
                activityName = WidgetDetailAct.getUnlockInfo()?.weakAct?.get()?.resolveTitle() ?: "",
                widgetCode = dataSource.code
            )
        )
    }

    override fun showColorChooser(position: BackgroundColorChoose) {

    }
}
