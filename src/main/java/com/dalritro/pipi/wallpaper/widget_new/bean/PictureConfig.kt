/*
 * Holds the editable settings for a rotating-photo widget: the chosen photo lists, how often the
 * shown photo changes, and a photo border. forType maps a widget type code to a preset. Every
 * branch sets the interval from the ThreeSecond enum entry and uses the default border, so the
 * branches differ only in how many photo lists they create. All three fields are val, so a built
 * config always keeps the same three EditConfig objects.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.PicturePollingIntervalDialog
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.Strings

/**
 * desc : 照片小部件编辑配置
 */
@Keep
class PictureConfig(
    //选择照片
    val photos: EditConfig.MultiPhotoSelect = EditConfig.MultiPhotoSelect(),
    //时间间隔
    val pollingInterval: EditConfig.PicturePollingInterval = EditConfig.PicturePollingInterval(3000L),

    //照片边框
    val border : EditConfig.PictureBorder = EditConfig.PictureBorder(PictureBorderBean.createDefault())

) {
    companion object {
        /**
         * Picks a preset by exact string match on WidgetType codes, and any code outside the
         * listed ones falls to the else branch.
         */
        fun forType(type: String): PictureConfig {
            return when (type) {
                // These twenty codes cover the carousel, couple, polaroid, film, TV, holiday and
                // Christmas styles. They all share one preset, so a new code with the same layout
                // only needs adding to this list.
                WidgetType.Picture_Carousel_Normal_22.code,

                WidgetType.Picture_Carousel_Normal_42.code,

                WidgetType.Picture_Carousel_Normal_44.code,

                WidgetType.Picture_Loving_Couple_22.code,

                WidgetType.Picture_Loving_Couple_44.code,

                WidgetType.Picture_Polaroid_44.code,

                WidgetType.Picture_Film_44.code,

                WidgetType.Picture_Simple_Tv_44.code,

                WidgetType.Picture_National_Day_44.code,

                WidgetType.Picture_MidAutumn_Day_44.code,

                WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code,
                WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code,
                WidgetType.Picture_Christmas_Tassel_22.code,
                WidgetType.Picture_Christmas_Tassel_44.code,
                WidgetType.Picture_Christmas_Cute_22.code,
                WidgetType.Picture_Christmas_Cute_44.code,
                WidgetType.Picture_Christmas_Boy_22.code,
                WidgetType.Picture_Christmas_Boy_44.code,
                WidgetType.Picture_Christmas_Photos_Frame_22.code,
                WidgetType.Picture_Christmas_Photos_Frame_44.code
                    -> {
                    // Creates a single photo list that uses the MultiPhotoListBean defaults.
                    PictureConfig(
                        EditConfig.MultiPhotoSelect(
                            arrayListOf<MultiPhotoListBean>(MultiPhotoListBean())
                        ),
                        EditConfig.PicturePollingInterval(PicturePollingIntervalDialog.PollingIntervalEnum.ThreeSecond.time),
                        EditConfig.PictureBorder(PictureBorderBean.createDefault())
                    )
                }
                // Creates three separate photo lists, each with MultiPhotoListBean defaults, so
                // each list holds its own selection.
                WidgetType.Picture_Wall_Simple_42.code -> {
                    PictureConfig(
                        EditConfig.MultiPhotoSelect(
                            arrayListOf(
                                MultiPhotoListBean(),
                                MultiPhotoListBean(),
                                MultiPhotoListBean())
                        ),
                        EditConfig.PicturePollingInterval(PicturePollingIntervalDialog.PollingIntervalEnum.ThreeSecond.time),
                        EditConfig.PictureBorder(PictureBorderBean.createDefault())
                    )
                }
                else -> {
                    // Passes an explicitly empty list, so a config for an unmatched type starts
                    // with zero photo lists rather than whatever the no-argument
                    // MultiPhotoSelect() would build.
                    PictureConfig(
                        EditConfig.MultiPhotoSelect(
                            ArrayList<MultiPhotoListBean>()
                        ),
                        EditConfig.PicturePollingInterval(PicturePollingIntervalDialog.PollingIntervalEnum.ThreeSecond.time),
                        EditConfig.PictureBorder(PictureBorderBean.createDefault())
                    )
                }
            }

        }
    }
}
