/*
 * Tracks which items are unlocked, in two separate stores. The first is an in-memory map keyed
 * "type_id". It is filled from the server list by fetchUnlockData and by addLocalUnlock, and
 * isBeanUnlocked reads it. The second is a play-count map stored as JSON in SPUtils under
 * recordStoreKey. Every write to it reloads the whole map, replaces one entry and saves the whole
 * map back. An item can play once its stored count reaches getAdUnlockCount or its isFree flag is
 * set.
 */
package com.dalritro.pipi.wallpaper.vip

import android.text.TextUtils
import androidx.annotation.Keep
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.internal.LinkedTreeMap
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.ApiRequestSender
import unnamed.NetRequest
import unnamed.Strings

object FreeVipHelper {
    /**
     * 保存当前播放视频的播放次数
     */
    private val recordStoreKey = Strings.decrypt("")

    //当前所有免费解锁过的蔬菜
    private var unlockMap = LinkedHashMap<String, UnlockBean>()

    /**
     * 当前视频是否已解锁
     * @param execId 视频id
     * @param type 类型
     */
    private fun isUnlocked(execId: String, type: Int): Boolean {
        Tag.log(Strings.decrypt("") + execId + Strings.decrypt("") + type + Strings.decrypt("") + unlockMap.keys)
        // Key is type, underscore, id: type 1 with id "abc" gives "1_abc", the same form that
        // putUnlockBeans and addLocalUnlock write.
        return unlockMap.containsKey(type.toString() + "_" + execId);
    }

    fun isBeanUnlocked(bean: BaseBean): Boolean {
        return isUnlocked(bean.execId, bean.beanType.code)
    }

    /**
     * 更新map映射
     */
    private fun putUnlockBeans(list: ArrayList<UnlockBean>?) {
        list?.forEach {
            // A null configId becomes the text "null" in the key, for example "2_null". A later
            // entry with the same key replaces the earlier one, and nothing is ever removed.
            unlockMap[it.type.toString() + "_" + it.configId] = it
        }
    }

    // 在本地记录一个已解锁的蔬菜
    fun addLocalUnlock(configId: String, type: BeanType) {
        val bean = UnlockBean(configId, type.code)
        unlockMap[bean.type.toString() + "_" + bean.configId] = bean
    }

    // 看广告能解锁本地的视频个数
    fun getAdUnlockCount(): Int {
        // Falls back to 3 when the config chain gives null.
        return AdManager.innerAdConfig?.adUnlockVipContent ?: 3
    }

    /**
     * 从服务端获取需要免费解锁的视频列表
     */
    fun fetchUnlockData(function: () -> Unit) {
        // The callback runs on both success and failure, so callers always continue. On failure
        // unlockMap stays unchanged.
        ApiRequestSender().requestUnlockList(object : NetRequest.NetRequestListener {
            override fun onFailure(response: JSONObject?) {
                function()
            }

            override fun onSuccess(response: JSONObject?) {
                val data = response?.let {
                    GsonUtils.fromJson(it.optString(Strings.decrypt("SVZNUQ==")), UnlockPostBean::class.java)
                }
                // A null response, or a payload that does not parse, leaves unlockMap as it was.
                data?.let { putUnlockBeans(it.userUnlockList) }
                function()
            }
        })
    }

    /**
     * 免费解锁的服务器记录
     */
    @Keep
    data class UnlockBean(
        var configId: String?,
        var type: Int
    )

    /**
     * Shape of the payload parsed in fetchUnlockData; a null list adds nothing.
     */
    @Keep
    data class UnlockPostBean(
        var userUnlockList: ArrayList<UnlockBean>?
    )

    /**
     * 播放视频的记录
     */
    @Keep
    data class RecordBean(
        var id: String,
        // 记录播放次数
        var playVideoCount: Int = 0,
        // 是否已被免费解锁
        var isFree: Boolean = false
    )

    /**
     * 返回播放视频的id key
     */
    private fun toRecordKey(id: String): String {
        return Strings.decrypt("") + id
    }

    /**
     * 更新本地存储
     *
     * @param id 视频 id
     * @param playCount 播放次数
     */
    fun recordPlay(id: String, playCount: Int) {
        // The entry is put into a freshly loaded map, so records for other ids are kept when it is
        // saved.
        with(loadRecordMap()) {
            // 播放次数达到解锁次数即为免费
            val isFree = playCount >= getAdUnlockCount()
            // With a limit of 3, a playCount of 3 stores isFree true and a playCount of 2 stores
            // false.
            put(toRecordKey(id), RecordBean(id, playCount, isFree))
            GsonUtils.toJson(this).let {
                Tag.log("${Strings.decrypt("")}${id}${Strings.decrypt("")}$it")
                SPUtils.getInstance().put(recordStoreKey, it)
            }
        }
    }

