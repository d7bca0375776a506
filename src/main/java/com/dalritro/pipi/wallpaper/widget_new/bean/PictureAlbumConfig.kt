/*
 * Holds the editable settings for a photo-album widget: chosen photos, a custom text, a photo
 * border, the text colour, the background and an opacity percentage. The companion's forType turns
 * a widget type code into a starting preset. Each preset overrides only the photo lists, text and
 * background, so the border, text colour and alpha keep their constructor defaults. photos, text
 * and border cannot be reassigned once built, while textColor, backgroundColor and alpha can be
 * swapped later.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.Strings

/**
 * desc : 照片相册小部件编辑配置
 */
@Keep
class PictureAlbumConfig(

    //选择照片
    val photos: EditConfig.MultiPhotoSelect = EditConfig.MultiPhotoSelect(),

    //自定义文字
    val text: EditConfig.CustomText = EditConfig.CustomText("", "", 20),

    //照片边框
    val border: EditConfig.PictureBorder = EditConfig.PictureBorder(PictureBorderBean.createDefault()),

    //自定义文字字体颜色
    var textColor: ColorBean = ColorBean(Color.BLACK),

    //背景颜色
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColor(Strings.decrypt("")),

    //透明度百分比
    var alpha: Int = 100

) {
    companion object {
        /**
         * Compares type with WidgetType codes, and any string that matches none of them gets the
         * plain defaults. Kotlin evaluates default arguments on every call, so each result gets
         * its own EditConfig objects.
         */
        fun forType(type: String): PictureAlbumConfig {
            return when (type) {
                WidgetType.Picture_Vertail_Album_44.code -> {
                    // The first argument is positional and binds to photos, and the remaining
                    // arguments are named.
                    PictureAlbumConfig(

                        EditConfig.MultiPhotoSelect(
                            arrayListOf<MultiPhotoListBean>(MultiPhotoListBean(maxNum = 4))
                        ),

                        text = EditConfig.CustomText(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            20
                        ),

                        backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_vertical_photo_album_44_1)
                    )
                }
                // Two photo lists with up to 10 photos each, for 20 photos at most, while text
                // keeps its constructor default.
                WidgetType.Picture_Scroll_42.code -> {
                    PictureAlbumConfig(
                        EditConfig.MultiPhotoSelect(
                            arrayListOf(
                                MultiPhotoListBean(maxNum = 10),
                                MultiPhotoListBean(maxNum = 10)
                            )
                        ),
                        backgroundColor = BackgroundColorChoose.fromColor(Strings.decrypt(""))
                    )
                }
                else -> {
                    // Every field takes its constructor default here, including the no-argument
                    // MultiPhotoSelect().
                    PictureAlbumConfig()
                }
            }
        }
    }
}
