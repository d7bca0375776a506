/*
 * Abstract Serializable base that also implements ExecInfo and gives every subclass shared
 * wallpaper listing fields, a NONE bean type and a NULL cover ad type.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.ListDataHelper

import java.io.Serializable

import unnamed.ExecInfo

@Keep
abstract class BaseBean : Serializable, ExecInfo {
    var wallpaperType = 0
    /**
     * Starts at -1 while the other numbers start at 0, so an unset page differs from page 0.
     */
    var pageNo = -1
    var wallpaperExposure: String? = ""
    var wallpaperIntentionPercent: String? = ""
    var primaryLabel: String? = ""
    var secondaryLabel: String? = ""
    var totalWpShowCntStd: String? = ""
    var totalSetWpInteRate: String? = ""
    var beanType = BeanType.NONE
    var coverAdType = ListDataHelper.ListAdType.NULL
    var effectCode: String? = ""
}
