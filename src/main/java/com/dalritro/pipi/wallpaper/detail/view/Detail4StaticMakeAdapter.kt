/*
 * Binds one static-wallpaper detail page. Each bind loads the wallpaper image as a bitmap, shows
 * the set-wallpaper button, wires the button and root-tap listeners, and records the holder and
 * bean in the shared controller's holders map. The button's visibility flag lives in itemView.tag:
 * the show and hide helpers write it and the root click reads it to toggle.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.CustomTarget
import unnamed.DetailVideoController
import unnamed.ImageLoader
import unnamed.ImageTarget
import unnamed.WallPaperItem

class Detail4StaticMakeAdapter constructor(
    activity: AppCompatActivity,
    kind: String?,
    var cache: DetailVideoController
) : BaseDetailAdapter(activity, 1, kind, R.layout.layout_wallpaper_detail_4_static_make) {

    /**
     * Sets the tag to true alongside the visible state, so the next root tap takes the hide
     * branch.
     */
    private fun showSetWallpaperButton(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.tag = true
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).visibility = View.VISIBLE
    }


    private fun hideSetWallpaperButton(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).visibility = View.GONE
    }

    /**
     * The button and image view are made visible before the load starts; the bitmap arrives later,
     * in the callback.
     */
    private fun loadStaticImage(holder: BaseViewHolder, bean: WallPaperBean) {
        showSetWallpaperButton(holder, bean)
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        ImageLoader.with(context)
            .asBitmap()
            .load(bean.wallpaperImg)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: ImageTarget<in Bitmap>?) {
                    // the holder shows another wallpaper by now
                    if (getItemOrNull(holder.layoutPosition) !== bean) return
                    // Runs only while the holder still shows this bean. The same ImageView is then
                    // passed on to loadFirstImage after it gets the bitmap.
                    holder.itemView.findViewById<ImageView>(R.id.ivDetail).setImageBitmap(bitmap)
                    loadFirstImage(holder.itemView.findViewById<ImageView>(R.id.ivDetail), bean)
                }

                // Nothing is reset here, so the view keeps whatever bitmap it last had.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })

    }

    /**
     * Runs on every bind or rebind, so the load, the listeners and the map entry are all renewed
     * for the current bean.
     */
    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {

        loadStaticImage(holder, bean)

        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener { v: View ->
            if (!DebouncingUtils.isValid(v, 1000)) {
                return@setOnClickListener
            }
            onSetWallpaperAction(holder, bean)
        }
        // Compares with == true, so a tag that is not true (false or null) takes the show branch.
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener { v ->
            if (holder.itemView.tag == true) {
                hideSetWallpaperButton(holder, bean)
            } else {
                showSetWallpaperButton(holder, bean)
            }
        }

        // Keyed by the layout position at bind time, so a later bind at the same position replaces
        // this entry.
        cache.holders.put(holder.layoutPosition, WallPaperItem(holder, bean))


    }

}
