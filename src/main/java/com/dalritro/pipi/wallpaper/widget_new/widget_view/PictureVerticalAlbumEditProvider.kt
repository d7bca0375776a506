/*
 * Edit page for a vertical photo album widget with a single 3x4 size. Every setter writes into one
 * lazily loaded config and then pushes that value into the preview through the view logic, so the
 * config and the preview stay in step. initView replays the stored config into a freshly inflated
 * preview. getConfigKey serializes the current config as JSON. On detach, the page reports the
 * photo limits, the selected counts and the border to the event tracker.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureVerticalAlbumViewLogic
import unnamed.AbstractWidgetConfigPage
import unnamed.EventTracker3
import unnamed.ExecEntity
import unnamed.Strings

//垂直 相册

class PictureVerticalAlbumEditProvider(
    entity: ExecEntity,
) : AbstractWidgetConfigPage(entity) {

    /**
     * Stores the chosen background and repaints it. initView also calls this to reapply the saved
     * background.
     */
    override fun showColorChooser(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        viewLogic.updateBackgroundColor(requireRootView(), dataSource, choose)
    }

    private val viewLogic: PictureVerticalAlbumViewLogic = PictureVerticalAlbumViewLogic()

    override fun getConfigKey(): String = GsonUtils.toJson(config)

    /**
     * Parsed once from the data source, falling back to the defaults for the data source's code
     * when parsing yields null. All edits mutate this one instance.
     */
    private val config: PictureAlbumConfig by lazy {
        dataSource.parseConfig(PictureAlbumConfig::class.java)
            ?: PictureAlbumConfig.forType(dataSource.code)
    }

    /**
     * Only a 3-wide by 4-high size is offered.
     */
    override fun getSupportedSizes(): List<Size> = listOf(Size(3, 4))

    override fun setColor(color: ColorBean) {
        config.textColor = color
        viewLogic.updateTextColor(requireRootView(), dataSource, color)
    }

    /**
     * Order of steps: title, border, each photo slot, then background and alpha from the config.
     */
    override fun initView(context: Context) {
        saveConfig()
        refreshPreview()

        // Only the index is used, with one refresh per slot. An empty list refreshes nothing.
        config.photos.photos.forEachIndexed { index, photo ->
            updatePhotos(index)
        }

        showColorChooser(config.backgroundColor)
        // Reapplies the stored alpha as the row count.
        setRowCount(config.alpha)
    }

    override fun updatePhotos(index: Int) {
        viewLogic.updatePhotos(requireRootView(), config, index)
    }

    override fun refreshPreview() {
        viewLogic.updateBorder(requireRootView(), dataSource, config)
    }

    override fun onDetach() {
        super.onDetach()

        // Joins each slot's limit with the decoded separator. For example, limits 3 and 5 give
        // "3", the separator, then "5".
        val maxCanSelectSizes = config.photos.photos.joinToString(Strings.decode("")) {
            it.maxNum.toString()
        }
        // Same pattern, using the number of photos actually chosen per slot.
        val selectSizes = config.photos.photos.joinToString(Strings.decode("")) {
            it.photos.size.toString()
        }
        val borderType = config.border.borderBean.recordName

        // Falls back to an empty widget code when there is no unlock info.
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.createEvent(
                Strings.decode(""),
                Strings.decode(""),
                imgMaxCanSelectSizes = maxCanSelectSizes,
                imgSelectSizes = selectSizes,
                borderType = borderType,
                widgetCode = WidgetDetailAct.getUnlockInfo()?.currentWidgetCode?:"",
                requestCode = dataSource.code
            )
        )
    }

    /**
     * Rebuilt on each call, so the wrappers carry the config's current colors and alpha.
     */
    override fun getEditConfigs(): List<EditConfig> {
            return listOf(
                config.photos,
                config.text,
                config.border,

                EditConfig.TextColor(config.textColor),
                EditConfig.BackgroundColor(config.backgroundColor),
                EditConfig.Alpha(config.alpha),
            )
        }

    /**
     * The count is stored in config.alpha and selects the background resource.
     */
    override fun setRowCount(count: Int) {
        config.alpha = count
        viewLogic.applyBackgroundRes( requireRootView(), count)
    }

    /**
     * Only redraws the title from the config. It writes nothing itself.
     */
    override fun saveConfig() {
        viewLogic.updateTitle(requireRootView(), config)
    }

    /**
     * Returns the same layout whatever the type.
     */
    override fun getLayoutId(type: String): Int {
        return R.layout.layout_widget_vertical_photo_album_44_1_preview
    }
}
