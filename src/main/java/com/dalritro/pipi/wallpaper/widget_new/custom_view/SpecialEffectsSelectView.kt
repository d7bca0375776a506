/*
 * Shows a horizontal list of effect covers, built from DesktopAudioOverlay.getEffectList(), under
 * a styled title, and keeps one item highlighted. A click highlights that item, writes its
 * effectName into the EditConfig.SpecialEffects object last passed to selectEffect, asks
 * DesktopAudioOverlay to show the effect by name, and then notifies the listener. Until
 * selectEffect has been called there is no config object, so a click only moves the highlight,
 * requests the effect and notifies the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.DesktopAudioOverlay
import unnamed.Strings

class SpecialEffectsSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnEffectSelectedListener {
        fun onEffectSelected()
    }

    /**
     * This object belongs to the caller and is changed in place on each click. It stays null until
     * selectEffect runs.
     */
    private var selectedEffects: EditConfig.SpecialEffects? = null
    private val adapter = SpecialEffectsAdapter()
    private var listener: OnEffectSelectedListener? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_custom_special_effects, this)
        // The title is built from four spans. The first is black, bold and 14sp, and the other
        // three are 12sp, each with its own parsed color.
        SpanUtils.with(findViewById<TextView>(R.id.tvTitle))
            .append(Strings.decrypt(""))
            .setForegroundColor(Color.BLACK).setBold().setFontSize(14, true)
            .append(Strings.decrypt(""))
            .setForegroundColor(Color.parseColor(Strings.decrypt(""))).setFontSize(12, true)
            .append(Strings.decrypt(""))
            .setForegroundColor(Color.parseColor(Strings.decrypt(""))).setFontSize(12, true)
            .append(Strings.decrypt(""))
            .setForegroundColor(Color.parseColor(Strings.decrypt(""))).setFontSize(12, true)
            .create()

        val linearLayoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Each overlay effect is copied into a SpecialEffects that keeps only its name and cover
        // resource, in list order.
        val items = DesktopAudioOverlay.getEffectList().map {
            EditConfig.SpecialEffects(it.effectName, it.resId)
        }
        adapter.setNewInstance(
            ArrayList<EditConfig.SpecialEffects>().apply {
                addAll(items)
            }
        )

        // The steps run in this order: highlight, config write, overlay request, then the
        // listener. onEffectSelected carries no argument, so a listener has to read the choice
        // from the config object passed to selectEffect.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.updateSelectedPosition(position)
            val effects = adapter.data[position]
            selectedEffects?.effectName = effects.effectName
            DesktopAudioOverlay.requestAndShowEffect(context, effects.effectName)
            listener?.onEffectSelected()
        }
    }

    fun getListener() = listener

    fun setListener(listener: OnEffectSelectedListener?) {
        this.listener = listener
    }

    fun selectEffect(effects: EditConfig.SpecialEffects) {
        selectedEffects = effects
        // Items are matched by effectName. If nothing matches, index is -1, which clears the
        // highlight rather than keeping the old one.
        val index = adapter.data.indexOfFirst {
            it.effectName == effects.effectName
        }
        adapter.updateSelectedPosition(index)
    }

    inner class SpecialEffectsAdapter :
        BaseQuickAdapter<EditConfig.SpecialEffects, BaseViewHolder>(
            R.layout.item_widget_config_for_special_effects
        ) {

        /**
         * A value of -1 means no item is highlighted.
         */
        private var selectedPosition: Int = -1

        override fun convert(holder: BaseViewHolder, item: EditConfig.SpecialEffects) {
            val ivCover = holder.getView<ImageView>(com.wallpaper.tactile.R.id.ivCover)
            ivCover.setImageResource(item.resId)
            // Only the row whose bindingAdapterPosition equals selectedPosition is drawn as
            // selected.
            ivCover.isSelected = selectedPosition == holder.bindingAdapterPosition
        }

        // a negative index clears the selection
        fun updateSelectedPosition(index: Int) {
            // Both the old and the new rows are rebound so the old highlight is dropped. For
            // example, moving from 2 to 5 rebinds rows 2 and 5.
            val oldPosition = selectedPosition
            selectedPosition = if (index >= 0) index else -1
            notifyItemChanged(oldPosition)
            if (index >= 0)
                notifyItemChanged(index)
        }
    }
}