    /**
     * 获取记录
     * @param id 视频id
     * @param type 视频type
     */
    fun getRecord(id: String, type: Int): RecordBean? {
        // 只支持类型 1
        if (type != 1) return null
        // Returns null when no record exists under this id's key.
        return with(loadRecordMap()) {
            get(toRecordKey(id))
        }
    }

    /**
     * 返回播放次数map
     */
    private fun loadRecordMap(): LinkedTreeMap<String, RecordBean> {
        val jsonStr = SPUtils.getInstance().getString(recordStoreKey)
        // A missing or empty stored string gives a new empty map instead of a parse.
        if (TextUtils.isEmpty(jsonStr)) {
            return LinkedTreeMap()
        }
        return GsonUtils.fromJson(
            jsonStr,
            GsonUtils.getMapType(String::class.java, RecordBean::class.java)
        )
    }

    fun isFreeType(type: Int):Boolean{
        return when(type){
            // Only types 0, 1, 2 and 5 count as free; every other code returns false.
            0, 1, 2, 5 -> true
            else -> false
        }
    }

    // 用户是否购买了该蔬菜
    fun hasPurchased(bean: BaseBean):Boolean{
        // Static and dynamic wallpapers count as bought when PayManager has a single product.
        // Themes count as bought when it has a VIP product. Every other type returns false.
        if((bean.beanType == BeanType.WALLPAPER_DYNAMIC || bean.beanType == BeanType.WALLPAPER_STATIC ) && PayManager.getSingleProduct() != null) return true
        if(bean.beanType == BeanType.THEME && PayManager.getVipProduct() != null) return true
        return false
    }

    // 保存一个record(不保存到服务器)
    fun saveRecord(id:String,playCount: Int){
        with(loadRecordMap()) {
            // isFree keeps its default of false here, so only the count matters to
            // hasReachedPlayLimit.
            put(toRecordKeyBare(id), RecordBean(id, playCount))
            GsonUtils.toJson(this).let {
                SPUtils.getInstance().put(recordStoreKey, it)
            }
        }
    }

    private fun toRecordKeyBare(id: String): String {
        return Strings.decrypt("") + id
    }

    // 本地这个蔬菜的播放记录是否已达上限
    fun hasReachedPlayLimit(id: String): Boolean {
        val record = loadRecordMap()[toRecordKeyBare(id)]
        // A missing record counts as 0, so with a limit of 3 an unsaved id gives false and a count
        // of 3 gives true.
        return if ((record?.playVideoCount
                ?: 0) >= getAdUnlockCount()
        ) return true else return false
    }
    // 保存一个record(不保存到服务器)
    fun saveRecordPlain(id:String,playCount: Int){
        with(loadRecordMap()) {
            // isFree keeps its default of false; only hasReachedPlayLimitAlt reads this key.
            put(toRecordKeyAlt(id), RecordBean(id, playCount))
            GsonUtils.toJson(this).let {
                SPUtils.getInstance().put(recordStoreKey, it)
            }
        }
    }

    private fun toRecordKeyAlt(id: String): String {
        return Strings.decrypt("") + id
    }

    // 本地这个蔬菜的播放记录是否已达上限
    fun hasReachedPlayLimitAlt(id: String): Boolean {
        val record = loadRecordMap()[toRecordKeyAlt(id)]
        return if ((record?.playVideoCount
                ?: 0) >= getAdUnlockCount()
        ) return true else return false
    }

    // 检查蔬菜是否能播放
    fun canPlay(id:String):Boolean{
        // Uses the same key that recordPlay writes, so the isFree flag set there is seen here.
        val record = loadRecordMap()[toRecordKey(id)]
        val nowCount = record?.playVideoCount ?: 0
        // With a limit of 3, a count of 1 and isFree false, this returns false.
        val freeCell = record?.isFree ?: false
        Tag.log("${Strings.decrypt("")}$id${Strings.decrypt("")}$nowCount${Strings.decrypt("")}$freeCell")
        // 已免费解锁或者播放次数已达标
        if (freeCell || nowCount >= getAdUnlockCount()) return true
        return false
    }

}
