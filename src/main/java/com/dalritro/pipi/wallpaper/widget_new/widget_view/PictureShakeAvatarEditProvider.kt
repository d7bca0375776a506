/*
 * Configuration page for a shake-avatar widget: it keeps a ShakeAvatarConfig, parsed lazily from
 * dataSource or created for the widget code, and edits it in place. initView draws the stored
 * avatar, background color and background alpha into the preview. The color and alpha handlers
 * first call the superclass and then write the chosen value into config before updating the bg
 * view. getConfigKey turns that config into JSON, so the key reflects what those handlers last
 * stored. createAvatarList supplies the list of avatar choices offered on this page.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.FrameLayout
import android.widget.ImageView

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.ShakeAvatarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.utils.ShakeAvatarEnum

import unnamed.AbstractWidgetConfigPage
import unnamed.BackgroundColorLoader
import unnamed.ExecEntity
import unnamed.ImageLoader
import unnamed.PictureResourceHelper
import unnamed.ViewAlphaHelper

/**
 * @desc：摇晃头像的配置页面
 */
class PictureShakeAvatarEditProvider(
    execEntity: ExecEntity,
) : AbstractWidgetConfigPage(execEntity) {

    /**
     * When parseConfig yields null, ShakeAvatarConfig.createForCode supplies a config for this
     * widget code.
     */
    private val configDelegate = lazy {
        val config = dataSource.parseConfig(ShakeAvatarConfig::class.java)
        config ?: ShakeAvatarConfig.createForCode(dataSource.code)
    }

    private val config by configDelegate

    /**
     * The code argument is ignored, so every code uses this preview layout.
     */
    override fun getLayoutId(code: String): Int {
        return com.dalritro.pipi.wallpaper.R.layout.layout_widget_creativity_shake_avatar_22_1_preview
    }

    override fun getSupportedSizes(): List<Size> {
        return listOf(Size(4, 3))
    }

    override fun initView(context: Context) {
        // Used here to draw the stored avatar into ivAvatar.
        clearIconColumnSelection()
        showColorChooser(config.backgroundColor)
        setRowCount(config.alpha)
    }

    override fun getConfigKey(): String {
        return GsonUtils.toJson(config)
    }

    override fun clearIconColumnSelection() {
        super.clearIconColumnSelection()
        // A local filePath takes priority over resName. If PictureResourceHelper finds no match
        // for resName, ivAvatar is left unchanged. When neither is set, the image is cleared.
        val avatarBean = config.avatar.customAvatarBean
        val ivAvatar =requireRootView().findViewById<ImageView>(com.wallpaper.tactile.R.id.ivAvatar)
        if (avatarBean.filePath.isNotEmpty()) {
            ImageLoader.with(requireRootView().context).load(avatarBean.filePath)
                .into(ivAvatar)
        } else if (avatarBean.resName.isNotEmpty()) {
            PictureResourceHelper.findShakeAvatarByResName(avatarBean.resName)
                ?.let {
                    ImageLoader.with(requireRootView().context).load(it.previewResId)
                        .into(ivAvatar)
                }
        } else {
            ivAvatar.setImageDrawable(null)
        }
    }

    /**
     * Entry 0 has itemType 0 and carries no resource. It is followed by one itemType 1 entry per
     * ShakeAvatarEnum value in enum order, so N values give N+1 items.
     */
    override fun createAvatarList(): ArrayList<CustomAvatarBean> {
        return arrayListOf(
            CustomAvatarBean(itemType = 0),
        )
            .apply {
                ShakeAvatarEnum.values().forEach {
                    this.add(
                        CustomAvatarBean(
                            resName = it.resName, resId = it.previewResId,
                            itemType = 1
                        )
                    )
                }
            }
    }

    /**
     * The avatar config object is passed as is, while color and alpha are wrapped in new
     * EditConfig instances built from their current values.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.avatar,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
        )
    }

    override fun setRowCount(row: Int) {
        super.setRowCount(row)
        // The value passed as row is stored as config.alpha and then applied to the bg image
        // through ViewAlphaHelper.
        config.alpha = row
        ViewAlphaHelper.applyAlpha(requireRootView().findViewById<ImageView>(com.wallpaper.tactile.R.id.bg), config.alpha)
    }

    override fun onEnter() {
        super.onEnter()
        // With the safe call, the animation is scheduled only if the layout contains flAnimation.
        requireRootView().findViewById<FrameLayout>(com.dalritro.pipi.wallpaper.R.id.flAnimation)?.scheduleLayoutAnimation()
    }

    override fun showColorChooser(it: BackgroundColorChoose) {
        super.showColorChooser(it)
        config.backgroundColor = it
        val bg = requireRootView().findViewById<ImageView>(com.wallpaper.tactile.R.id.bg)
        // The lambda handed to the loader sets bg to the transparent color resource. When the
        // loader invokes it is decided by BackgroundColorLoader.
        BackgroundColorLoader.load(requireRootView().context,bg,config.backgroundColor,{
            bg.setImageResource(com.dalritro.pipi.wallpaper.R.color.transparent)
        })
    }
}
