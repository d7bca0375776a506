package com.dalritro.pipi.wallpaper.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.wallpaper.tactile.R

/**
 * Holder for a VIP banner item: author name and author photo.
 */
class VipBannerHolder(rootView: View) :RecyclerView.ViewHolder(rootView) {
    var rootView: View = rootView
    var authorNameView: TextView = rootView.findViewById(R.id.tvAuthorName)
    var authorPhotoView: ImageView = this.rootView.findViewById(R.id.imgAuthorPhoto)
}
