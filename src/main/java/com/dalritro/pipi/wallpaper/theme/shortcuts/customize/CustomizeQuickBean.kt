package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import java.io.Serializable
import unnamed.Strings

/**
 * 自定义快捷桌面适配器用的数据
 */
@Keep
class CustomizeQuickBean : Serializable {
    /**
     * 原始应用启动图标
     */

    var appIcon: Drawable? = null

    /**
     * 原始应用包名
     */

    var appPackName: String? = null

    /**
     * 是否已选中
     */

    var beenSelected = false

    /**
     * 是否首字母
     */

    var firstPingYin = false

    /**
     * 应用名称的拼音
     */

    var pingYin: String = ""

    /**
     * 主题用的图标
     */

    var themeAppIcon: Bitmap? = null

    /**
     * 主题展示用的app name
     */

    var themeAppName: String = Strings.decrypt("")

    /**
     * 真实App的名字
     */
    var appName: String? = Strings.decrypt("")
}
