/*
 * Defines the edit settings a widget can carry as a sealed set of @Keep data classes, so a `when`
 * over EditConfig can cover every kind without an else branch. Each subclass holds one setting's
 * values and overrides toString to print a decoded prefix, then its fields, then a closing ")".
 * The companion maps subclass Class objects to decoded description strings. Several subclasses
 * declare var properties, so changing one in place also changes that instance's equals and
 * hashCode result, which matters if it sits in a hash-based collection.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoListBean
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureBorderBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import unnamed.Strings

/**
 * 小组件配置参数
 */
sealed class EditConfig {
    /**
     * 颜色UI使用的颜色颜色
     */
    @Keep
    data class TextColor(val textColor: ColorBean) : EditConfig() {
        override fun toString(): String {
            // The text is built with string concatenation, so textColor is rendered through
            // ColorBean's own toString.
            return Strings.decode("") + textColor + ")"
        }
    }

    /**
     * 颜色UI使用的颜色颜色
     */
    @Keep
    data class BackgroundColor(val backgroundColor: BackgroundColorChoose) : EditConfig() {
        override fun toString(): String {
            return Strings.decode("") + backgroundColor + ")"
        }
    }

    /**
     * 设置可以调整的控件透明度
     */
    @Keep
    data class Alpha(var alpha: Int) : EditConfig() {
        override fun toString(): String {
            // Alpha is declared without a range, so any Int prints as is; for example, an alpha of
            // 128 gives the decoded prefix followed by "128)".
            return Strings.decode("") + alpha + ")"
        }
    }

    /**
     * 【学生卡】 性别
     */
    @Keep
    data class StudentGender(val gender : Int) : EditConfig() {
        override fun toString(): String {
            return Strings.decode("") + gender + ")"
        }
    }

    /**
     * 【所有】 24h 12h
     */
    @Keep
    data class TimeFormat(val is24HourFormat : Boolean) : EditConfig() {
        override fun toString(): String {
            return Strings.decode("") + is24HourFormat + ")"
        }
    }

    /**
     * 图片选择
     *     空就表示没有进行任何选择
     */
    @Keep
    data class PhotoSelect(val fileUrl: String = "") : EditConfig() {
        override fun toString(): String {
            return Strings.decode("") + fileUrl + ")"
        }
    }

    /**
     * 快捷启动选中的App
     */
    @Keep
    data class AppSelect(var quickBean: QuickStartAppBean?) : EditConfig() {
        override fun toString(): String {
            // quickBean is nullable, and concatenating null yields the text "null", so an empty
            // selection prints as "null)" instead of throwing.
            return Strings.decode("") + quickBean + ")"
        }
    }

    /**
     * 设置快捷启动横向列表个数
     */
    @Keep
    data class IconColumnNum(var iconColumnNumBean: IconColumnNumBean) : EditConfig() {
        override fun toString(): String {
            return Strings.decode("") + iconColumnNumBean + ")"
        }
    }

    /**
     * 【快速启动】图标设置圆角
     */
    @Keep
    data class IconCorner(
        var corner:Int = 7,
        var min:Int = 0,
        var max:Int = 20
    ) : EditConfig() {
        override fun toString(): String {
            // The defaults give corner 7 within a span of min 0 to max 20. Nothing in this class
            // clamps corner to that span, so callers must keep it between min and max themselves.
            return Strings.decode("") + corner + Strings.decode("") + min + Strings.decode("") + max + ")"
        }
    }

    /**
     * 自定义时下，多张图片设置
     */
    @Keep
    data class MultiPhotoSelect(val photos: ArrayList<MultiPhotoListBean> = ArrayList()) :
        EditConfig() {
        override fun toString(): String {
            // The default ArrayList is created anew for each instance built without photos, so
            // instances never share a list. The list prints in ArrayList form, such as "[a, b]",
            // followed by ")".
            return Strings.decode("") + photos + ")"
        }
    }

    /**
     * 图片轮询间隔
     */
    @Keep
    data class PicturePollingInterval(var interval: Long) : EditConfig() {
        override fun toString(): String {
            return Strings.decode("") + interval + ")"
        }
    }

    /**
     * 图片切换边框样式选择
     */
    @Keep
    data class PictureBorder(var borderBean: PictureBorderBean) : EditConfig() {
        override fun toString(): String {
            return Strings.decode("") + borderBean + ")"
        }
    }

