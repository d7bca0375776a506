/*
 * Binds MagicBean items to header list rows, showing a preview image and a type label. The preview
 * comes from a cached file named by id when it exists, or else from previewImage. The label shows
 * a VIP tag only when vipFeatures equals 1. The adapter also acts as a LoadMoreProvider so it can
 * page in more items.
 */
package com.dalritro.pipi.wallpaper.magic.interact

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import java.io.File
import unnamed.ImageLoader
import unnamed.LoadMoreHelper
import unnamed.LoadMoreProvider
import unnamed.Strings

class MagicHeadAdapter : BaseQuickAdapter<MagicBean, BaseViewHolder>(R.layout.item_magic_head_list),
    LoadMoreProvider {

    private var localDirectory: String = WallPaperModuleHelper.getCacheFolderPath()

    override fun convert(helper: BaseViewHolder, item: MagicBean) {
        // Uses the cache folder path and item id, unlike ElementAdapter, which uses the cache
        // subdirectory and materialNo. The parts are joined with no separator added.
        val sb = StringBuffer(localDirectory).append(item.id).append(Strings.decrypt(""))
        val file = File(sb.toString())
        if (file.exists()) {
            ImageLoader.with(context).load(file)
                .into(helper.itemView.findViewById<ImageView>(R.id.magicHeadPreviewImage))
        } else {
            ImageLoader.with(context).load(item.previewImage).into(
                helper.itemView.findViewById<ImageView>(
                    R.id.magicHeadPreviewImage
                )
            )
        }

        // Any value other than exactly 1, including 0 or 2, gets the generic magic label.
        if (item.vipFeatures == 1) {
            ImageLoader.with(context).load(R.mipmap.ic_list_item_vip_tag2)
                .into(helper.itemView.findViewById<ImageView>(R.id.magictypeLabel))
        } else {
            ImageLoader.with(context).load(R.mipmap.bg_magic)
                .into(helper.itemView.findViewById<ImageView>(R.id.magictypeLabel))
        }
    }

    /**
     * Returns the inherited load-more helper unchanged.
     */
    override fun addLoadMoreModule(adapter: BaseQuickAdapter<*, *>): LoadMoreHelper {
        return super.addLoadMoreModule(adapter)
    }
}
