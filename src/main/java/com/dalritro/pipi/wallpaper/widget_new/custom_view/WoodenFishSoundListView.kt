/*
 * Shows every WoodenFishSound name in a horizontal list and lets the user pick one. The list is
 * built from WoodenFishSound.values() at construction, so adapter positions line up with that enum
 * order. setSelectedSound moves the highlight and remembers an EditConfig sound object; a tap
 * moves the highlight, writes the chosen name into that object and notifies the listener. The
 * adapter keeps the selected position and colors rows white when selected and black otherwise.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * 功能：音效列表
 */
class WoodenFishSoundListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * 音效适配器
     */
    private val soundAdapter = SoundItemAdapter()

    /**
     * view缓存池
     */
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Matches by soundName; an unknown name leaves the highlight where it was, but the object is
     * still stored and will receive later picks.
     */
    fun setSelectedSound(sound: EditConfig.WoodenFishSound) {
        val sounds = WoodenFishSound.values()
        val position = sounds.indexOfFirst { it.soundName == sound.soundName }
        if (position >= 0) {
            soundAdapter.setSelectedPosition(position)
        }
        this.selectedSound = sound
    }

    /**
     * Runs after soundAdapter and viewCache are initialized, which findCachedViewById and the
     * adapter setup below need; selectedSound, declared later, starts null.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_woodenfish_sound_list, this)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findCachedViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = layoutManager
        findCachedViewById<RecyclerView>(R.id.recyclerView)!!.adapter = soundAdapter
        // 设置音效名称列表
        val sounds = WoodenFishSound.values().map { it.soundName }
        val soundList = ArrayList<String>()
        soundList.addAll(sounds)
        soundAdapter.setNewInstance(soundList)
        soundAdapter.setOnItemClickListener { adapter, view, position ->
            soundAdapter.setSelectedPosition(position)
            val soundName: String = soundAdapter.data[position]
            // Writes into the stored EditConfig object, so the caller that passed it to
            // setSelectedSound sees the change; before any such call only the listener is told.
            selectedSound?.soundName = soundName
            listener?.onSoundSelected(soundName)
        }
    }


    private var selectedSound: EditConfig.WoodenFishSound? = null

    inner class SoundItemAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_widget_detail_woodenfish_sound) {
        /**
         * Starts at 0, so the first sound is highlighted until another position is set.
         */
        private var selectedPosition = 0
        fun setSelectedPosition(position: Int) {
            val previousSelectedPosition = selectedPosition
            selectedPosition = position
            // Both the old and new rows are rebound so the old one loses its highlight; picking
            // the same row rebinds it twice.
            notifyItemChanged(previousSelectedPosition)
            notifyItemChanged(selectedPosition)
        }

        override fun convert(holder: BaseViewHolder, item: String) {
            // 设置选中状态
            val ivIcon = holder.getView<ImageView>(com.wallpaper.tactile.R.id.ivIcon)
            val tvName = holder.getView<TextView>(com.wallpaper.tactile.R.id.tvName)
            // Compares the holder's current adapter position, so rows keep the right colors when
            // recycled.
            if (holder.bindingAdapterPosition == selectedPosition) {
                holder.itemView.isSelected = true
                ivIcon.setColorFilter(Color.WHITE)
                tvName.setTextColor(Color.WHITE)
            } else {
                holder.itemView.isSelected = false
                ivIcon.setColorFilter(Color.BLACK)
                tvName.setTextColor(Color.BLACK)
            }
            tvName.text = item
        }
    }

    interface OnSoundSelectedListener {
        fun onSoundSelected(sound: String)
    }

    /**
     * 音效选择监听器
     */
    var listener: OnSoundSelectedListener? = null
        set(value) {
            field = value
        }
        get() = field

    /**
     * Only found views are cached; misses return null and are looked up again. Entries stay until
     * clearViewCache.
     */
    fun <T : View?> findCachedViewById(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view == null) {
                return null
            }
            viewCache[id] = view
        }
        return view as T
    }

    fun clearViewCache() {
        viewCache.clear()
    }

}
