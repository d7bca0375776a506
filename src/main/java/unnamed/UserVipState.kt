package unnamed

import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo

data class UserVipState(var userInfo: DevicesUserInfo? = null, var vipInfo: String = "") {
    override fun toString(): String =
        wx1.戓咠咠戓咠咠娯娯("") + userInfo + wx1.戓咠咠戓咠咠娯娯("") + vipInfo + ")"
}
