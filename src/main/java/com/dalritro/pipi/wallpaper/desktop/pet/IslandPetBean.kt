package com.dalritro.pipi.wallpaper.desktop.pet

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import java.io.Serializable
import unnamed.ExecInfo

@Keep
class IslandPetBean : Serializable, ExecInfo {
    companion object DefaultBeanFactory {
        /** 创建一个默认数据 */
        fun createDefault(): IslandPetBean {
            return IslandPetBean().apply {
                pet = IslandPetEnum.Null
            }
        }
    }

    /** 当前的宠物装饰 */
    var pet = IslandPetEnum.Null

    override fun getExecId(): String = pet.petIconId.toString()
    override fun getExecAuthorPhoto(): AuthorBean? = null
    override fun getExecVipFeatures(): Int = 0

    /** 宠物已经广告解锁 */
    var petAdUnlock = false
    var widgetInfoBean: WidgetInfoBean? = null

}
