/*
 * Shows a horizontal strip of picture border choices and writes the tapped choice into the
 * EditConfig.PictureBorder given to selectBorder. The list is built once in the constructor: a
 * default entry at position 0, then one entry per PictureBorderEnum constant in declaration order.
 * A tap moves the adapter's highlight, stores the tapped bean in the held border, and then calls
 * listener with no arguments. The listener therefore reads the result from that same border
 * object, and selectBorder must be called before taps for the choice to be stored.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureBorderBean
import com.dalritro.pipi.wallpaper.widget_new.utils.PictureBorderEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.Strings

class PictureBorderSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs) {
    private val borderAdapter = PictureBorderAdapter()
    /**
     * Held by reference, and taps modify its borderBean in place. Null until selectBorder is
     * called.
     */
    private var selectedBorder: EditConfig.PictureBorder? = null
    var listener: OnBorderSelectListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_picture_border, this)
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = borderAdapter
        }
        // Position 0 is the default entry, so the enum constant at index k lands at position k+1.
        borderAdapter.setNewInstance(ArrayList<PictureBorderBean>().apply {
            add(PictureBorderBean.createDefault())
            addAll(ArrayList<PictureBorderBean>(PictureBorderEnum.values().size).apply {
                PictureBorderEnum.values().forEach {
                    add(PictureBorderBean(it.borderName, it.recordName, it.previewResId))
                }
            })
        })
        borderAdapter.setOnItemClickListener { _, _, position ->
            borderAdapter.setSelectedPosition(position)
            // If no border has been set yet, this does nothing, but the highlight still moves and
            // the listener is still called.
            selectedBorder?.borderBean = borderAdapter.data[position]
            listener?.onBorderSelected()
        }
    }
    // 选中某个边框
    fun selectBorder(border: EditConfig.PictureBorder) {
        selectedBorder = border
        // Matches by borderName and takes the first hit. For example, a name equal to the enum
        // constant at index 2 gives index 3.
        val index = borderAdapter.data.indexOfFirst { it.borderName == border.borderBean.borderName }
        // If nothing matches, the highlight stays where it was, although selectedBorder has
        // already been replaced.
        if (index >= 0) {
            borderAdapter.setSelectedPosition(index)
        }
    }

    interface OnBorderSelectListener {
        fun onBorderSelected() //当图片边框被选中时调用
    }

    inner class PictureBorderAdapter : BaseQuickAdapter<PictureBorderBean, BaseViewHolder>(
        R.layout.item_widget_config_for_picture_border
    ) {
        /**
         * Starts at 0, the default entry, before any selection.
         */
        private var selectedPosition: Int = 0
        fun setSelectedPosition(position: Int) {
            val lastSelectedPosition = selectedPosition
            selectedPosition = position
            // Rebinding both the old and new rows clears the old highlight and draws the new one.
            // When the position is unchanged, both calls hit the same row.
            notifyItemChanged(lastSelectedPosition)
            notifyItemChanged(selectedPosition)
        }

        override fun convert(holder: BaseViewHolder, item: PictureBorderBean) {
            holder.getView<ImageView>(com.wallpaper.tactile.R.id.ivCover).setImageResource(item.resId)
            val vSelected = holder.getView<View>(com.wallpaper.tactile.R.id.vSelected)
            val ivSelected = holder.getView<ImageView>(com.wallpaper.tactile.R.id.ivSelected)
            // The highlight shows only on the selected row, and never on an entry whose borderName
            // equals the Strings.decrypt result. Such an entry can be selected without a visible
            // mark.
            if (item.borderName != Strings.decrypt("") && selectedPosition == holder.bindingAdapterPosition) {
                vSelected.visibility = View.VISIBLE
                ivSelected.visibility = View.VISIBLE
            } else {
                vSelected.visibility = View.GONE
                ivSelected.visibility = View.GONE
            }
        }
    }
}
