/*
 * Builds the images for a two-slot picture-scroll widget, a top strip and a bottom strip, each a
 * long bitmap rendered from an inflated image-row layout. buildAlbumBitmap fills the row's slots
 * from an album's photos and falls back to buildDefaultBitmap when the album index is missing or
 * the album has no photos. The update methods hand these bitmaps, or border and background
 * changes, either to a live view or to RemoteViews for an app widget. Album index 0 always maps to
 * the top image, and any other index maps to the bottom one.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPx
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoListBean
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BackgroundColorLoader
import unnamed.ExecEntity
import unnamed.PictureResourceHelper
import unnamed.Strings
import unnamed.ViewAlphaHelper
import unnamed.WidgetUtils

/**
 * 图片滚动小组件视图逻辑
 * 将相册中的图片拼接成一张长图，填充到上下滚动位置
 */
class PictureScrollViewLogic {

    /**
     * 根据相册数据动态构建 slice 图片 bitmap
     * albumIndex: 0 = 上方, 1 = 下方
     */
    private fun buildAlbumBitmap(context: Context, config: PictureAlbumConfig, albumIndex: Int): android.graphics.Bitmap {
        // An index with no matching album entry gets the bundled default images instead of
        // failing.
        if (albumIndex < 0 || albumIndex >= config.photos.photos.size) {
            return buildDefaultBitmap(context, albumIndex)
        }
        val multiPhotoList = config.photos.photos[albumIndex]
        val photos = multiPhotoList.photos
        // maxNum sets how many numbered slots to look up, not the number of photos; the two may
        // differ.
        val size = multiPhotoList.maxNum

        if (photos.isEmpty()) {
            // 使用默认图片
            return buildDefaultBitmap(context, albumIndex)
        }

        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.view_widget_picture_scroll_42_image, null)

        // Advanced only when a slot view exists, so missing ids leave no gap in the photo order.
        var currentPhotoIndex = 0
        (1..size).forEach { index ->
            val imgId = context.resources.getIdentifier(Strings.decrypt("") + index, Strings.decrypt(""), context.packageName)
            val imageView = layout.findViewById<ImageView>(imgId)
            if (imageView != null) {
                if (currentPhotoIndex < photos.size) {
                    WidgetUtils.loadImageIntoView(photos[currentPhotoIndex].fileUrl, imageView)
                    currentPhotoIndex++
                } else {
                    // 图片不够循环
                    val loopIndex = currentPhotoIndex % photos.size
                    WidgetUtils.loadImageIntoView(photos[loopIndex].fileUrl, imageView)
                    currentPhotoIndex++
                }
            }
        }

