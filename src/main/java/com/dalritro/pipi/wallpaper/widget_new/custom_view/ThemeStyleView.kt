/*
 * Shows a horizontal RecyclerView of two theme swatches and turns a tap into a WidgetTheme for the
 * registered ThemeSelectListener. As in TextColorView, init posts the inflation, adapter wiring,
 * click handler and data load to run later. No selection is stored or drawn, and each tap only
 * forwards a theme.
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
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetTheme
import unnamed.StringDecoder

class ThemeStyleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val layoutHeight: Int
        get() = context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_56)

    private var themeListener: ThemeSelectListener? = null
    private fun setupRecyclerView(){
        LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_theme_style, this)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = themeAdapter
    }

    /**
     * Only one listener is kept, and a new call replaces the old one. With none set, taps do
     * nothing.
     */
    fun setListeners(colorListener: ThemeSelectListener){
        this.themeListener = colorListener
    }
    private fun setupItemClick() {

        // Position 0 maps to THEME1 and every other position to THEME2, so the order of
        // loadThemeData's entries decides which swatch stands for which theme.
        themeAdapter.setOnItemClickListener { adapter, view, position ->

            themeListener?.onThemeSelected(if (position == 0) WidgetTheme.THEME1 else WidgetTheme.THEME2)
        }
    }
    private val themeAdapter = ThemeStyleAdapter()
    /**
     * Each string is a swatch color, not a theme name. A fresh list is built on each call.
     */
    fun loadThemeData(){
        val themeList =  arrayListOf<String>()
        themeList.add(StringDecoder.decode(""))
        themeList.add(StringDecoder.decode(""))
        themeAdapter.setNewInstance(themeList)
    }
    init {
        post { initialize(this) }
    }
    private fun initialize(targetView: ThemeStyleView){
        targetView.setupRecyclerView()
        targetView.setupItemClick()
        targetView.loadThemeData()
    }
    interface ThemeSelectListener {
        fun onThemeSelected(colorBean: WidgetTheme)
    }
    inner class ThemeStyleAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.widget_detail_customization_theme_style_item){
        override fun convert(holder: BaseViewHolder, item: String) {
            // Color.parseColor runs on every bind and throws IllegalArgumentException for text it
            // cannot parse.
            holder.itemView.findViewById<ImageView>(R.id.themeStyleImageView).setBackgroundColor(Color.parseColor(item))
        }
    }
}
