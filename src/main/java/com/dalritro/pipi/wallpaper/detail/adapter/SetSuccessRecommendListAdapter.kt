/*
 * Binds each recommended WallPaperBean or ThemeBean into a cell of
 * item_set_success_recommend_list, styled by the mode string given at construction. For every
 * item, convert first sizes the preview and then fills the views. Mode picks the preview height,
 * the label text and which overlay badge appears, while the play icon follows AppUserManager's VIP
 * state. Because mode is a var, a new value shows only in cells bound after the change.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import unnamed.AppUserManager
import unnamed.ImageLoader
import unnamed.Strings

class SetSuccessRecommendListAdapter(var mode:String) :
    BaseQuickAdapter<BaseBean, BaseViewHolder>(R.layout.item_set_success_recommend_list ){
    override fun convert(holder: BaseViewHolder, item: BaseBean) {

        adjustPreviewHeight(holder, item)
        bindItemViews(holder, item)

    }

    private fun adjustPreviewHeight(holder: BaseViewHolder, item: BaseBean) {
        val gradePreview = holder.itemView.findViewById<ImageView>(R.id.imgPreView)
        val layoutParams = gradePreview.layoutParams
        // The one mode matched here gets the taller pipi_dp_347 preview and every other mode gets
        // pipi_dp_287; getDimension returns pixels as a float, which toInt truncates.
        layoutParams.height =
            if (mode == Strings.decrypt("")) context.resources.getDimension(R.dimen.pipi_dp_347).toInt() else context.resources.getDimension(R.dimen.pipi_dp_287).toInt()
    }

    private fun bindItemViews(holder: BaseViewHolder, item: BaseBean) {
        holder.itemView.findViewById<ImageView>(R.id.imgPlay)
            .setVisibility(if (AppUserManager.hasAnyVip()) GONE else VISIBLE)

        // Branches are tried from top to bottom, so the first decrypted key equal to mode supplies
        // the label, and a mode matching none gets the else text.
        holder.itemView.findViewById<TextView>(R.id.tvSet).text = when (mode) {
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            Strings.decrypt("") -> Strings.decrypt("")
            else -> Strings.decrypt("")
        }
        // Items of any other BaseBean type load no image into the preview.
        if (item is WallPaperBean) {
            ImageLoader.with(context)
                .load(item.reSizeImg)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
        } else if (item is ThemeBean) {
            ImageLoader.with(context)
                .load(item.coverImg)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
        }
        // These resets come before the mode switch because holders are recycled, so dimming and
        // badges from an earlier cell must not carry over.
        holder.itemView.findViewById<ImageView>(R.id.imgPreView).alpha = 1f
        holder.itemView.findViewById<ImageView>(R.id.imgWechat).setVisibility(GONE)
        holder.itemView.findViewById<ImageView>(R.id.imgTextLock).setVisibility(GONE)

        // Only two modes add an overlay: one shows imgWechat and dims the preview to 60% alpha,
        // the other shows imgTextLock.
        when (mode) {
            Strings.decrypt("") -> {
                holder.itemView.findViewById<ImageView>(R.id.imgWechat).setVisibility(
                    VISIBLE
                )
                holder.itemView.findViewById<ImageView>(R.id.imgPreView).alpha = 0.6f
            }

            Strings.decrypt("") -> {
                holder.itemView.findViewById<ImageView>(R.id.imgTextLock).setVisibility(
                    VISIBLE
                )
            }
        }
    }
}
