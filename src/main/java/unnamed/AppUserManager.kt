/*
 * Keeps app-wide user state in a singleton: a user-info record stored as JSON through SPUtils, an
 * in-memory DocumentRecord, the main-tab and insert-tag beans, and mode flags. refreshUserInfo and
 * loadInsertTag fetch from the server through ApiRequestSender. refreshUserInfo copies extra
 * fields onto the user info, saves it and posts a UserVipState on EventBus, after which the
 * getUserInfo-based checks such as VIP, sex and first-day read the new values. Those checks
 * re-read and re-parse the stored JSON on every call. showProgress and dismissProgress add and
 * remove a progress layout on an activity's decor view, and the trailing aliases forward to these
 * members.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.pipi.wallpaper.base.DeviceInformation
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.base.AppMode
import com.dalritro.pipi.wallpaper.base.AppStyle
import com.dalritro.pipi.wallpaper.base.MainBodyType
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.bean.DeviceInfo
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.HomeInsertTagBean
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object AppUserManager {

    /**
     * Constant true, so isAdEnabled depends only on the two qualified-user checks.
     */
    private val enabled = true

    /**
     * Read by isControlAppStyle and getAppStyle; while it is null, style control counts as on and
     * the style as natural mode, so isLoggedIn returns true.
     */
    var mainTab: MainTabBean? = null

    /**
     * Reads the stored counter, which is 0 when absent, adds one, logs it and writes it back; for
     * example, a stored 4 becomes 5.
     */
    fun incrementLaunchCount() {
        val count = SPUtils.getInstance().getInt(Strings.decrypt(""), 0) + 1
        Tag.log(Strings.decrypt("") + count)
        SPUtils.getInstance().put(Strings.decrypt(""), count)
    }

    var insertTag: HomeInsertTagBean? = null

    /**
     * Each VIP check calls getUserInfo again, so this can parse the stored JSON up to three times
     * before it finds a match.
     */
    fun hasAnyVip(): Boolean {
        return isVipType1() || isVipType3() || isVipType2()
    }

    /**
     * A null user info, VIP dto or list gives false, and so does an empty list, because any on an
     * empty list is false.
     */
    private fun hasVipType(vipType: Int): Boolean {
        val userInfo = getUserInfo()
        return userInfo?.wallpaperVipDto?.wallpaperVipList?.any {
            it.vipType == vipType
        } ?: false
    }

    fun isVipType1(): Boolean {
        return hasVipType(1)
    }

    fun isVipType2(): Boolean {
        return hasVipType(2)
    }

    fun isVipType3(): Boolean {
        return hasVipType(3)
    }

    /**
     * Requires ConfigManager to be enabled and the user type to equal one decrypted string;
     * isQualifiedUserAlt has the same shape with its own comparison string.
     */
    fun isQualifiedUser(): Boolean {
        return ConfigManager.isEnabled() && App.getUserType() == Strings.decrypt("")
    }

    /**
     * Chooses one of two decrypted strings by comparing the user type; getPlatformName and
     * getPlatformText follow the same pattern.
     */
    fun getPlatformLabel(): String {
        return if (App.getUserType() == Strings.decrypt("")) Strings.decrypt("") else Strings.decrypt("")
    }

    interface UserInfoCallback {
        fun onResult(result: Int)
    }

    /**
     * Returns null when nothing is stored. Otherwise Gson builds a new DevicesUserInfo from the
     * JSON that saveUserInfo wrote, so edits to the returned object persist only if it is passed
     * back to saveUserInfo.
     */
    fun getUserInfo(): DevicesUserInfo? {
        val json = SPUtils.getInstance().getString(Strings.decrypt(""))
        return if (TextUtils.isEmpty(json)) null else {
            GsonUtils.fromJson(json, DevicesUserInfo::class.java)
        }
    }

    /**
     * Always false; isRestrictedMode forwards here.
     */
    fun isFeatureOff(): Boolean {
        return false
    }

    fun hasWallpaperUsage(): Boolean {
        // True once WallPaperModuleHelper counts at least one entry of the AllWallpaper type.
        return WallPaperModuleHelper.getTypeCount(WallpaperEnumType.AllWallpaper) > 0
    }

    private fun isControlAppStyle(): Boolean {
        // A null mainTab counts as controlled, so style control is on by default.
        return mainTab?.controlAppStyle ?: true
    }

    private fun getAppStyle(): AppStyle {
        //默认开启自然模式，关闭状态时才关闭
        var mStyle = AppStyle.NATURAL_MODE
        // Only a present mainTab with naturalStatus explicitly false switches to NO_NATURAL_MODE.
        if (mainTab != null && !mainTab!!.naturalStatus) {
            mStyle = AppStyle.NO_NATURAL_MODE
        }
        return mStyle
    }

    /** 自然模式：主 tab 配置控制应用样式且开启自然模式 */
    fun isLoggedIn(): Boolean {
        // True only when style control is on and the style is natural; both hold while mainTab is
        // null. appMode() forwards here.
        return isControlAppStyle() && getAppStyle() == AppStyle.NATURAL_MODE
    }

    fun getPlatformName(): String {
        return if (App.getUserType() == Strings.decrypt("")) Strings.decrypt("") else Strings.decrypt("")
    }

    fun isCompanyBody(): Boolean {
        // bodyType starts as COMPANY, so this is true until bodyType is reassigned; isMainBodyType
        // checks for PERSONAL instead.
        return bodyType == MainBodyType.COMPANY
    }

    /**
     * Filled lazily by loadCachedConfig from storage or directly by setCachedConfig; isLogin
     * treats its presence as logged in.
     */
    private var cachedConfig: DocumentRecord? = null

    /**
     * Builds a payload of app version, device data, a timestamp, signatures and config state under
     * decrypted keys. The single ts value is both stored and passed to AESUtils.generateSign, so
     * the signature covers the same time that is sent. Device info and the session key go through
     * AESUtils or SignHelper before they are added.
     */
    fun buildReportJson(): JSONObject {
        val ts = System.currentTimeMillis()
        val json = JSONObject()
        json.put(Strings.decrypt(""), App.getAppVersion())
        json.put(Strings.decrypt(""), App.getAppVersion())
        json.put(Strings.decrypt(""), AESUtils.encrypt(DeviceInformation.getDeviceInfo()))
        json.put(Strings.decrypt(""), ts)
        json.put(Strings.decrypt(""), AESUtils.generateSign(ts, Strings.decrypt("")))
        json.put(Strings.decrypt(""), Strings.decrypt(""))
        json.put(Strings.decrypt(""), Strings.decrypt(""))
        json.put(Strings.decrypt(""), SignHelper.encrypt(App.getSessionKey()))
        json.put(Strings.decrypt(""), SignHelper.sign(App.getSessionKey()))
        json.put(Strings.decrypt(""), SignHelper.sign(App.getSessionKey()).toString())
        json.put(Strings.decrypt(""), SignHelper.encrypt(App.getSessionKey()))
        json.put(Strings.decrypt(""), DeviceInformation.getModel())
        json.put(Strings.decrypt(""), DeviceInformation.getModel())
        json.put(Strings.decrypt(""), DeviceInformation.getOsVersion())
        json.put(Strings.decrypt(""), DeviceInformation.getScreenSize())
        json.put(Strings.decrypt(""), SignHelper.getNonce())
        json.put(Strings.decrypt(""), Strings.decrypt(""))
        json.put(Strings.decrypt(""), App.getPlatform())
        json.put(Strings.decrypt(""), App.getUserType())
        json.put(Strings.decrypt(""), App.getUserType())
        json.put(Strings.decrypt(""), DeviceInformation.getOsVersion())
        json.put(Strings.decrypt(""), DeviceInformation.getAndroidId())
        json.put(Strings.decrypt(""), DeviceInformation.getLanguage())
        json.put(Strings.decrypt(""), DeviceInformation.getNetworkType())
        // JSONObject.put replaces an earlier value under the same key, so if two decrypted keys
        // coincide, only the last put remains.
        json.put(Strings.decrypt(""), ConfigManager.isEnabled())

        return json
    }

    fun isFirstDay(): Boolean {
        val userInfo = getUserInfo()
        // False when no user info is stored.
        return userInfo != null && userInfo.firstDay
    }

    fun getFirstDayFlag(): Int {
        val userInfo = getUserInfo()
        // The same first-day test as isFirstDay, as 1 or 0; the firstDayFlag property exposes it.
        return if (userInfo != null && userInfo.firstDay) 1 else 0
    }

    fun isAdEnabled(): Boolean {
        // Both qualified-user checks require ConfigManager to be enabled, so this is false
        // whenever the config is off.
        return enabled && (isQualifiedUser() || isQualifiedUserAlt())
    }

    fun isTypeOne(): Boolean {
        // A missing stored value reads as 0, so this is false until a 1 is stored.
        return getSavedFlag() == 1
    }

    fun markFlagSaved() {
        // isFlagSaved reads this under the same cacheKey; cacheKey is a var, so reassigning it
        // makes a flag saved under the old key unreadable.
        SPUtils.getInstance().put(cacheKey, true)
    }

    fun isIaaMode(): Boolean {
        // appMode starts as IAA, so this is true until appMode is reassigned.
        return appMode == AppMode.IAA
    }

    fun isQualifiedUserAlt(): Boolean {
        return ConfigManager.isEnabled() && App.getUserType() == Strings.decrypt("")
    }

    fun isIapMode(): Boolean {
        return appMode == AppMode.IAP
    }

    /**
     * Uses the given activity or the current top activity, and returns silently when neither
     * exists. Any view with id clProgressRoot, the id dismissProgress removes, is taken off first.
     * The new layout is then inflated without a parent and appended to the decor view, with
     * gravity kept only in its tag. Exceptions are printed and swallowed.
     */
    fun showProgress(msg: String = Strings.decrypt(""), gravity: Int = 0, activity: Activity? = null) {
        try {
            val activity = activity ?: ActivityUtils.getTopActivity() ?: return
            val contentView = activity.window.decorView as ViewGroup
            contentView.findViewById<ViewGroup>(R.id.clProgressRoot)?.let { contentView.removeView(it) }
            val progressView = LayoutInflater.from(activity).inflate(R.layout.layout_progress_bar, null)
            progressView.tag = gravity
            progressView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvProgress).text = msg
            contentView.addView(progressView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On success, the string under a decrypted response key is parsed into insertTag and 1 is
     * reported; a null result sets insertTag to null and still reports 1. On failure, 0 is
     * reported and insertTag is left unchanged.
     */
    fun loadInsertTag(callback: UserInfoCallback) {
        ApiRequestSender().requestInsertTag(object : NetRequest.NetRequestListener {
            override fun onSuccess(result: JSONObject?) {
                val bean = if (result == null) null else {
                    GsonUtils.fromJson(result.optString(Strings.decrypt("SVZNUQ==")), HomeInsertTagBean::class.java)
                }
                insertTag = bean
                callback.onResult(1)
            }

            override fun onFailure(error: JSONObject?) {
                callback.onResult(0)
            }
        })
    }

    var cacheKey = Strings.decrypt("")

    fun getPlatformText(): String {
        return if (App.getUserType() == Strings.decrypt("")) Strings.decrypt("") else Strings.decrypt("")
    }

    fun isFlagSaved(): Boolean {
        return SPUtils.getInstance().getBoolean(cacheKey, false)
    }

    fun getSavedFlag(): Int {
        return SPUtils.getInstance().getInt(Strings.decrypt(""), 0)
    }

    /**
     * The decrypted literal is on the left of ==, so a null value from ConfigReader gives false
     * instead of throwing; isFromSource has the same shape.
     */
    fun isFromSourceAlt(channelId: Int): Boolean {
        return Strings.decrypt("") == ConfigReader.readValue(channelId)
    }

    /**
     * Held only in memory, so it starts false again in each new process.
     */
    var popupShown = false

    fun getCachedNickname(): String {
        // Reads only the in-memory record and gives an empty string when none is cached; it does
        // not call loadCachedConfig.
        return cachedConfig?.subject ?: ""
    }

    var appMode = AppMode.IAA
    var bodyType = MainBodyType.COMPANY

    /**
     * Returns the in-memory copy when set; otherwise it parses the stored JSON and keeps the
     * result, so later calls skip storage. When nothing is stored, it returns null and leaves the
     * cache empty, so the next call reads storage again.
     */
    fun loadCachedConfig(): DocumentRecord? {
        if (cachedConfig != null) {
            return cachedConfig
        }
        val json = SPUtils.getInstance().getString(Strings.decrypt(""))
        return if (!TextUtils.isEmpty(json)) {
            cachedConfig = GsonUtils.fromJson(json, DocumentRecord::class.java)
            cachedConfig
        } else null
    }

    fun isFromSource(channelId: Int): Boolean {
        return Strings.decrypt("") == ConfigReader.readValue(channelId)
    }
    fun isMainBodyType(): Boolean {
        return bodyType == MainBodyType.PERSONAL
    }

    fun ifHasSkinAB(): Boolean {
        val userInfo = getUserInfo()
        // Missing user info counts as 1, so this defaults to true; refreshUserInfo also stores 1
        // when the response lacks the field.
        return (userInfo?.qqWxSkinAB ?: 1) == 1
    }

    fun popAdForSlideHomeList(): Boolean {
        val userInfo = getUserInfo()
        // Missing user info counts as 0, so this defaults to false.
        return (userInfo?.isPopAdForSlideHomeList ?: 0) == 1
    }

    fun isPopupShown(): Boolean {
        return popupShown
    }

    fun markPopupShown() {
        popupShown = true
    }

    fun getSex(): Int {
        val userInfo = getUserInfo()
        // Gives 0 when no user info is stored.
        return userInfo?.sex ?: 0
    }

    fun isConfigEnabled(): Boolean {
        return ConfigManager.isEnabled()
    }

    fun hasCachedConfig(): Boolean {
        return cachedConfig != null
    }

    /**
     * Overwrites the single stored JSON that getUserInfo reads back.
     */
    fun saveUserInfo(userInfo: DevicesUserInfo) {
        val str = GsonUtils.toJson(userInfo)
        SPUtils.getInstance().put(Strings.decrypt(""),str)
    }

    fun dismissProgress(page: Activity? = null) {
        try {
            // Uses the same activity fallback as showProgress and removes only a view with id
            // clProgressRoot.
            val activity = page ?: ActivityUtils.getTopActivity() ?: return
            (activity.window.decorView as ViewGroup).run {
                findViewById<ViewGroup>(R.id.clProgressRoot)?.let { removeView(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Callers pass null when they don't need a result; failures then go unreported.
     */
    fun refreshUserInfo(callback: UserInfoCallback? = null) {
        ApiRequestSender().requestDeviceInfo(object : NetRequest.NetRequestListener {
            override fun onSuccess(result: JSONObject?) {
                val deviceInfo = if (result == null) null else {
                    GsonUtils.fromJson(result.optString(Strings.decrypt("SVZNUQ==")), DeviceInfo::class.java)
                }
                val userInfo = deviceInfo?.userInfo
                // When the response or its nested user info is missing, nothing is saved, no event
                // is posted and the callback is not called.
                if (userInfo != null) {
                    // Copies response-level fields onto the nested user info, with defaults when
                    // they are absent: an empty vipDoc, 0 for popVipWindows,
                    // firstStartAdPositionAB and isPopAdForSlideHomeList, and 1 for qqWxSkinAB.
                    userInfo.vipDoc = deviceInfo?.vipDoc ?: ""
                    userInfo.popVipWindows = deviceInfo?.popVipWindows ?: 0
                    userInfo.qqWxSkinAB = deviceInfo?.qqWxSkinAB ?: 1
                    userInfo.firstStartAdPositionAB = deviceInfo?.firstStartAdPositionAB ?: 0
                    userInfo.isPopAdForSlideHomeList = deviceInfo?.isPopAdForSlideHomeList ?: 0
                    TaskAbManager.saveTaskAb(deviceInfo?.taskAB)
                    // Saving before the event is posted lets subscribers that call getUserInfo
                    // read the refreshed record.
                    saveUserInfo(userInfo)
                    EventBus.getDefault().post(UserVipState().apply {
                        this.userInfo = userInfo
                        this.vipInfo = deviceInfo?.vipDoc ?: ""
                    })
                    callback?.onResult(1)
                }
            }

            override fun onFailure(error: JSONObject?) {
                callback?.onResult(0)
            }
        })

    }

    fun restartToLauncher(activity: Activity) {
        // Only AppFacade's success callback finishes all activities and starts the launcher from
        // the given activity; onError does nothing, so the current screens stay open.
        AppFacade.bindActivity(activity, object : LogoutCallback {
            override fun onSuccess() {
                ActivityUtils.finishAllActivities()
                activity.startActivity(Intent(activity, MyLauncherActivity::class.java))
            }

            override fun onError(errorCode: Int) {
            }
        })
    }

    // Other names the callers use for the members above.
    fun showProgress(context: Activity) = showProgress(activity = context)
    fun showLoading(msg: String = "", gravity: Int = 0) = showProgress(msg, gravity)
    fun showLoadingDialog(msg: String, gravity: Int) = showProgress(msg, gravity)
    fun recordAction(msg: String, gravity: Int = 0, context: Activity? = null) = showProgress(msg, gravity, context)
    fun setPopupShown(msg: String, gravity: Int) = showProgress(msg, gravity)
    fun trackAdShow(msg: String, gravity: Int) = showProgress(msg, gravity)
    fun trackAdAction(msg: String, gravity: Int) = showProgress(msg, gravity)
    fun logEvent(msg: String, gravity: Int) = showProgress(msg, gravity)
    fun saveValue(msg: String, gravity: Int) = showProgress(msg, gravity)
    fun editUserInfo(msg: String) = showProgress(msg)
    fun loadInsertTag(context: Activity) = showProgress(activity = context)
    fun refreshSettings(activity: Activity) = showProgress(activity = activity)
    fun loadUserInfo(activity: Activity) = showProgress(activity = activity)
    fun loadUserConfig(activity: Activity) = showProgress(activity = activity)
    fun loadAppData(activity: Activity) = showProgress(activity = activity)
    fun hideLoading() = dismissProgress()
    fun hideProgress() = dismissProgress()
    fun refreshConfig() = dismissProgress()
    fun resetCachedConfig() = dismissProgress()
    fun cachedConfig() = dismissProgress()
    fun onAdClosed() = dismissProgress()
    fun trackAdClose() = dismissProgress()
    fun syncUserInfo() = dismissProgress()
    fun loseInterest() = dismissProgress()
    fun bodyType() = refreshUserInfo()
    fun updateBodyType() = refreshUserInfo()
    fun setUserInfoCallback(callback: UserInfoCallback) = refreshUserInfo(callback)
    fun getCachedConfig() = loadCachedConfig()
    /**
     * Replaces only the in-memory record and writes nothing to storage, so after a restart
     * loadCachedConfig reads the stored JSON again.
     */
    fun setCachedConfig(record: DocumentRecord?) { cachedConfig = record }
    fun cacheUserDoc(record: DocumentRecord?) = setCachedConfig(record)
    /**
     * Calls loadCachedConfig, so checking login can also fill the in-memory cache from storage.
     */
    fun isLogin() = loadCachedConfig() != null
    fun appMode() = isLoggedIn()
    fun isRestrictedMode() = isFeatureOff()
    fun needReportInstallState() = isConfigEnabled()
    fun getPlatformTitle() = getPlatformText()
    fun getRenewParam() = getPlatformText()
    fun getAutoRenewAgreementParam() = getPlatformText()
    /**
     * A property named sex would compile to a getter getSex(), which clashes with the getSex
     * function; the JvmName avoids that clash and gives Java callers sex().
     */
    @get:JvmName("sex") val sex get() = getSex()
    @get:JvmName("firstDayFlag") val firstDayFlag get() = getFirstDayFlag()
}
