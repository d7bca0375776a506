/*
 * convert() binds each row: progress sets the card's corner radius, and ImageLoader loads
 * previewImage into the row's image. updateProgress() changes the style for every row.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.ImageLoader

/** The avatars of a category; [progress] is the avatars' corner style (0 rounded corners, else round), which the download dialog follows. */
class AvatarListAdapter : BaseQuickAdapter<AvatarBean, BaseViewHolder>(R.layout.item_avatar_list), LoadMoreModule {

    var progress = 0
        private set

    fun updateProgress(progress: Int) {
        this.progress = progress
        // The radius is set only in convert(), so all rows must be bound again for the new style
        // to show on the rows already on screen.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: AvatarBean) {
        holder.getView<CardView>(R.id.cdAvatar).radius =
            context.resources.getDimension(if (progress == 0) R.dimen.pipi_dp_12 else R.dimen.pipi_dp_178)
        ImageLoader.with(context).load(item.previewImage).into(holder.getView<ImageView>(R.id.ivAvatar))
    }
}