    /**
     * 图片切换特效字样 和 对应的资源
     */
    @Keep
    data class SpecialEffects(var effectName: String,var resId:Int) : EditConfig() {
        override fun toString(): String {
            // effectName and resId are both vars, so the shown effect name and its resource id can
            // be changed separately. Whoever updates one must keep the pair consistent.
            return Strings.decode("") + effectName + Strings.decode("") + resId + ")"
        }
    }

    /**
     * 自定义文字布局设置 最长文字限制
     */
    @Keep
    data class CustomText(
        val title: String,
        var text: String,
        val maximum: Int
    ) : EditConfig() {
        override fun toString(): String {
            // maximum is only stored and printed here. Enforcing the length limit on text happens
            // wherever this config is edited, not in this class.
            return Strings.decode("") + title + Strings.decode("") + text + Strings.decode("") + maximum + ")"
        }
    }

    /**
     * 木鱼音效设置
     */
    @Keep
    data class WoodenFishSound(var soundName: String) : EditConfig() {
        override fun toString(): String {
            return Strings.decode("") + soundName + ")"
        }
    }

    /**
     * 木鱼敲击方式设置
     */
    @Keep
    data class WoodenFishTappingMethod(var auto: Boolean) : EditConfig() {
        override fun toString(): String {
            return Strings.decode("") + auto + ")"
        }
    }

    /**
     * 纪念日设置
     */
    @Keep
    data class MemorialDaySetting(var cycleTime: Int, var time: Long) : EditConfig() {
        override fun toString(): String {
            // cycleTime and time are printed as raw numbers, one Int and one Long, with no
            // formatting of time as a date.
            return Strings.decode("") + cycleTime + Strings.decode("") + time + ")"
        }
    }

    /**
     * 桌面语音设置
     */
    @Keep
    data class DesktopAudioSetting(
        var voice: DesktopAudioBean,
        var avatar: DesktopAudioAvatarBean,
        var componentText: String,
        var messageText: String
    ) : EditConfig() {
        override fun toString(): String {
            // The four fields print in declaration order: voice, avatar, componentText,
            // messageText. Each is separated by its own decoded text, and ")" closes the string.
            return Strings.decode("") + voice + Strings.decode("") + avatar +
                Strings.decode("") + componentText + Strings.decode("") + messageText + ")"
        }
    }

    /**
     * 自定义头像设置
     */
    @Keep
    data class CustomAvatar(val title: String, val customAvatarBean: CustomAvatarBean) :
        EditConfig() {
        override fun toString(): String {
            return Strings.decode("") + title + Strings.decode("") + customAvatarBean + ")"
        }
    }

    // 空调效果是否显示
    @Keep
    data class AirConditioner(val control: Boolean,var effect : Boolean) : EditConfig() {
        override fun toString(): String {
            return Strings.decode("") + control + Strings.decode("") + effect + ")"
        }
    }

    /**
     * 【 城市自选 】
     */
    @Keep
    data class CustomAreaWeather(var locationBean : LocationBean, val dailyNum: Int = 1) : EditConfig() {
        override fun toString(): String {
            // dailyNum defaults to 1 when it is not given, so a config built from a location alone
            // prints that location followed by 1.
            return Strings.decode("") + locationBean + Strings.decode("") + dailyNum + ")"
        }
    }


    /**
     * 配置类型与描述的映射
     */
    companion object {
        /**
         * Keys are Java Class objects, so a lookup must pass the exact runtime class, for example
         * config.javaClass; a subclass's superclass will not match. mapOf keeps the listed order
         * when the map is iterated.
         */
        val descMapping = mapOf(
            TextColor::class.java to Strings.decode(""),
            BackgroundColor::class.java to Strings.decode(""),
            Alpha::class.java to Strings.decode(""),
            StudentGender::class.java to Strings.decode(""),
            TimeFormat::class.java to Strings.decode(""),
            AppSelect::class.java to Strings.decode(""),
            PhotoSelect::class.java to Strings.decode(""),
            IconColumnNum::class.java to Strings.decode(""),
            IconCorner::class.java to Strings.decode(""),
            MultiPhotoSelect::class.java to Strings.decode(""),
            PicturePollingInterval::class.java to Strings.decode(""),
            PictureBorder::class.java to Strings.decode(""),
            SpecialEffects::class.java to Strings.decode(""),
            WoodenFishSound::class.java to Strings.decode(""),
            WoodenFishTappingMethod::class.java to Strings.decode(""),
            MemorialDaySetting::class.java to Strings.decode(""),
            CustomAvatarBean::class.java to Strings.decode(""),
            CustomAreaWeather::class.java to Strings.decode("")
        )
    }
}
