package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** A bound list item: its view holder and the wallpaper it shows. */
class WallPaperItem(val holder: BaseViewHolder, val wallPaperBean: WallPaperBean)
