/*
 * Exposes its id as text and its vipFeatures through BaseBean's execId and execVipFeatures, so
 * shared code can read them without the avatar type.
 */
package com.dalritro.pipi.wallpaper.avatar

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/** An avatar of the avatar lists. */
@Keep
class AvatarBean : BaseBean() {
    var id = 0
    var previewImage: String? = ""
    var vipFeatures = 0

    override val execId: String get() = id.toString()
    override val execVipFeatures: Int get() = vipFeatures
}
