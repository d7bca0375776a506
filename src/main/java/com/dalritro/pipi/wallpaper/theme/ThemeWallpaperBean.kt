/*
 * Serializable holder for one theme wallpaper that also acts as an ExecInfo. It reports wpId as
 * execId, no author photo and zero for execVipFeatures.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import java.io.Serializable
import unnamed.ExecInfo

@Keep
class ThemeWallpaperBean(
    var wpId : Int = 0,
    var wpType : Int = 0,
    var wpUrl : String = "",
    var coverUrl : String? = ""
) : ExecInfo, Serializable {

    /**
     * For example, wpId 42 gives execId "42".
     */
    override val execId: String get() = wpId.toString()

    override val execAuthorPhoto: AuthorBean? get() = null

    /**
     * Declared outside the constructor, so it always starts as false and is set afterwards.
     */
    var isCustom = false

    override val execVipFeatures: Int get() = 0
}
