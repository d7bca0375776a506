/*
 * Looks up the detail layout's views once, when the holder is built, so binding code can reach
 * them without repeated findViewById calls. It also carries a nullable MediaPlayer and an enabled
 * flag that other code may change.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.wallpaper.tactile.R

/**
 * 详情页ViewHolder
 */
class DetailViewHolder(view: View) : BaseViewHolder(view) {

    /**
     * Starts as null and is only set by outside code.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Each lookup runs in the constructor. Because these properties are non-null, a layout missing
     * any of these ids makes construction throw.
     */
    val surfaceView: StyledPlayerView = view.findViewById(R.id.surfaceView)
    val setWallpaperView: View = view.findViewById(R.id.tvSetWallpaper)
    val downloadView: View = view.findViewById(R.id.ivDownload)
    val likeView: View = view.findViewById(R.id.ivLike)
    val collectView: View = view.findViewById(R.id.ivCollect)
    val likeCountView: TextView = view.findViewById(R.id.tv_like_count)
    val collectTextView: TextView = view.findViewById(R.id.tvCollect)
    val authorView: TextView = view.findViewById(R.id.tv_author)
    val descView: TextView = view.findViewById(R.id.tvDesc)
    val detailImage: ImageView = view.findViewById(R.id.ivDetail)
    /**
     * Mutable flag that starts as true.
     */
    var enabled = true



}