        // The row is rendered off-screen at a fixed 883dp width and the pipi_dp_62 dimension as
        // height.
        return WidgetUtils.createBitmapFromView(
            layout,
            SizeUtils.dp2px(883f),
            context.getDimenPx(R.dimen.pipi_dp_62)
        )
    }

    private fun buildDefaultBitmap(context: Context, albumIndex: Int): android.graphics.Bitmap {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.view_widget_picture_scroll_42_image, null)

        // Index 0 uses a 5-image default set, and every other index uses a 6-image set.
        val defaultImages = if (albumIndex == 0) {
            listOf(
                R.mipmap.img_widget_picture_scroll_42_default_1,
                R.mipmap.img_widget_picture_scroll_42_default_2,
                R.mipmap.img_widget_picture_scroll_42_default_3,
                R.mipmap.img_widget_picture_scroll_42_default_4,
                R.mipmap.img_widget_picture_scroll_42_default_5,
            )
        } else {
            listOf(
                R.mipmap.img_widget_picture_scroll_42_default_6,
                R.mipmap.img_widget_picture_scroll_42_default_7,
                R.mipmap.img_widget_picture_scroll_42_default_8,
                R.mipmap.img_widget_picture_scroll_42_default_9,
                R.mipmap.img_widget_picture_scroll_42_default_10,
                R.mipmap.img_widget_picture_scroll_42_default_11,
            )
        }

        var imgResList = defaultImages.iterator()
        (1..10).forEach { index ->
            val imgId = context.resources.getIdentifier(Strings.decrypt("") + index, Strings.decrypt(""), context.packageName)
            val imageView = layout.findViewById<ImageView>(imgId)
            if (imageView != null) {
                // The iterator restarts when exhausted, so the set repeats across up to 10 slots:
                // with the 5-image set, slots 1 to 10 show images 1 to 5 twice.
                if (!imgResList.hasNext()) imgResList = defaultImages.iterator()
                imageView.setImageResource(imgResList.next())
            }
        }

        return WidgetUtils.createBitmapFromView(
            layout,
            SizeUtils.dp2px(883f),
            context.getDimenPx(R.dimen.pipi_dp_62)
        )
    }

    /**
     * 刷新指定相册的图片
     */
    fun updateImage(view: View, config: PictureAlbumConfig, albumIndex: Int) {
        val context = view.context
        // A new bitmap is rendered on every call, even when the album has not changed.
        val bitmap = buildAlbumBitmap(context, config, albumIndex)
        val ivId = if (albumIndex == 0) R.id.ivTop else R.id.ivBottom
        val imageView = view.findViewById<ImageView>(ivId)
        imageView.setImageBitmap(bitmap)
    }

    /**
     * 刷新指定相册的图片到RemoteViews（AppWidget）
     */
    fun updateRemoteImage(
        views: android.widget.RemoteViews,
        context: Context,
        config: PictureAlbumConfig,
        albumIndex: Int
    ) {
        // RemoteViews cannot carry an inflated view tree, so the same rendered bitmap is sent
        // through setImageViewBitmap.
        val bitmap = buildAlbumBitmap(context, config, albumIndex)
        val ivId = if (albumIndex == 0) R.id.ivTop else R.id.ivBottom
        views.setImageViewBitmap(ivId, bitmap)
    }

    /**
     * 刷新边框
     */
    fun updateBorder(
        view: View,
        sg: ExecEntity,
        config: PictureAlbumConfig
    ) {
        val ivBorder = view.findViewById<ImageView>(R.id.ivBorder)
        // The border is picked by the config's border name together with the sg entity.
        PictureResourceHelper.setBorderImage(ivBorder, sg, config.border.borderBean.borderName)
    }

    /**
     * 刷新边框到RemoteViews（AppWidget）
     */
    fun updateRemoteBorder(
        views: android.widget.RemoteViews,
        context: Context,
        sg: ExecEntity,
        config: PictureAlbumConfig
    ) {
        // A result of -1 means no border resource was found; the template is then rendered as
        // inflated, without a border image.
        val resId = PictureResourceHelper.getBorderResId(sg, config.border.borderBean.borderName)
        // A separate widget template is inflated and rendered so the border reaches RemoteViews as
        // a bitmap.
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_42, null)
        val image = layout.findViewById<ImageView>(com.wallpaper.tactile.R.id.bg)
        if (resId != -1) image.setImageResource(resId)
        val bitmap = WidgetUtils.createWidgetBitmap(layout, sg)
        views.setImageViewBitmap(R.id.ivBorder, bitmap)
    }

    /**
     * 刷新背景
     */
    fun updateBackgroundColor(
        view: View,
        sg: ExecEntity,
        backgroundColorChoose: BackgroundColorChoose
    ) {
        val bg = view.findViewById<ImageView>(com.wallpaper.tactile.R.id.bg)
        val context = view.context
        BackgroundColorLoader.load(
            context = context,
            imageView = bg,
            backgroundColorChoose = backgroundColorChoose,
            onTransparent = {
                bg.setImageResource(android.R.color.black)
            }
        )
    }

    /**
     * 刷新背景透明度
     */
    fun updateBackgroundAlpha(view: View, alpha: Int) {
        val imageView = view.findViewById<ImageView>(com.wallpaper.tactile.R.id.bg)
        // Only the background image's alpha changes; the photo strips and border keep theirs.
        ViewAlphaHelper.applyAlpha(imageView, alpha)
    }
}
