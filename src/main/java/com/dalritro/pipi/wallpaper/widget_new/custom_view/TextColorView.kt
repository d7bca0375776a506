/*
 * Shows a horizontal RecyclerView of fixed color swatches and reports which one the user taps. The
 * init block only posts initialize, so inflation, adapter wiring, the click handler and the data
 * load run later on the view's message queue, not inside the constructor. Selection lives only in
 * ColorAdapter.selectedPosition. selectTextColor sets it from an EditConfig value and a tap sets
 * it from the touched row, and each change rebinds every row. A tap also sends a tracking event
 * and then passes the chosen ColorBean to the one registered ColorSelectListener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.EventTracker3
import unnamed.StringDecoder

/**
 * 颜色选择器。
 */
class TextColorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Recomputed from the dimension resource on every read, so callers can use it before the
     * posted layout inflation has run.
     */
    val layoutHeight: Int
    get() = context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_102)

    /**
     * Holds at most one listener. While it is null, taps still move the selection and send
     * tracking but notify nobody.
     */
    private var colorListener: ColorSelectListener? = null
    /**
     * Inflates the layout into this view itself, so the findViewById calls below can only succeed
     * after this line.
     */
    private fun setupRecyclerView(){
        LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_text_color, this)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = colorAdapter
    }

    fun setListeners(colorListener: ColorSelectListener){
        this.colorListener = colorListener
    }

    /**
     * Checks the first list entry whose color int equals the config's text color. For example, a
     * match at index 3 with disable false sets selectedPosition to 3. No match or a disabled
     * config clears the check with -1. This also works before the posted setup, because
     * colorAdapter already exists and keeps the position until data arrives.
     */
    fun selectTextColor(color: EditConfig.TextColor){
        var indexs = -1
        for (index in colorList.indices){
            if (colorList[index].color == color.textColor.color){
                indexs = index
                break
            }

        }
        if (!(indexs < 0 || color.textColor.disable)){
            colorAdapter.selectedPosition = indexs
            colorAdapter.notifyDataSetChanged()
            return
        }
        colorAdapter.selectedPosition = -1
        colorAdapter.notifyDataSetChanged()
    }
    private fun setupItemClick() {
        // The clicked position is stored even for a disabled entry. convert then hides the check
        // mark on that row, so nothing looks selected.
        colorAdapter.setOnItemClickListener { adapter, view, position ->
            colorAdapter.selectedPosition = position
            colorAdapter.notifyDataSetChanged()

            // The page and widget codes come from WidgetDetailAct's unlock info and fall back to
            // empty text when the info, its activity or the code is null. Tracking is sent before
            // the listener is told.
            EventTracker3.report(
                StringDecoder.decode(""),
                EventTracker3.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pageCode = WidgetDetailAct.getUnlockInfo()?.weakAct?.get()?.resolveTitle() ?: "",
                widgetCode = WidgetDetailAct.getUnlockInfo()?.currentWidgetCode ?: ""))
            // position indexes the adapter data, which is colorList once loadColorData has run.
            colorListener?.onColorSelected(colorAdapter.data[position])
        }
    }
    private val colorAdapter = ColorAdapter()
    /**
     * Color.parseColor runs for every entry while the view is constructed. Only the first entry
     * passes a second constructor argument.
     */
    private val colorList = arrayListOf<ColorBean>().apply {
        add(ColorBean(Color.parseColor(StringDecoder.decode("")), true))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
    }

    /**
     * Replaces the adapter data with colorList. A later call resets the rows to this same fixed
     * list.
     */
    fun loadColorData(){
        colorAdapter.setNewInstance(colorList)
    }
    /**
     * Property initializers above this block run first, so colorAdapter and colorList are ready
     * when the posted runnable executes.
     */
    init {
        post { initialize(this) }
    }
    private fun initialize(targetView: TextColorView){
        targetView.setupRecyclerView()
        targetView.setupItemClick()
        targetView.loadColorData()
    }
    interface ColorSelectListener {
        fun onColorSelected(color: ColorBean)
    }
    inner class ColorAdapter : BaseQuickAdapter<ColorBean, BaseViewHolder>(R.layout.widget_detail_customization_text_color_item){
        /**
         * -1000 matches no layout position, so no row is checked before a selection is made.
         * selectTextColor uses -1 to clear it.
         */
        var selectedPosition = -1000
        override fun convert(holder: BaseViewHolder, item: ColorBean) {
            // Both branches set visibility because a recycled holder keeps the state from the row
            // it showed before.
            if (selectedPosition == holder.layoutPosition && !item.disable) {
                holder.itemView.findViewById<CircleImageView>(R.id.colorSelectAble).visibility = VISIBLE
            } else {
                holder.itemView.findViewById<CircleImageView>(R.id.colorSelectAble).visibility = GONE
            }
            // Disabled entries show the disable drawable instead of a color fill.
            if (item.disable) {
                holder.itemView.findViewById<ImageView>(R.id.colorImageView).setBackgroundResource(R.mipmap.img_widget_config_disable)
            }else{

                holder.itemView.findViewById<ImageView>(R.id.colorImageView).setBackgroundColor(item.color)
            }
        }
    }
}
