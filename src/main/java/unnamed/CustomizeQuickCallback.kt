/*
 * Callback contract for editing quick items by position: report a changed item with its new bean,
 * request a new item, or clear one.
 */
package unnamed

import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean

/**
 * 自定义快捷方式回调
 */
interface CustomizeQuickCallback {

    fun onQuickItemChanged(position: Int, bean: CustomizeQuickBean)

    fun addNewItem()

    fun clearItem(position: Int)
}
