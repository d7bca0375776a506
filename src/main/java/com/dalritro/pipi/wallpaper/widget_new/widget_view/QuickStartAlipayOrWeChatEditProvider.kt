/*
 * Edits a quick-start widget's background colour, alpha and text colour, holding a lazily parsed
 * config that falls back to the code's default when parsing yields null. Each setter writes its
 * value into that config and passes the view change to a view-logic helper, so the JSON from
 * getConfigKey matches what is shown. initView binds the views first, then replays the stored
 * values through the same setters.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.QuickStartAlipayOrWeChatViewLogic
import unnamed.AbstractWidgetConfigPage
import unnamed.ExecEntity

class QuickStartAlipayOrWeChatEditProvider(sg: ExecEntity) : AbstractWidgetConfigPage(sg) {

    private val config10 = lazy {
        dataSource.parseConfig(QuickStartCustomConfig::class.java) ?: QuickStartCustomConfig.fromCode(dataSource.code)
    }
    /**
     * A separate default built from sg.code. It is never edited and only supplies the fallback
     * background colour to updateBackground.
     */
    private val customConfig: QuickStartCustomConfig = QuickStartCustomConfig.fromCode(sg.code)

    private val config get() = config10.value

    private val viewLogic = QuickStartAlipayOrWeChatViewLogic()

    override fun getLayoutId(code: String): Int =
        when (code) {
            // The Alipay and WeChat variants of one size share a layout; any unmatched code gets
            // the 22 layout.
            WidgetType.Quick_Start_Alipay_42.code, WidgetType.Quick_Start_WeChat_42.code -> {
                R.layout.view_widget_quick_start_alipay_or_wechat_42
            }

            WidgetType.Quick_Start_Alipay_44.code, WidgetType.Quick_Start_WeChat_44.code -> {
                R.layout.view_widget_quick_start_alipay_or_wechat_44
            }

            else -> {
                R.layout.view_widget_quick_start_alipay_or_wechat_22
            }
        }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor)
        )
    }

    override fun getConfigKey(): String {
        return GsonUtils.toJson(config)
    }

    override fun initView(context: Context) {
        // Binding runs before the setters below, which update views under the same root.
        viewLogic.bindView(context, requireRootView(), dataSource)
        setColor(config.textColor)
        setRowCount(config.alpha)
        showColorChooser(config.backgroundColor)
    }

    override fun setRowCount(rowCount: Int) {
        super.setRowCount(rowCount)
        // The row-count hook carries alpha here: the value is stored as config.alpha and applied
        // as a background resource.
        config.alpha = rowCount
        viewLogic.applyBackgroundRes(requireRootView(), rowCount)
    }

    override fun showColorChooser(position: BackgroundColorChoose) {
        config.backgroundColor = position
        viewLogic.updateBackground(requireRootView(), position, customConfig.backgroundColor)
    }

    override fun setColor(textColor: ColorBean) {
        config.textColor = textColor
        viewLogic.updateTextColor(requireRootView(), textColor)
    }
}
