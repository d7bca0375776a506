/*
 * Shows a horizontal list of avatar options for one EditConfig.CustomAvatar and writes the user's
 * choice back into that avatar's bean. bind() stores the avatar, fills AvatarAdapter with the
 * option list and highlights the option matching the avatar's current bean. A tap changes the bean
 * according to the item type: -1 calls disable(), 0 opens an image picker sized by setSize() and
 * stores the chosen path, 1 stores the item's resName. After the change, the tap moves the
 * highlight and passes the same avatar object to the listener. currentAvatar is set only by
 * bind(), so taps before bind() change no bean and notify no one.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import kotlinx.android.synthetic.main.widget_detail_custom_avatar.view.*
import unnamed.ImageLoader
import unnamed.WidgetUtils

/**
 * 编辑配置 - 自定义头像设置
 */
class CustomAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val adapter: AvatarAdapter = AvatarAdapter()
    private var currentAvatar: EditConfig.CustomAvatar? = null
    /**
     * Stays 1x1 until setSize() is called, and these are the dimensions the image picker receives.
     */
    private var size: Size = Size(1, 1)

    var listener: OnAvatarSelectedListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_avatar, this)

        rvAvatar.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvAvatar.adapter = adapter

        // position indexes adapter.data directly, so it must match the list last passed to bind().
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            when (item.itemType) {
                -1 -> {
                    currentAvatar?.customAvatarBean?.disable()
                    adapter.selectPosition(position)
                    invokeListener()
                }
                0 -> {
                    // The highlight moves only inside the callback and only for a non-empty
                    // result, so an empty result keeps the previous selection. Only the first
                    // returned path is stored.
                    WidgetUtils.openImagePicker(context, 1, size.width.toFloat(), size.height.toFloat(), object : WidgetUtils.ResultCallback {
                        override fun onResult(selectedPaths: List<String>) {
                            if (selectedPaths.isNotEmpty()) {
                                // 更新当前选中的自定义头像的文件路径信息
                                currentAvatar?.customAvatarBean?.picture(selectedPaths[0])
                                adapter.selectPosition(position)
                                // 通知监听器头像变化
                                invokeListener()
                            }
                        }
                    })
                }
                1 -> {
                    currentAvatar?.customAvatarBean?.otherResource(item.resName)
                    adapter.selectPosition(position)
                    invokeListener()
                }
            }
        }
    }

    /**
     * 检查两个CustomAvatarBean对象是否表示相同的项目
     *
     * 根据不同的项目类型，比较方式有所不同：
     * - 禁用项（itemType == -1）：不需要进一步比较，认为相同
     * - 自定义图片（itemType == 0）：认为相同
     * - 资源图片（itemType == 1）：比较资源名称（resName）是否相同
     *
     * @param a 第一个CustomAvatarBean对象
     * @param b 第二个CustomAvatarBean对象
     * @return Boolean 如果两个项目被认为是相同的返回true，否则返回false
     */
    private fun isSameBean(a: CustomAvatarBean, b: CustomAvatarBean): Boolean {
        // Any two type-0 beans match whatever their paths, so a custom-picture bean always selects
        // the first type-0 item. Beans of different types never match.
        if (a.itemType == -1 && b.itemType == -1) {
            return true
        }
        if (a.itemType == 0 && b.itemType == 0) {
            return true
        }
        return a.itemType == 1 &&
                b.itemType == 1 &&
                a.resName == b.resName
    }

    private fun invokeListener() {
        // Without a bound avatar there is nothing to report, so the listener is skipped.
        val avatar = currentAvatar ?: return
        listener?.onAvatarSelected(avatar)
    }

    /**
     * Finds the first item matching the avatar's bean and falls back to index 0. For example, with
     * items [-1, 0, 1 "a", 1 "b"], a type-1 bean "b" highlights index 3, while an unmatched "c"
     * highlights index 0 without changing the bean.
     */
    fun bind(item: EditConfig.CustomAvatar, dataList: ArrayList<CustomAvatarBean>) {
        currentAvatar = item

        // 传入数据列表
        adapter.setNewData(dataList)

        val selectedPosition = adapter.data.indexOfFirst {
            isSameBean(it, item.customAvatarBean)
        }.takeIf { it >= 0 } ?: 0

        // 设置当前选中的item
        adapter.selectPosition(selectedPosition)
        tvTitle.text = item.title
    }

    interface OnAvatarSelectedListener {
        fun onAvatarSelected(avatar: EditConfig.CustomAvatar)
    }

    /**
     * Only stores the size. It takes effect the next time a type-0 item is tapped, and bind() does
     * not reset it.
     */
    fun setSize(size: Size) {
        this.size = size
    }

    /**
     * 自定义头像适配器类，用于处理头像列表的展示和交互
     *
     * 主要功能：
     * 1. 管理头像列表的显示
     * 2. 处理头像图片的加载和显示
     * 3. 管理选中状态的显示
     * 4. 支持不同类型的头像展示（图片、禁用状态等）
     */
    class AvatarAdapter : BaseMultiItemQuickAdapter<CustomAvatarBean, BaseViewHolder>() {

        /**
         * 当前选中的头像位置
         * 默认值为-1，表示未选中任何项
         */
        private var selectedPosition = -1

        /**
         * Each itemType is tied to its own layout, which lets one list mix the disable entry, the
         * picture picker and resource avatars.
         */
        init {
            // 配置不同类型的布局资源与对应的 layout 文件
            addItemType(-1, R.layout.item_widget_config_for_desktop_audio_avatar_disable)
            addItemType(0, R.layout.item_widget_config_for_desktop_audio_avatar_picture)
            addItemType(1, R.layout.item_widget_config_for_desktop_audio_avatar)
        }

        // 设置选中位置并刷新相关位置的UI
        fun selectPosition(position: Int) {
            // Both the old and the new row are refreshed so that only one shows the highlight. A
            // value of -1 on either side skips that refresh.
            val old = selectedPosition
            selectedPosition = position

            // 刷新之前选中的项（取消选中状态）
            if (old >= 0) notifyItemChanged(old)

            // 刷新新选中的项（应用选中状态）
            if (position >= 0) notifyItemChanged(position)
        }

        /**
         * Only type-1 rows are bound here, so types -1 and 0 get neither an image nor a selection
         * indicator from this adapter. A non-empty filePath takes precedence over the resource
         * image.
         */
        override fun convert(holder: BaseViewHolder, item: CustomAvatarBean) {
            if (item.itemType == 1) {
                val iv = holder.itemView.findViewById<ImageView>(R.id.ivAvatar)
                if (item.filePath.isNotEmpty()) {
                    // 加载文件路径图片
                    ImageLoader.with(context).load(item.filePath).into(iv)
                } else if (item.resName.isNotEmpty()) {
                    // 资源图片
                    ImageLoader.with(context).load(item.resId).into(iv)
                } else {
                    // 清空图片
                    iv.setImageDrawable(null)
                }

                // 设置选中状态的 UI 效果
                if (selectedPosition == holder.layoutPosition) {
                    // 如果是当前选中的位置，显示选中状态
                    holder.itemView.findViewById<View>(R.id.vSelected).visibility = View.VISIBLE
                    holder.itemView.findViewById<ImageView>(R.id.ivSelected).visibility = View.VISIBLE
                } else {
                    // 否则隐藏选中状态的视图
                    holder.itemView.findViewById<View>(R.id.vSelected).visibility = View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.ivSelected).visibility = View.GONE
                }
            }
        }
    }
}
