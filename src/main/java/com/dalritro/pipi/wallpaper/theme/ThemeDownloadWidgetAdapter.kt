/*
 * Loads each widget URL as a bitmap and sizes its image view to a fixed width, with the height
 * scaled to keep the bitmap's aspect ratio.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.CustomTarget
import unnamed.ImageLoader
import unnamed.ImageTarget
import unnamed.UrlHolder

class ThemeDownloadWidgetAdapter :
    BaseQuickAdapter<UrlHolder, BaseViewHolder>(R.layout.item_theme_download_widget_list) {
    /**
     * Computed once as half the screen width minus 40dp, then halved again. On a 1080px screen at
     * density 3, this gives (540 - 120) / 2 = 210px.
     */
    val imgWidget by lazy {
        ((ScreenUtils.getScreenWidth() / 2 - SizeUtils.dp2px(40f))/ 2)
    }

    override fun convert(holder: BaseViewHolder, item: UrlHolder) {
        ImageLoader.with(context).asBitmap().load(item.url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: ImageTarget<in Bitmap>?) {
                // the holder shows another widget by now
                if (getItemOrNull(holder.layoutPosition) !== item) return
                val widgetImageView = holder.itemView.findViewById<ImageView>(R.id.widgetImageView)
                val width = resource.width
                val height = resource.height
                // Integer math keeps the aspect ratio and truncates. A 400x600 bitmap at width 210
                // gives 210 * 600 / 400 = 315.
                val targetHeight = imgWidget * height / width
                val layoutPar = widgetImageView.layoutParams
                layoutPar.height = targetHeight
                layoutPar.width = imgWidget
                widgetImageView.layoutParams = layoutPar
                widgetImageView.setImageBitmap(resource)
            }

            // Nothing is cleared or reset when the load is cleared.
            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
    }
}
