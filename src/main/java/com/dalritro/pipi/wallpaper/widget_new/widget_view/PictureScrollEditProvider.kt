/*
 * Configuration page for a photo-scroll widget: it holds a PictureAlbumConfig, draws a live
 * preview through PictureScrollViewLogic, and turns the config into JSON as its key. The config is
 * read from dataSource on first access and then edited in place. The alpha and color handlers
 * write into that same object before redrawing, so getConfigKey and getEditConfigs see their
 * latest values. initView depends on the root view already existing, since each step calls
 * requireRootView.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.LinearLayout

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureScrollViewLogic

import unnamed.AbstractWidgetConfigPage
import unnamed.EventTracker3
import unnamed.ExecEntity
import unnamed.Strings

/**
 * @desc：照片滚动的配置页面
 */
class PictureScrollEditProvider(
    execEntity: ExecEntity
) : AbstractWidgetConfigPage(execEntity) {

    private val viewLogic = PictureScrollViewLogic()
    /**
     * When parseConfig yields null, a default built by PictureAlbumConfig.forType for this widget
     * code is used instead.
     */
    private val configDelegate = lazy {
        val config = dataSource.parseConfig(PictureAlbumConfig::class.java)
        config ?: PictureAlbumConfig.forType(dataSource.code)
    }
    private val config by configDelegate

    override fun getConfigKey(): String {
        return GsonUtils.toJson(config)
    }

    override fun getSupportedSizes(): List<Size> {
        return listOf(Size(1, 1))
    }

    /**
     * The code argument is ignored, so every widget code gets the same layout.
     */
    override fun getLayoutId(code: String): Int {
        return com.dalritro.pipi.wallpaper.R.layout.layout_widget_picture_scroll_42_1
    }

    override fun initView(context: Context) {
        refreshPreview()
        // Only the index is passed, because updatePhotos reads the slot from config itself; three
        // slots call it with 0, 1 and 2.
        config.photos.photos.forEachIndexed { index, _ ->
            updatePhotos(index)
        }
        showColorChooser(config.backgroundColor)
        // setRowCount on this page stores and applies the background alpha.
        setRowCount(config.alpha)
    }

    /**
     * Photos and border are passed as the config's own objects, while color and alpha are wrapped
     * in new EditConfig instances built from their current values.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.photos, config.border,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
        )
    }

    override fun refreshPreview() {
        viewLogic.updateBorder(requireRootView(), dataSource, config)
    }

    override fun onEnter() {
        super.onEnter()
        requireRootView().findViewById<LinearLayout>(com.dalritro.pipi.wallpaper.R.id.llTop)?.scheduleLayoutAnimation()
        requireRootView().findViewById<LinearLayout>(com.dalritro.pipi.wallpaper.R.id.llBottom)?.scheduleLayoutAnimation()
    }
    override fun setRowCount(row: Int) {
        config.alpha = row
        viewLogic.updateBackgroundAlpha(requireRootView(), row)
    }

    override fun updatePhotos(index: Int) {
        viewLogic.updateImage(requireRootView(), config, index)
    }

    override fun showColorChooser(it: BackgroundColorChoose) {
        config.backgroundColor = it
        viewLogic.updateBackgroundColor(requireRootView(), dataSource, it)
    }

    override fun onDetach() {
        super.onDetach()
        // Two parallel strings with one entry per photo slot: each slot's maxNum here and its
        // current photo count below. For example, slots with maxNum 3 and 5 holding 2 and 0 photos
        // give 3 then 5, and 2 then 0, each joined by the same separator.
        val temp = config.photos.photos.joinToString(Strings.decrypt("")) {
            it.maxNum.toString()
        }
        val temp1 = config.photos.photos.joinToString(Strings.decrypt("")) {
            it.photos.size.toString()
        }
        // Reports both strings and the border's recordName, plus the current unlock widget code
        // (empty when getUnlockInfo returns null) and this page's widget code.
        EventTracker3.trackEvent(
            Strings.decrypt(""), EventTracker3.createEvent(
            Strings.decrypt(""), Strings.decrypt(""),
            null, temp,
            temp1, config.border.borderBean.recordName,
            0, WidgetDetailAct.getUnlockInfo()?.currentWidgetCode ?: "",
            widgetCode = dataSource.code
        )
        )
    }
}
