/*
 * Renders the new-user VIP progress list as numbered steps. Each row's look depends only on its
 * layout position and on totalCount, not on the Int item it is given. Rows up to totalCount show
 * the completed circle with no text, and later rows show the uncompleted circle with their
 * one-based step number. The connecting line is hidden on the first row.
 */
package com.dalritro.pipi.wallpaper.act.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.Strings

/**
 * 新用户VIP进度列表Adapter
 */
class NewPeopleVipSetAdapter : BaseQuickAdapter<Int , BaseViewHolder>(R.layout.item_layout_new_people_vip_set_list) {

    /**
     * Number of completed steps, read when a row is bound, so a change shows only on rows bound
     * afterwards.
     */
    var totalCount :Int = 0

    override fun convert(holder: BaseViewHolder, item: Int) {
        bindProgressItem(holder , item)
    }

    private fun bindProgressItem(holder: BaseViewHolder , item: Int){
        val position = holder.layoutPosition
        val tvProgress = holder.itemView.findViewById<TextView>(R.id.tvProgress)
        val vLine = holder.itemView.findViewById<View>(R.id.vLine)
        vLine.isVisible = position != 0
        // 步骤序号大于已完成数时显示未完成样式
        if (position + 1 > totalCount) {
            tvProgress.setBackgroundResource(R.mipmap.new_status_circle_uncompleted)
            // One-based step number: with totalCount 2, position 2 shows "3" here, while positions
            // 0 and 1 take the completed branch.
            var index = (position + 1).toString()
            tvProgress.text = index
            vLine.setBackgroundColor(Color.parseColor(Strings.decrypt("")))
        }else{
            tvProgress.setBackgroundResource(R.mipmap.new_status_circle_completed)
            tvProgress.text = ""
            vLine.setBackgroundColor(Color.parseColor(Strings.decrypt("")))
        }
    }
}
