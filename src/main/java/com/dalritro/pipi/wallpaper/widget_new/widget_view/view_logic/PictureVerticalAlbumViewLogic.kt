/*
 * Drives the vertical picture-album widget's views from a PictureAlbumConfig: it sets background
 * alpha, background image, title, text colors, border and photo slots. Background and text colors
 * hand a lambda to a helper loader, and that lambda applies the value from the config looked up by
 * the widget's code; when it runs is up to the helper. updatePhotos picks one photo group by
 * position and loads each photo into an ImageView resolved by a numbered resource name. It then
 * gives any slots left empty, up to four, fixed placeholder images. The methods keep no state of
 * their own and act only on the root view passed in.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.BackgroundColorLoader
import unnamed.PictureResourceHelper
import unnamed.StringDecoder
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.ExecEntity
import unnamed.WidgetUtils

class PictureVerticalAlbumViewLogic {
    
    fun applyBackgroundRes(rootView: View, alpha: Int) {
        val bgImageView = rootView.findViewById<ImageView>(R.id.bg)
        ViewAlphaHelper.applyAlpha(bgImageView, alpha)
    }
    
    fun updateBackgroundColor(rootView: View, widgetInfo: ExecEntity, background: BackgroundColorChoose) {
        // The config comes from the widget's code here rather than from a parameter, so the
        // fallback resource always matches that widget type.
        val config = PictureAlbumConfig.forType(widgetInfo.code)
        val bgImageView = rootView.findViewById<ImageView>(R.id.bg)
        BackgroundColorLoader.load(rootView.context, bgImageView, background) {
            bgImageView.setImageResource(config.backgroundColor.resId)
        }
    }
    
    fun updateTitle(rootView: View, config: PictureAlbumConfig) {
        val title = rootView.findViewById<TextView>(R.id.tvTitle)
        title.text = config.text.text
    }
    
    fun updateTextColor(rootView: View, widgetInfo: ExecEntity, color: ColorBean) {
        val config = PictureAlbumConfig.forType(widgetInfo.code)
        // A fresh list is built on each call, so repeated color updates don't pile up entries from
        // earlier calls.
        val textViews = mutableListOf<TextView>()
        WidgetUtils.collectTextViews(rootView, textViews)
        textViews.forEach { textView ->
            TextColorHelper.applyTextColor(textView, color) {
                textView.setTextColor(config.textColor.color)
            }
        }
    }
    
    fun updateBorder(rootView: View, widgetInfo: ExecEntity, config: PictureAlbumConfig) {
        // The border id comes from the com.dalritro.pipi.wallpaper R class, not the imported R
        // used for bg and tvTitle.
        val borderImg = rootView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBorder)
        PictureResourceHelper.setBorderImage(borderImg, widgetInfo, config.border.borderBean.borderName)
    }
    
    fun updatePhotos(rootView: View, config: PictureAlbumConfig, photoPosition: Int) {
        // A negative position or one past the last group returns without touching any view,
        // instead of throwing IndexOutOfBoundsException.
        if (photoPosition < 0 || photoPosition >= config.photos.photos.size) return
        
        val photos = config.photos.photos[photoPosition].photos
        // Each slot is found by name at runtime from a decoded prefix with index + 1 appended, so
        // photo index 0 lands in the slot numbered 1.
        photos.forEachIndexed { index, value ->
            val photo = rootView.findViewById<ImageView>(
                rootView.context.resources.getIdentifier(
                    StringDecoder.decode("") + (index + 1), 
                    StringDecoder.decode(""), 
                    rootView.context.packageName
                )
            )
            WidgetUtils.loadImageIntoView(value.fileUrl, photo)
        }
        
        // 处理空白占位图
        if (photos.size in 0..3) {
            // Walks from the last slot back to the first unfilled one; for example, with 1 photo,
            // i runs 3, 2, 1 and slots 4, 3 and 2 get placeholders, while with 4 photos the range
            // is empty.
            for (i in 3 downTo photos.size) {
                val photo = rootView.findViewById<ImageView>(
                    rootView.context.resources.getIdentifier(
                        StringDecoder.decode("") + (i + 1), 
                        StringDecoder.decode(""), 
                        rootView.context.packageName
                    )
                )
                // Slot index i picks its own placeholder: 0 to 2 map to the _1 to _3 images, and i
                // = 3 falls to the _4 image.
                photo.setImageResource(
                    when (i) {
                        0 -> com.dalritro.pipi.wallpaper.R.mipmap.img_widget_vertical_photo_album_44_1
                        1 -> com.dalritro.pipi.wallpaper.R.mipmap.img_widget_vertical_photo_album_44_2
                        2 -> com.dalritro.pipi.wallpaper.R.mipmap.img_widget_vertical_photo_album_44_3
                        else -> com.dalritro.pipi.wallpaper.R.mipmap.img_widget_vertical_photo_album_44_4
                    }
                )
            }
        }
    }
}
