/*
 * Serializable record of one chosen pet, its ad-unlock state and optional widget info;
 * createDefault gives the same Null pet a new instance already has.
 */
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

    /**
     * The ExecInfo id is the pet's icon resource id as text; there is no author photo and no VIP
     * features.
     */
    override val execId: String get() = pet.petIconId.toString()
    override val execAuthorPhoto: AuthorBean? get() = null
    override val execVipFeatures: Int get() = 0

    /** 宠物已经广告解锁 */
    var petAdUnlock = false
    var widgetInfoBean: WidgetInfoBean? = null

}
