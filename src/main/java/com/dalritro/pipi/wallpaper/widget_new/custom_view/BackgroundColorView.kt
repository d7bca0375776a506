/*
 * Builds a horizontal strip of background options for widget customization. A fixed list of option
 * entries is filled during construction, and a posted runnable then inflates the layout, connects
 * a RecyclerView to the inner multi-type adapter and loads the list into it. Tapping an entry
 * marks it selected in the adapter, redraws every row, records a tracking event and notifies the
 * registered listener. The photo entry first opens an image picker shaped by aspectRatio and
 * continues only when a non-empty path comes back. The current selection lives only in the
 * adapter's selectedPosition, which applyBackgroundColor can also set from a saved config.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.EventTracker3
import unnamed.Strings
import unnamed.WidgetUtils

class BackgroundColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * The getter builds a new params object on every read, full width and layoutHeight tall.
     */
    private val myLayoutParams: RelativeLayout.LayoutParams
        get() = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            layoutHeight
        )
    /**
     * Re-read from resources on every access; the pixel offset form truncates the dimension to a
     * whole pixel count.
     */
    val layoutHeight: Int
        get() = context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_102)

    /**
     * Entries are added with first arguments 0 to 23 in order, and the list is handed to the
     * adapter as is, so each entry's adapter position equals that first argument. The second
     * argument takes the same values, -1 to 3, that the adapter registers as item types.
     */
    private val colorChoices: ArrayList<BackgroundColorChoose> = arrayListOf()
    /**
     * Stays null until setListeners is called; clicks still select and log without it.
     */
    private var listener: ColorChooseListener? = null
    /**
     * Read only when the picker opens; stays 1:1 unless updateAspectRatio supplies a non-null
     * size.
     */
    var aspectRatio = Size(1, 1)
    private val adapter: BackgroundColorAdapter = BackgroundColorAdapter()

    /**
     * The option list is filled right away, but view inflation and adapter wiring wait for the
     * posted runnable.
     */
    init {
        // 预设背景颜色选项
        colorChoices.apply {
            // 不可用项
            add(BackgroundColorChoose(0, -1))
            // 自选图片选项
            add(BackgroundColorChoose(1, 3))
            // Convert only sets a label for this type, and a click selects it at once with no
            // picker.
            add(BackgroundColorChoose(2, 2))
            // 内置背景图选项
            add(BackgroundColorChoose(3, 1).apply { resId = R.mipmap.bg_widget_backgroud_1 })
            add(BackgroundColorChoose(4, 1).apply { resId = R.mipmap.bg_widget_backgroud_2 })
            add(BackgroundColorChoose(5, 1).apply { resId = R.mipmap.bg_widget_backgroud_3 })
            add(BackgroundColorChoose(6, 1).apply { resId = R.mipmap.bg_widget_backgroud_4 })
            add(BackgroundColorChoose(7, 1).apply { resId = R.mipmap.bg_widget_backgroud_5 })
            // 预设颜色选项
            add(BackgroundColorChoose(8, 0).apply { color = Strings.decrypt("") })
            add(BackgroundColorChoose(9, 0).apply { color = Strings.decrypt("") })
            add(BackgroundColorChoose(10, 0).apply { color = Strings.decrypt("") })
            add(BackgroundColorChoose(11, 0).apply { color = Strings.decrypt("") })
            add(BackgroundColorChoose(12, 0).apply { color = Strings.decrypt("") })
            add(BackgroundColorChoose(13, 0).apply { color = Strings.decrypt("") })
            add(BackgroundColorChoose(14, 0).apply { color = Strings.decrypt("") })
            add(BackgroundColorChoose(15, 0).apply { color = Strings.decrypt("") })
            add(BackgroundColorChoose(16, 0).apply { color = Strings.decrypt("") })
            add(BackgroundColorChoose(17, 0).apply { color = Strings.decrypt("") })
            add(BackgroundColorChoose(18, 0).apply { color = Strings.decrypt("") })
            add(BackgroundColorChoose(19, 0).apply { color = Strings.decrypt("") })
            add(BackgroundColorChoose(20, 0).apply { color = Strings.decrypt("") })
            add(BackgroundColorChoose(21, 0).apply { color = Strings.decrypt("") })
            add(BackgroundColorChoose(22, 0).apply { color = Strings.decrypt("") })
            add(BackgroundColorChoose(23, 0).apply { color = Strings.decrypt("") })
        }

        post {
            initViews()
            bindAdapterClicks()
            refreshBackgroundColors()
        }
    }

    // 记录颜色选择事件
    private fun logColorChoice(colorChoose: BackgroundColorChoose) {
        val EventEnum1 = Strings.decrypt("")
        val EventEnum2 = Strings.decrypt("")
        val EventEnum3 = Strings.decrypt("")
        val EventEnum4 = Strings.decrypt("")
        val EventEnum5 = Strings.decrypt("")

        // The title depends on the item type: one value for type 2, one for type 3, and a shared
        // value for every other type.
        val title = when (colorChoose.itemType) {
            2 -> Strings.decrypt("")
            3 -> Strings.decrypt("")
            else -> Strings.decrypt("")
        }
        // Falls back to an empty string when there is no unlock info or the weakly held activity
        // is gone.
        val pageName = WidgetDetailAct.getUnlockInfo()?.weakAct?.get()?.resolveTitle() ?: ""
        val widgetName = WidgetDetailAct.getUnlockInfo()?.currentWidgetCode ?: ""

        EventTracker3.track(
            EventEnum1,
            EventTracker3.buildParams(
                EventEnum2,
                EventEnum3,
                EventEnum4,
                EventEnum5,
                null,
                title,
                0,
                pageName,
                null,
                null,
                widgetName
            )
        )
    }

    private fun initViews() {
        // Inflated without a parent, so the params given to addView decide its size.
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_background_color, null)
        addView(rootView, myLayoutParams)

        // 初始化RecyclerView
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // This lookup searches this view's own children, so it only finds the list after the
        // addView call above.
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            setLayoutManager(layoutManager)
            setAdapter(this@BackgroundColorView.adapter)
        }
    }

    private fun bindAdapterClicks() {
        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val colorItem = adapter.data[position]
            // The photo entry delays selection until the picker returns a non-empty path; a cancel
            // or empty result leaves the earlier selection untouched.
            if (colorItem.itemType == 3) {
                showFolderChoose { path ->
                    if (!TextUtils.isEmpty(path)) {
                        Tag.log(Strings.decrypt("") + path)
                        // The path is written onto the shared list entry, so it stays on that item
                        // if the list is loaded again.
                        colorItem.filePath = path
                        adapter.setSelectedPosition(position)
                        adapter.notifyDataSetChanged()
                        logColorChoice(colorItem)
                        listener?.onColorChosen(colorItem)
                    }
                }
            } else {
                // Every other item type, including the entry at position 0, is selected at once.
                adapter.setSelectedPosition(position)
                // A full rebind is needed so the previously selected row also hides its selection
                // mark.
                adapter.notifyDataSetChanged()
                logColorChoice(colorItem)
                listener?.onColorChosen(colorItem)
            }
        }
    }

    // 打开选择器，回传第一个结果
    private fun showFolderChoose(callback: (String) -> Unit) {
        // Asks for one image; the aspect ratio goes in as floats, so Size(2, 1) becomes 2f and 1f.
        WidgetUtils.openImagePicker(
            context,
            1,
            aspectRatio.width.toFloat(),
            aspectRatio.height.toFloat(),
            object : WidgetUtils.ResultCallback {
                override fun onResult(result: List<String>) {
                    // Only the first returned path is used; an empty result never calls back.
                    if (result.isNotEmpty()) {
                        val filePath = result[0]
                        callback(filePath)
                    }
                }
            })
    }

    // 刷新背景颜色
    fun refreshBackgroundColors() {
        // Passes the same list again and leaves selectedPosition as it was, so an earlier
        // selection still shows.
        adapter.setNewInstance(colorChoices)
    }

    // 背景颜色适配器
    inner class BackgroundColorAdapter : BaseMultiItemQuickAdapter<BackgroundColorChoose, BaseViewHolder>() {

        /**
         * -1000 matches no layout position, so no row shows as selected until something sets it.
         */
        private var selectedPosition = -1000

        init {
            // These keys are the itemType values that convert switches on.
            addItemType(-1, R.layout.item_widget_config_for_backgroud_color_list_disable)
            addItemType(0, R.layout.item_widget_config_for_backgroud_color_list_type0) // 预选颜色
            addItemType(1, R.layout.item_widget_config_for_backgroud_color_list_type1) // 内置背景图
            addItemType(2, R.layout.item_widget_config_for_backgroud_color_list_type2)
            addItemType(3, R.layout.item_widget_config_for_backgroud_color_list_type3) // 照片
        }

        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }

        fun getSelectedPosition(): Int = selectedPosition

        /**
         * Only types 0 and 1 show or hide the selection mark; type 2 and type 3 rows never display
         * it.
         */
        override fun convert(holder: BaseViewHolder, item: BackgroundColorChoose) {
            when (item.itemType) {
                0 -> { // 具体颜色值
                    holder.itemView.findViewById<ImageView>(R.id.colorImageView).setBackgroundColor(Color.parseColor(item.color))
                    // Compared against layoutPosition, so the mark is only correct after the full
                    // rebind each caller triggers.
                    if (selectedPosition == holder.layoutPosition) {
                        holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility = View.GONE
                    }
                }

                1 -> { // 内置背景图
                    // resId is set only on the five built-in image entries in init.
                    holder.itemView.findViewById<ImageView>(R.id.colorImageView).setBackgroundResource(item.resId)
                    if (selectedPosition == holder.layoutPosition) {
                        holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility = View.GONE
                    }
                }

                2 -> {
                    holder.itemView.findViewById<TextView>(R.id.tvColor).text = Strings.decrypt("")
                }

                3 -> { // 照片
                    // The preview image is always hidden, even after a path has been chosen.
                    holder.itemView.findViewById<ImageView>(R.id.imgPreView).visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.tvColor).text = Strings.decrypt("")
                    holder.itemView.findViewById<TextView>(R.id.tvColor)
                        .setBackground(ContextCompat.getDrawable(context, R.drawable.bg_white_s1_black_c204))
                }
            }
        }
    }

    // 更新宽高比
    fun updateAspectRatio(newAspectRatio: Size?) {
        // A null size is ignored and the current ratio is kept.
        if (newAspectRatio == null) return
        aspectRatio = newAspectRatio
    }

    // 设置颜色选择监听
    fun setListeners(listener: ColorChooseListener) {
        this.listener = listener
    }

    // 按配置选中对应项
    fun applyBackgroundColor(backgroundColor: EditConfig.BackgroundColor) {
        // A config index of 5 highlights list position 5, a built-in image entry. Any negative
        // index is turned into -1, which, like an index past the end, matches no row.
        val colorIndex = backgroundColor.backgroundColor.index
        if (colorIndex >= 0) {
            adapter.setSelectedPosition(colorIndex)
            adapter.notifyDataSetChanged()
        } else {
            adapter.setSelectedPosition(-1)
            adapter.notifyDataSetChanged()
        }
    }

    // 定义响应接口
    interface ColorChooseListener {
        /**
         * Called after the adapter selection is updated and the event is logged; for the photo
         * entry, filePath is already set by then.
         */
        fun onColorChosen(colorChoose: BackgroundColorChoose)
    }
}
