/*
 * Applies a DesktopAudioConfig to an inflated audio widget view: background image, color of every
 * TextView collected under the root, the avatar frame with its caption, and background alpha. The
 * class keeps no fields, and each method looks up its own children by id on the root it is given,
 * so the calls can run in any order.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig

import unnamed.BackgroundColorLoader
import unnamed.DesktopAudioOverlay
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.WidgetUtils

/**
 * 音频桌面小组件视图处理类
 *
 * 功能：
 * - 管理背景与文字颜色
 * - 加载头像（文件路径/资源名）
 * - 设置背景透明度
 */
class DesktopAudioViewLogic {

    /**
     * 更新背景颜色，回调中使用默认配置的背景
     */
    fun updateBackground(view: View, context: Context, currentConfig: DesktopAudioConfig, defaultConfig: DesktopAudioConfig) {
        val ivBg = view.findViewById<ImageView>(R.id.ivBg)
        // The lambda swaps in the default config's background resource; when it runs is decided
        // inside BackgroundColorLoader.
        BackgroundColorLoader.load(context, ivBg, currentConfig.backgroundColor) {
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }

    /**
     * 统一设置所有文字控件颜色
     */
    fun updateTextColor(view: View, context: Context, config: DesktopAudioConfig) {
        val textViews = ArrayList<TextView>()
        // The list starts empty and is filled from the root; each entry then gets the configured
        // color, with a fallback lambda that sets the raw color value.
        WidgetUtils.collectTextViews(view, textViews)
        textViews.forEach {
            TextColorHelper.applyTextColor(it, config.textColor) {
                it.setTextColor(config.textColor.color)
            }
        }
    }

    /**
     * 动态更新头像显示逻辑
     */
    fun updateAvatar(view: View, currentConfig: DesktopAudioConfig) {
        val flAvatar = view.findViewById<FrameLayout>(com.dalritro.pipi.wallpaper.R.id.flAvatar)
        val avatarView = view.findViewById<ImageView>(R.id.ivAvatar)
        val avatarName = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvComponentText)

        // Reset before the switch so a frame hidden by an earlier -1 update shows again for other
        // item types.
        flAvatar.visibility = View.VISIBLE
        val avatarBean = currentConfig.desktopAudio.avatar

        // Any other itemType, such as 3, leaves the current image in place and the frame visible.
        when (avatarBean.itemType) {
            0 -> {
                // 按文件路径加载图片
                WidgetUtils.loadImageIntoView(avatarBean.filePath, avatarView)
            }
            1 -> {
                // 优先使用文件路径，其次按资源名查找头像
                var isHasSet = false
                // A non-empty filePath wins, so "a.png" loads even if resName is also set. With
                // both empty the image is cleared.
                if (avatarBean.filePath.isNotEmpty()) {
                    isHasSet = true
                    WidgetUtils.loadImageIntoView(avatarBean.filePath, avatarView)
                }
                if (avatarBean.resName.isNotEmpty() && !isHasSet) {
                    val enum =
                        DesktopAudioOverlay.findAvatarByResName(avatarBean.resName)
                    if (enum != null) {
                        avatarView.setImageResource(enum.resId)
                    }
                } else if (!isHasSet) {
                    avatarView.setImageDrawable(null)
                }
            }
            2 -> {
                // 按资源名查找头像
                val enum =
                    DesktopAudioOverlay.findAvatarByResName(avatarBean.resName)
                // A null lookup keeps whatever image was shown before.
                if (enum != null) {
                    avatarView.setImageResource(enum.resId)
                }
            }
            -1 -> {
                // 不显示头像
                flAvatar.visibility = View.GONE
            }
        }
        // The caption is set for every item type, including -1.
        avatarName.text = currentConfig.desktopAudio.componentText
    }

    /**
     * 设置背景透明度
     */
    fun setBackgroundAlpha(view: View, context: Context, currentConfig: DesktopAudioConfig) {
        val ivBg = view.findViewById<ImageView>(R.id.ivBg)
        ViewAlphaHelper.applyAlpha(ivBg, currentConfig.alpha)
    }
}
