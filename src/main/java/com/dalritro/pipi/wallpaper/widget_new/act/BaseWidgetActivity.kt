/*
 * Gives widget activities a shared way to read the title, subtitle and widget type from intent
 * extras. This runs during initial setup and again whenever a reused activity receives a new
 * intent. Subclasses override getDefaultWidgetType to supply the type used when that extra is
 * absent. A helper chooses the badge icon on an AddWidgetButton from the user's VIP state and the
 * widget's vipStatus. The companion object holds the extra keys.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import unnamed.AppUserManager
import unnamed.Strings

/**
 * 带有标题参数的基类 Activity
 */
abstract class BaseWidgetActivity : BaseActivity() {

    // ========== 标题属性 ==========
    var title: String = ""
    var subtitle: String = ""
    /**
     * Always overwritten by parseIntentExtras; when the extra is absent it takes the subclass
     * default rather than keeping its previous value.
     */
    var widgetType: String = ""  // 子类提供默认值

    /**
     * 获取默认小组件类型
     */
    open fun getDefaultWidgetType(): String {
        // The base default is an empty type; subclasses return their own.
        return ""
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent ?: return

        // 解析标题参数
        parseIntentExtras(intent)
    }
    override fun onInitialize() {
        super.onInitialize()

        // 从 Intent 中获取标题参数
        val intent = getIntent()
        parseIntentExtras(intent)
    }

    /**
     * Checks run in order and the first match wins. Any VIP hides the icon. Otherwise,
     * availability with vipStatus 0 shows the play icon, and vipStatus 1 with ads disabled shows
     * the VIP icon. Every other case hides it. For example, a non-VIP user with availability
     * false, vipStatus 1 and ads enabled sees no icon.
     */
    fun updateVipIcon(widgetInfoBean: WidgetInfoBean, addWidgetBtn: AddWidgetButton) {
        val appUserManager = AppUserManager
        if (appUserManager.hasAnyVip()) {
            addWidgetBtn.setIconVisible(View.GONE)
            return
        }
        if (NewAppWidgetManager.isAvailable() && widgetInfoBean.vipStatus == 0) {
            addWidgetBtn.setIconVisible(View.VISIBLE)
            addWidgetBtn.setIcon(R.mipmap.icon_play_widget_detail)
            return
        }
        if (widgetInfoBean.vipStatus == 1 && !appUserManager.isAdEnabled()) {
            addWidgetBtn.setIconVisible(View.VISIBLE)
            addWidgetBtn.setIcon(R.mipmap.icon_vip_widget_detail)
        } else {
            addWidgetBtn.setIconVisible(View.GONE)
        }
    }

    /**
     * 解析 Intent 参数
     */
    fun parseIntentExtras(intent: Intent) {
        // Each field is replaced on every call. Missing extras fall back to the subclass default
        // type or to empty text, so values from an earlier intent never carry over.
        widgetType = intent.getStringExtra(EXTRA_WIDGET_TYPE) ?: getDefaultWidgetType()
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        subtitle = intent.getStringExtra(EXTRA_SUBTITLE) ?: ""
    }

    companion object {
        // ========== Intent Extra Keys ==========
        @JvmField
        val EXTRA_TITLE: String = Strings.decrypt("")

        @JvmField
        val EXTRA_WIDGET_TYPE: String = Strings.decrypt("")

        @JvmField
        val EXTRA_SUBTITLE: String = Strings.decrypt("")

        @JvmField
        val EXTRA_PARAM_4: String = Strings.decrypt("")

        @JvmField
        val EXTRA_PARAM_5: String = Strings.decrypt("")

        @JvmField
        val EXTRA_PARAM_6: String = Strings.decrypt("")

        @JvmField
        val EXTRA_PARAM_7: String = Strings.decrypt("")

        @JvmField
        val EXTRA_PARAM_8: String = Strings.decrypt("")

        @JvmField
        val EXTRA_PARAM_9: String = Strings.decrypt("")

    }
}
