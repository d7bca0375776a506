/*
 * A mutable pair of user info and a VIP string, which defaults to empty.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo

data class UserVipState(var userInfo: DevicesUserInfo? = null, var vipInfo: String = "") {
    override fun toString(): String =
        Strings.decrypt("") + userInfo + Strings.decrypt("") + vipInfo + ")"
}
