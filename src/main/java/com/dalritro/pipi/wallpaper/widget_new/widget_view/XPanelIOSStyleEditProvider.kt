/*
 * Drives the edit page for the iOS-style XPanel widgets, including the Apple Watch dial variant,
 * which also carries an avatar setting. The config is parsed lazily into XPanelConfig or, for the
 * dial, XPanelAppleWatchConfig. Each setter calls its superclass version, stores the value on that
 * config and redraws the preview through XPanelIOSStyleLogic. initView draws the widget first,
 * then replays the stored background, alpha and text color. On detach, the dial page reports the
 * chosen avatar type to EventTracker3.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.AppWatchEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelIOSStyleLogic
import unnamed.AbstractWidgetConfigPage
import unnamed.EventTracker3
import unnamed.ExecEntity
import unnamed.Strings

/**
 * XPanel iOS风格小组件适配器
 * 用于管理XPanel其他风格小组件的配置和显示
 */
class XPanelIOSStyleEditProvider(info: ExecEntity) : AbstractWidgetConfigPage(info) {

    /**
     * The dial code falls back to a fresh XPanelAppleWatchConfig, so later checks for that type
     * pass for it. Other codes get defaults derived from the widget code.
     */
    private val configLazy: Lazy<XPanelConfig> = lazy {
        when(dataSource.code){
            WidgetType.XPanel_Dial_AppleWatch.code ->{
                dataSource.parseConfig(XPanelAppleWatchConfig::class.java)?:XPanelAppleWatchConfig()
            }else -> {
                dataSource.parseConfig(XPanelConfig::class.java)?: XPanelConfig.fromWidgetCode(dataSource.code)
            }
        }
    }


    private val config: XPanelConfig
        get() = configLazy.value

    private val logic: XPanelIOSStyleLogic = XPanelIOSStyleLogic()

    /**
     * Color_42 and any other unmatched code share the color 42 layout. Only the dial code has its
     * own preview.
     */
    override fun getLayoutId(s: String): Int {
        return when(s){
            WidgetType.XPanel_Apple_Color_42.code -> R.layout.view_widget_xpanel_color_42_1
            WidgetType.XPanel_Dial_AppleWatch.code -> R.layout.view_widget_xpanel_applewatch_22_1_preview
            else -> R.layout.view_widget_xpanel_color_42_1
        }
    }

    override fun initView(context: Context) {
        // 初始化视图
        logic.refreshTextViews(requireRootView())
        // 刷新小组件
        logic.updateWidget(requireRootView(), dataSource)
        // Only the dial redraws its dial face here, through clearIconColumnSelection, and this
        // happens before the colors are applied.
        if (dataSource.code == WidgetType.XPanel_Dial_AppleWatch.code){
            clearIconColumnSelection()
        }
        showColorChooser(config.backgroundColor)
        setRowCount(config.alpha)
        setColor(config.textColor)
    }


    override fun showColorChooser(choose: BackgroundColorChoose) {
        super.showColorChooser(choose)
        config.backgroundColor = choose
        logic.updateBackgroundColor(requireRootView(),choose,dataSource)
    }

    override fun getConfigKey(): String
        = GsonUtils.toJson(config)

    override fun onDetach() {
        super.onDetach()
        // 表盘小组件上报所选头像类型
        if (dataSource.code == WidgetType.XPanel_Dial_AppleWatch.code
            && config is XPanelAppleWatchConfig){
            // The explicit cast is needed because config has a custom getter and cannot be
            // smart-cast. The scene is chosen by avatar itemType: 0, 1, or anything else.
            val scene = when((config as XPanelAppleWatchConfig).avatar.customAvatarBean.itemType){
                0 -> Strings.encrypt("")
                1 -> Strings.encrypt("")
                else -> Strings.encrypt("")
            }
            // The event is tagged with the widget code as style. The unlock way and current widget
            // code fall back to empty values when getUnlockInfo() returns null.
            EventTracker3.track(Strings.encrypt(""),
                EventTracker3.buildEvent(
                    phase = Strings.encrypt(""),
                    action = Strings.encrypt(""),
                    scene = scene,
                    searchSource = Strings.encrypt(""),
                    source = Strings.encrypt(""),
                    style = dataSource.code,
                    method = WidgetDetailAct.getUnlockInfo()?.unlockWay?: "",
                    dialPage = WidgetDetailAct.getUnlockInfo()?.currentWidgetCode?:""
                    )
            )
        }
    }

    override fun clearIconColumnSelection() {
        super.clearIconColumnSelection()
        // Redraws the dial from the whole config after the superclass clears the selection.
        logic.updateDial(requireRootView(),config,dataSource)
    }

    /**
     * Returns two fixed entries with itemType -1 and 0, then one itemType 1 entry for each
     * AppWatchEnum value other than Default. For example, Default plus three other values gives a
     * list of five items.
     */
    override fun createAvatarList(): ArrayList<CustomAvatarBean> {
        val list = ArrayList<CustomAvatarBean>(
            arrayOf(
                CustomAvatarBean(itemType = -1),
                CustomAvatarBean(itemType = 0)
            ).toMutableList()
        )
        AppWatchEnum.values().forEach {
            if (it != AppWatchEnum.Default){
                list.add(CustomAvatarBean(resName = it.resName, resId = it.resId, itemType = 1))
            }
        }
        return list
    }

    override fun getEditConfigs(): List<EditConfig> {
        // Copies the property into a local so the type check smart-casts and avatar can be read.
        val config = config
        // For the dial, the avatar editor comes first. Otherwise only background color, alpha and
        // text color are offered, in that order.
        return when {
            dataSource.code == WidgetType.XPanel_Dial_AppleWatch.code
                    && config is XPanelAppleWatchConfig -> listOf(
                config.avatar,
                EditConfig.BackgroundColor(config.backgroundColor),
                EditConfig.Alpha(config.alpha),
                EditConfig.TextColor(config.textColor)
            )
            else -> listOf(
                EditConfig.BackgroundColor(config.backgroundColor),
                EditConfig.Alpha(config.alpha),
                EditConfig.TextColor(config.textColor)
            )

        }
    }

    override fun setColor(bean: ColorBean) {
        super.setColor(bean)
        config.textColor = bean
        logic.updateTextColor(requireRootView(),bean,dataSource)
    }

    /**
     * The value is stored as the alpha and drives the background image redraw.
     */
    override fun setRowCount(rowCount: Int) {
        super.setRowCount(rowCount)
        config.alpha = rowCount
        logic.updateBgImage(requireRootView(),rowCount)
    }


}
