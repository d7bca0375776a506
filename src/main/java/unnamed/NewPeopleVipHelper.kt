/*
 * Keeps the last fetched new-user VIP info in a singleton field and stores popup and VIP-shown
 * flags as booleans in SPUtils preferences. fetchVip sends a request through ApiClient, parses one
 * field of the success JSON into NewPeopleVipBean with Gson and stores it in vipBean.
 * shouldShowPopup then reads that shared field, so it returns true until a fetch has filled it.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject

/**
 * 新人VIP辅助类：提供新人VIP信息请求、判断是否弹窗的入口与持久化开关。
 */
object NewPeopleVipHelper {

    var vipBean: NewPeopleVipBean? = null

    /**
     * 根据接口返回决定是否弹窗
     * - 尚无数据或 freeVipStatus != 3 时可直接弹
     * - freeVipStatus == 3 不弹
     */
    fun shouldShowPopup(): Boolean {
        // Local copy so the null check and the read use one value of the mutable field.
        val v = vipBean
        return if (v != null) {
            // Example: freeVipStatus 3 gives false; 2 gives true.
            v.freeVipStatus != 3
        } else {
            true
        }
    }

    /** 标记弹窗已展示 */
    fun markPopupShown() {
        SPUtils.getInstance().put(StringDecoder.decrypt(""), true)
    }

    /** 是否已经展示过新人弹窗 */
    fun isPopupShown(): Boolean {
        return SPUtils.getInstance().getBoolean(StringDecoder.decrypt(""), false)
    }

    /** 是否已经完成VIP展示 */
    fun isVipShown(): Boolean {
        return SPUtils.getInstance().getBoolean(StringDecoder.decrypt(""), false)
    }

    /**
     * 拉取新人VIP信息，成功后回调
     */
    fun fetchVip(callback: Callback2? = null) {
        val apiClient = ApiClient()
        apiClient.sendEmptyByField(object : NetRequest.NetRequestListener {
            override fun onFailure2(json: JSONObject?) {
                callback?.onFailed()
            }

            override fun onSuccess(json: JSONObject?) {
                // A null json leaves bean null, and that null still overwrites vipBean.
                val bean = json?.let { GsonUtils.fromJson(it.optString(StringDecoder.decrypt("")), NewPeopleVipBean::class.java) }
                Tag.log(StringDecoder.decrypt("") + bean.toString())
                vipBean = bean
                if(callback != null){
                    callback?.onSuccess(vipBean!!)
                }
            }
        })
    }

    /** 发送请求，不关心回调 */
    fun prefetchVip() {
        val apiClient = ApiClient()
        // Both handlers ignore the response, so this call only sends the request and stores
        // nothing.
        apiClient.sendEmptyCommandD(object : NetRequest.NetRequestListener {
            override fun onFailure2(json: JSONObject?) {}
            override fun onSuccess(json: JSONObject?) {}
        })
    }

    fun markVipShown() {
        SPUtils.getInstance().put(StringDecoder.decrypt(""), true)
    }

    interface Callback2 {
        fun onFailed()
        fun onSuccess(data: Any)
    }


}
