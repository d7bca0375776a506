/*
 * Fills the rows of a VIP product list from VipProductBean items and marks the selected row. Only
 * items of type 0 are bound. Each bound row gets its name, price and optional discount text. The
 * row whose layout position equals the inherited selectedIndex gets the selected background and
 * text colours, and every other row gets the unselected set.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.BaseVipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.StringDecoder

class NatureVipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list_nature) {
    
    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        // Items whose type is not 0 get no text or colours from this adapter.
        when (item.type) {
            0 -> {
                updateItemStyle(holder, item)
            }
        }
    }

    private fun updateItemStyle(holder: BaseViewHolder, item: VipProductBean) {
        val itemView = holder.itemView
        // The layout position is compared with selectedIndex below to decide which style the row
        // gets.
        val position = holder.layoutPosition
        itemView.findViewById<TextView>(R.id.tvVipListItemTime).text =
            item.showGoodsName.toString()
        itemView.findViewById<TextView>(R.id.tvVipListItemPrice).text =
            item.showAmount.toString()
        itemView.findViewById<TextView>(R.id.tvDiscountDes).apply {
            // TextUtils.isEmpty is true for both null and "", so the discount line is hidden in
            // either case.
            visibility = if (TextUtils.isEmpty(item.showDayAmountStr)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        itemView.findViewById<TextView>(R.id.tvDiscountDes).text =
            item.showDayAmountStr.toString()
        // Both branches set the same three text colours and the background. A recycled row
        // therefore never keeps the styling of the row it showed before.
        if (selectedIndex == position) {
            // 被选择了
            itemView.findViewById<ConstraintLayout>(R.id.root)
                .findViewById<TextView>(R.id.tvPre1)
                .setTextColor(Color.parseColor(StringDecoder.decrypt("")))
            itemView.findViewById<ConstraintLayout>(R.id.root)
                .findViewById<TextView>(R.id.tvVipListItemPrice)
                .setTextColor(Color.parseColor(StringDecoder.decrypt("")))
            itemView.findViewById<ConstraintLayout>(R.id.root)
                .findViewById<TextView>(R.id.tvDiscountDes)
                .setTextColor(Color.BLACK)
            itemView.findViewById<ConstraintLayout>(R.id.root)
                .setBackgroundResource(R.drawable.bg_item_vip_product_select_nature)

        } else {
            itemView.findViewById<ConstraintLayout>(R.id.root)
                .findViewById<TextView>(R.id.tvPre1)
                .setTextColor(Color.BLACK)
            itemView.findViewById<ConstraintLayout>(R.id.root)
                .findViewById<TextView>(R.id.tvVipListItemPrice)
                .setTextColor(Color.BLACK)
            itemView.findViewById<ConstraintLayout>(R.id.root)
                .findViewById<TextView>(R.id.tvDiscountDes)
                .setTextColor(Color.parseColor(StringDecoder.decrypt("")))
            itemView.findViewById<ConstraintLayout>(R.id.root)
                .setBackgroundResource(R.drawable.bg_item_vip_product_unselect_nature)
        }
    }
}
