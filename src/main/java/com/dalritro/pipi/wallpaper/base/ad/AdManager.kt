/*
 * Holds process-wide ad state: a server-driven on/off flag, platform info used to match the app's
 * channel, and a per-day viewing allowance kept in SPUtils. fetchAdOpenState asks the server for
 * the open state, updates adEnabled and posts an AdStateEvent on EventBus. scheduleRefresh arms a
 * main-looper handler that repeats that fetch every intervalMillis. fetchPlatformInfo must
 * complete before isSpecialChannel can return true, since it fills platformInfo. shouldShowAd both
 * reads and rewrites the stored ChanceRecord, so calling it changes the saved allowance.
 */
package com.dalritro.pipi.wallpaper.base.ad

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.bean.AdBean
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.ApiRequestSender
import unnamed.AdController2
import unnamed.AdStateEvent
import unnamed.App
import unnamed.AppUserManager
import unnamed.NetRequest
import unnamed.Strings

object AdManager {

    var platformInfo: PlatformInfo? = null

    const val MSG_REFRESH = 4096
    /**
     * Default is one hour (60 × 60 × 1000 = 3,600,000 ms); it is read each time a message is
     * posted, so a change applies from the next scheduled delay.
     */
    var intervalMillis: Long = 60 * 60 * 1000
    /**
     * Each message runs a fetch and then posts the next one, so once started the refresh repeats
     * for the life of the process.
     */
    private val refreshHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            fetchAdOpenState()
            removeCallbacksAndMessages(MSG_REFRESH)
            sendEmptyMessageDelayed(MSG_REFRESH, intervalMillis)
        }
    }

    /**
     * Stored as JSON: the remaining chance count plus the date string of the last save.
     */
    data class ChanceRecord(
        var chanceNum: Int = 0,//机会次数
        var curDate: String = ""
    )

    /**
     * Every save stamps today's date, so any later shouldShowAd call on the same day returns
     * false.
     */
    private fun saveChance(chanceNum: Int) {
        val curDate = currentDate()
        val chanceRecord = ChanceRecord(chanceNum, curDate)
        SPUtils.getInstance().put(
            Strings.decrypt(""),
            GsonUtils.toJson(chanceRecord)
        )
    }

    private fun currentDate(): String {
        // The locale is fixed so the string does not vary with device settings; shouldShowAd
        // compares dates by exact string equality.
        return SimpleDateFormat(Strings.decrypt(""), Locale.CHINA).format(Date())
    }

    fun fetchAdOpenState() {
        ApiRequestSender().sendEmptyDefault(object : NetRequest.NetRequestListener {
            override fun onFailure2(json: JSONObject?) {
                Tag.logDefault(Strings.decrypt(""))
            }

            override fun onSuccess(json: JSONObject?) {
                val adInfo: AdBean? = if (json == null) null else GsonUtils.fromJson(
                    json.optString(Strings.decrypt("")),
                    AdBean::class.java
                )
                // A null body or missing AdBean falls back to 1, enabling ads; values other than 0
                // or 1 change nothing and post no event.
                val adOpenState = adInfo?.adOpenState ?: 1
                Tag.logDefault(Strings.decrypt("") + adOpenState)
                when (adOpenState) {
                    0 -> {
                        disableAds()
                        EventBus.getDefault().post(AdStateEvent(false))
                    }

                    1 -> {
                        enableAds()
                        EventBus.getDefault().post(AdStateEvent(true))
                    }
                }
            }
        })
    }

    /**
     * Starts true, so ads count as enabled until the server answers 0; a failed fetch only logs
     * and leaves this unchanged.
     */
    var adEnabled = true

    /**
     * 禁用广告
     */
    fun disableAds() {
        adEnabled = false
    }

    /**
     * 启用广告
     */
    fun enableAds() {
        adEnabled = true
    }

    fun scheduleRefresh() {
        refreshHandler.removeCallbacksAndMessages(MSG_REFRESH)
        // Only the first delayed fetch is posted here; the handler reschedules itself afterwards.
        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, intervalMillis)
        Tag.logDefault(Strings.decrypt("") + intervalMillis + Strings.decrypt(""))
    }

    fun fetchPlatformInfo(callback: () -> Unit) {
        val apiRequestSender = ApiRequestSender()
        apiRequestSender.sendPlatformInfo(object : NetRequest.NetRequestListener {
            override fun onFailure2(json: JSONObject?) {
                // The callback runs on both failure and success, so the caller always continues;
                // on failure platformInfo keeps its earlier value.
                callback.invoke()
            }

            override fun onSuccess(json: JSONObject?) {
                Tag.log(Strings.decrypt("") + json?.toString())
                // Cleared first so a null body leaves null rather than a value from an earlier
                // call.
                platformInfo = null
                if (json != null) {
                    val platformInfoStr = json.optString(Strings.decrypt(""))
                    platformInfo =
                        GsonUtils.fromJson(platformInfoStr, PlatformInfo::class.java)
                }
                callback.invoke()
            }
        })
    }

    @Keep
    data class PlatformInfo(
        var specialChannelPromotionPlatform: String
    )

    fun isSpecialChannel(): Boolean {
        val channel = App.channel ?: return false
        val specialChannel = platformInfo?.specialChannelPromotionPlatform ?: return false
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(specialChannel)) return false
        /**
         * Needs an exact match with one split entry: if the list splits into [x, y], channel y
         * matches, but a channel that is only part of an entry does not.
         */
        return specialChannel.split(Strings.decrypt("")).indexOf(channel) >= 0
    }

    fun showVipEntry() {
        val activity = ActivityUtils.getTopActivity() ?: return
        val decorView = activity.window.decorView as ViewGroup
        // Removes an existing clProgressRoot view from the decor before the ad layout is added on
        // top.
        decorView.findViewById<ViewGroup>(R.id.clProgressRoot)?.let {
            decorView.removeView(it)
        }
        val layoutView = LayoutInflater.from(activity).inflate(R.layout.layout_ad_view, null)
        layoutView.findViewById<ConstraintLayout>(R.id.adVipEntry).setOnClickListener {
            onVipEntryClick(it)
        }
        decorView.addView(layoutView)
    }

    private fun onVipEntryClick(v: View) {
    }

    fun shouldShowAd(): Boolean {
        val userInfo = AppUserManager.getUserInfo() ?: return false
        Tag.log(Strings.decrypt("") + userInfo.firstDay + " ")
        if (userInfo.firstDay) return false
        val chanceJson =
            SPUtils.getInstance().getString(Strings.decrypt(""))
        if (!TextUtils.isEmpty(chanceJson)) {
            //读取本地的机会记录
            val chanceRecord = GsonUtils.fromJson(chanceJson, ChanceRecord::class.java)
            val currentDate = currentDate()//获取当前时间
            // Any save today, including one that returned false, blocks the rest of the day.
            if (chanceRecord.curDate == currentDate) {
                Tag.log(Strings.decrypt(""))
                return false //今日已经看过激励视频
            } else {
                var chanceNum = chanceRecord.chanceNum
                Tag.log(Strings.decrypt("") + chanceNum)
                if (chanceNum <= 0) {
                    saveChance(0)
                    return false//暂无观影机会
                }
                // Example: a record of 2 from an earlier day becomes 1 with today's date and
                // returns true; 1 goes to 0 and true; at 0 it saves 0 and returns false.
                chanceNum--
                saveChance(chanceNum)
                return true

            }
        } else {
            //首次进行激励观影,保存数据到本地
            Tag.log(Strings.decrypt(""))
            // This first call returns true without spending a chance, so after the first day a
            // user gets three true days in total.
            saveChance(2)
            return true
        }
    }

    fun isAdAvailable(): Boolean {
        // True only when isAllowed() and the server-driven adEnabled flag are both true.
        return isAllowed() && adEnabled
    }

    private fun isAllowed(): Boolean {
        return true
    }

    var adCallback: AdController2? = null

    var innerAdConfig: InnerAdConfigBean? = null

}
