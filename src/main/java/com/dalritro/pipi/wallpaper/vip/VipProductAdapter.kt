/*
 * Binds each VIP product row of item_vip_list: goods name, shown amount and an optional
 * struck-through original price. The row whose layout position equals selectedIndex gets its tag
 * text, one pair of text colors and the selected background. Every other row hides the tag and
 * gets the other colors and background.
 */
package com.dalritro.pipi.wallpaper.vip

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import unnamed.Strings

class VipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list) {
    override fun convert(holder: BaseViewHolder, bean: VipProductBean) {
        val rootView = holder.itemView
        val position = holder.layoutPosition

        val tvTime = rootView.findViewById<TextView>(R.id.tvVipListItemTime)
        tvTime.text = bean.showGoodsName.toString()
        val tvPrice = rootView.findViewById<TextView>(R.id.tvVipListItemPrice)
        tvPrice.text = bean.showAmount.toString()

        val tvOriginPrice = rootView.findViewById<TextView>(R.id.tvOriginPrice)
        val originPrice = bean.originAmountDoc
        // isEmpty is also true for null, so the !! below only ever sees a non-empty value.
        if (!TextUtils.isEmpty(originPrice)){
            tvOriginPrice.visibility = View.VISIBLE

            // create() writes the struck-through text into tvOriginPrice itself, so no separate
            // text assignment is needed.
            val utils = SpanUtils.with(tvOriginPrice)
            utils.append(originPrice!!)
                .setStrikethrough()
                .create()
        }else{
            tvOriginPrice.visibility = View.GONE
            // Rows are recycled, so old text is cleared as well as hidden.
            tvOriginPrice.text = ""
        }

        // The selected product gets its tag, highlight colors and selected background
        if (selectedIndex == position){
            val tag = bean.showDoc
            // A selected product without a tag hides the tag view rather than leaving a recycled
            // row's tag showing.
            if (!TextUtils.isEmpty(tag)){
                rootView.findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tvTag).text = tag
            }else{
                rootView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            }

            rootView.findViewById<TextView>(R.id.tvPre1).setTextColor(Color.parseColor(Strings.decrypt("")))
            rootView.findViewById<TextView>(R.id.tvVipListItemPrice).setTextColor(Color.parseColor(Strings.decrypt("")))

            rootView.findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_vip_product_select)
        }else{
            // Every look the selected branch sets is reset here, because a recycled view may last
            // have shown the selected row.
            rootView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE

            rootView.findViewById<TextView>(R.id.tvPre1).setTextColor(Color.parseColor(Strings.decrypt("")))
            rootView.findViewById<TextView>(R.id.tvVipListItemPrice).setTextColor(Color.parseColor(Strings.decrypt("")))

            rootView.findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_vip_product_unselect)
        }
    }
}
