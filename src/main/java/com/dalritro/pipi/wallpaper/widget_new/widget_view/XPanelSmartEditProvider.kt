/*
 * Edit page for the smart panel widget: it loads a saved config, or defaults, and pushes avatar,
 * text, text colour, background, alpha and a battery value into an XPanelSmartView preview.
 * initView must look up that view first, because every later update reaches it through safe calls
 * and does nothing while it is null. The base hooks clearIconColumnSelection and saveConfig are
 * overridden to redraw the avatar and text after their base work. Each setter records the new
 * value in config, which getConfigKey serializes. onDetach reports the chosen avatar kind and
 * text.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSmartConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.XPanelSmartView
import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import unnamed.AbstractWidgetConfigPage
import unnamed.BackgroundColorLoader
import unnamed.EventTracker3
import unnamed.ExecEntity
import unnamed.Strings
import unnamed.ViewAlphaHelper

class XPanelSmartEditProvider(entity: ExecEntity) : AbstractWidgetConfigPage(entity) {
    /**
     * Parsed once, on first access; a null parse result falls back to the no-argument defaults.
     */
    private val config by lazy {
        dataSource.parseConfig(XPanelSmartConfig::class.java).takeIf { it != null } ?: XPanelSmartConfig.create()
    }
    /**
     * Stays null until initView finds it; every use goes through a safe call.
     */
    var xpanelSmartView: XPanelSmartView? = null

    override fun initView(context: Context) {
        xpanelSmartView = requireRootView().findViewById(R.id.smartView)
        // Called here to redraw the stored avatar, then saveConfig redraws the stored text.
        clearIconColumnSelection()
        saveConfig()
        setColor(config.textColor)
        showColorChooser(config.backgroundColor)
        setRowCount(config.alpha)
        val deviceStatus = NewAppWidgetManager.getDeviceStatus()
        // The device status's cacheSize is what the view receives as its battery value.
        xpanelSmartView?.setBattery(deviceStatus.cacheSize)
    }

    override fun getLayoutId(code: String): Int {
        return R.layout.view_widget_xpanel_smart_42_1
    }

    // Reports the chosen avatar type and text when the editor is left
    override fun onDetach() {
        super.onDetach()
        // The default resName is checked first, so a default avatar is labelled as such whatever
        // its itemType; -1 and 0 match the two leading entries from createAvatarList, and anything
        // else is an enum avatar.
        var avatarType = if (config.avatar.customAvatarBean.resName ==
            CustomAvatarEnum.Default.resName) {
            Strings.decode("")
        } else if (config.avatar.customAvatarBean.itemType == -1) {
            Strings.decode("")
        } else if (config.avatar.customAvatarBean.itemType == 0) {
            Strings.decode("")
        } else {
            Strings.decode("")
        }
        val text = config.text.text

        // The avatar label goes in detail and the raw text in typeInFolder; missing unlock info
        // becomes an empty source.
        EventTracker3.report(Strings.decode(""), EventTracker3.create(
            Strings.decode(""),
            Strings.decode(""),
            Strings.decode(""),
            Strings.decode(""),
            detail = avatarType,
            typeInFolder = text,
            widgetType = dataSource.code,
            source = WidgetDetailAct.getUnlockInfo()?.currentWidgetCode ?: ""
        ))
    }

    override fun getConfigKey(): String {
        return GsonUtils.toJson(config)
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.avatar,
            config.text,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor),
        )
    }


    override fun setRowCount(count: Int) {
        super.setRowCount(count)
        // Here count is the background alpha, saved and then applied to the bg image.
        config.alpha = count
        val imageView = requireRootView().findViewById<ImageView>(com.wallpaper.tactile.R.id.bg)
        ViewAlphaHelper.applyAlpha(imageView, config.alpha)
    }

    override fun showColorChooser(choose: BackgroundColorChoose) {
        super.showColorChooser(choose)
        config.backgroundColor = choose
        val bgImage = requireRootView().findViewById<ImageView>(com.wallpaper.tactile.R.id.bg)
        val context = requireRootView().getContext()
        // A fresh default config supplies the fallback image resource used in the loader's
        // callback.
        var defaultBean = XPanelSmartConfig.create()
        BackgroundColorLoader.load(
            context,
            bgImage,
            config.backgroundColor
        ) {
            // Falls back to the default background image
            bgImage.setImageResource(defaultBean.backgroundColor.resId)
        }

    }

    override fun setColor(color: ColorBean) {
        super.setColor(color)
        config.textColor = color
        var defaultBean = XPanelSmartConfig.create()
        // A disabled colour is still stored in config, but the preview shows the default text
        // colour instead; an enabled one is shown as chosen.
        if (color.disable) {
            xpanelSmartView?.setTextColor(defaultBean.textColor.color)
        } else {
            xpanelSmartView?.setTextColor(color.color)
        }

    }

    override fun clearIconColumnSelection() {
        super.clearIconColumnSelection()
        // After the base reset, the preview is redrawn with the avatar held in config.
        xpanelSmartView?.setAvatar(config.avatar.customAvatarBean)
    }

    override fun saveConfig() {
        super.saveConfig()
        // After the base save, the preview shows the text held in config.
        xpanelSmartView?.setText(config.text.text)
    }

    override fun createAvatarList(): ArrayList<CustomAvatarBean> {
        // Two special entries with itemType -1 and 0 lead the list, then one itemType 1 entry per
        // CustomAvatarEnum value, so N enum values give N + 2 items.
        val list = arrayListOf(CustomAvatarBean(itemType = -1), CustomAvatarBean(itemType = 0))
        val values = CustomAvatarEnum.values()
        for (avatarEnum in values) {
            list.add(
                CustomAvatarBean(
                    resName = avatarEnum.resName,
                    resId = avatarEnum.resId,
                    itemType = 1
                )
            )
        }
        return list
    }
}
