/*
 * Holds cache settings as a mutable data class. The update methods for page count and the enabled,
 * visible and dirty flags each store the new value and log it. refreshStorage records a new cache
 * size and takes a snapshot of SD card and internal storage as StorageSpace values, whose
 * percentages come from available divided by total.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.SDCardUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag

/**
 * 缓存设置实体
 */
data class CacheSettings(
    var cacheSize: Int = 0,
    var pageCount: Int = 0,
    var enabled: Boolean = false,
    var visible: Boolean = false,
    var dirty: Boolean = false,
    var sdCardSpace: StorageSpace = StorageSpace(),
    var internalSpace: StorageSpace = StorageSpace()
) {
    
    /**
     * 存储空间信息
     */
    data class StorageSpace(
        val total: Long = 0,
        val available: Long = 0
    ) {
        fun getUsedPercent(): Float {
            // Used is the complement of free: a total of 200 with 50 available gives 100 - 25 =
            // 75. A total of 0 makes the float division give NaN or infinity instead of throwing.
            return 100f - available * 100f / total
        }
        
        fun getFreePercent(): Float {
            return available * 100f / total
        }
        
        /**
         * toInt truncates toward zero, so 74.9 becomes 74, and NaN becomes 0.
         */
        fun getUsedPercentInt(): Int = getUsedPercent().toInt()
        fun getFreePercentInt(): Int = getFreePercent().toInt()
    }
    
    /**
     * 更新页面数量
     */
    fun updatePageCount(count: Int) {
        pageCount = count
        Tag.log(Strings.decrypt("") + count, Strings.decrypt(""))
    }
    
    /**
     * 更新缓存启用状态
     */
    fun updateEnabled(value: Boolean) {
        enabled = value
        Tag.log(Strings.decrypt("") + value, Strings.decrypt(""))
    }
    
    /**
     * 更新可见状态
     */
    fun updateVisible(value: Boolean) {
        visible = value
        Tag.log(Strings.decrypt("") + value, Strings.decrypt(""))
    }
    
    /**
     * 更新脏数据标记
     */
    fun updateDirty(value: Boolean) {
        dirty = value
        Tag.log(Strings.decrypt("") + value, Strings.decrypt(""))
    }
    
    /**
     * 刷新存储空间信息
     */
    fun refreshStorage(newCacheSize: Int) {
        cacheSize = newCacheSize
        
        // 获取SD卡信息
        val sdCardInfoList = SDCardUtils.getSDCardInfo()
        var totalSD = 0L
        var availableSD = 0L
        // The sizes from every reported SD card are added into one total and one available amount.
        for (info in sdCardInfoList) {
            totalSD += info.totalSize
            availableSD += info.availableSize
        }
        // With no card, or a summed total of zero, fixed values of 100 and 50 are stored instead,
        // so both percentages read 50 and the total is never zero.
        if (sdCardInfoList.isEmpty() || totalSD == 0L) {
            totalSD = 100L
            availableSD = 50L
        }
        sdCardSpace = StorageSpace(totalSD, availableSD)
        
        // 获取内部存储信息
        val context: Context = MainApplication.appInstance.applicationContext
        internalSpace = StorageSpace(
            StorageUtils.getTotalStorageBytes(context),
            StorageUtils.getAvailableStorageBytes(context)
        )
        
        Tag.log(
            Strings.decrypt("") + newCacheSize + Strings.decrypt("") + sdCardSpace + Strings.decrypt("") + internalSpace,
            Strings.decrypt("")
        )
    }
}
