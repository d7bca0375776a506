/*
 * Receives the loaded user info through showUserInfo, besides what LevelSink declares.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean

interface UserInfoView : LevelSink {
    fun showUserInfo(userInfoBean: UserInfoBean)
}
