/*
 * Carries serializable event parameters: the source page, action type, pay scene and mode, object
 * id and function scene. Every field has a default, so callers set only the fields that apply.
 * actionType uses -1 when it is unset.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import java.io.Serializable
import unnamed.ExecInfo

class EventHelper : Serializable {
    var eventName: String = ""
    var activityType: String = ""
    var beanType: String? = ""
    var fromPageTag: PageTag? = null
    var fromPage: String? = "" // 来源页面
    var actionType: Int = -1// 操作类型
    var payScene: PayScene = PayScene.PAY_VIEW
    var payMode: PayType? = null
    var objectId: String = ""
    var isDetain4DetailVip: Boolean = true
    var bean: ExecInfo? = null
    var functionScene: FunctionScene? = null
}
