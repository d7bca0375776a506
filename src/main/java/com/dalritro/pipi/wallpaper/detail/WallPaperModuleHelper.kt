/*
 * Gathers the wallpaper detail flow's helpers in one singleton: it applies video and static
 * wallpapers through WallpaperManager and VideoWallpaperService, decides whether a user may use a
 * piece of content (VIP, unlocks, ads, pay dialogs), reacts once a set succeeds, and builds cache
 * and file paths. Lasting state lives in SPUtils preferences: per-type set counters, a free-set
 * count, flags, and the JSON of the bean prepared for the video service. The front detail page's
 * session and pending flag are kept only in memory. A video set runs applyWallpaper, then
 * saveBeanToPrefs, then either refreshes the running service or starts an activity for result, so
 * the calling activity gets the outcome under the request code it passed. After a success,
 * callBySetSuccessful updates the counters, reports to the server and shows a dialog whose action
 * posts EventBus events chosen from those counters.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.UriUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BasePopupView
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.AssortedWallpaperActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.decorate.DecorateDetailActivity
import com.dalritro.pipi.wallpaper.base.custom.PreView4CouplingDialog
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.elment.OpenVipDialog
import com.dalritro.pipi.wallpaper.detail.elment.DownloadSuccessHintDialog
import com.dalritro.pipi.wallpaper.detail.elment.SetSuccessRecommendDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessful4DecorateDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.detail.elment.ShareDialog
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeDetailAct
import com.dalritro.pipi.wallpaper.video_community.VideoCommunityBean
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import com.dalritro.pipi.wallpaper.vip.dialog.SinglePayDialog

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import unnamed.AdLifecycleObserver
import unnamed.AdController2
import unnamed.AdPreloader
import unnamed.AdListener
import unnamed.ActionCallback2
import unnamed.ApiRequestSender
import unnamed.BeanCallback
import unnamed.Callback2
import unnamed.AppUserManager
import unnamed.CollectLikeEvent
import unnamed.CommonCallBack
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.ExecInfo
import unnamed.GuideDismissEvent
import unnamed.PayCallback2
import unnamed.PopCountStore
import unnamed.ShowTextLockEvent
import unnamed.StateListener
import unnamed.StringDecoder
import unnamed.TagHolder
import unnamed.WallPaperPage
import unnamed.WallpaperTypeMapper

object WallPaperModuleHelper {

    /**
     * Held weakly, so a stored popup can still be garbage-collected once it is gone.
     */
    var popupViewReference: WeakReference<BasePopupView>? = null
    /**
     * Written by prepareWallpaper just before each apply it starts.
     */
    var forceApply: Boolean = false

    /**
     * Builds each type's counter key from a shared prefix plus the type's typeName.
     */
    private fun typeKey(type: WallpaperEnumType): String {
        return StringDecoder.decode("") + type.typeName
    }

    /**
     * The default depends on the user mode. In IAA mode it is 1, so the flag reads true until a
     * value is stored. In IAP or any other mode it is 0, so the flag reads false.
     */
    fun isFlagOn(): Boolean {
        val user = AppUserManager
        val default = when {
            user.isIaaMode() -> 1
            user.isIapMode() -> 0
            else -> 0
        }
        // Any stored value other than 0 counts as on.
        return SPUtils.getInstance().getInt(StringDecoder.decode(""), default) != 0
    }

    /**
     * Reads true when nothing has been stored yet.
     */
    fun isFlagEnabled(): Boolean = SPUtils.getInstance().getBoolean(StringDecoder.decode(""), true)

    fun getAllCount(): Int = SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)

    fun saveFlag(flag: Boolean) {
        SPUtils.getInstance().put(StringDecoder.decode(""), flag)
    }

    fun incrementCounter() {
        val sp = SPUtils.getInstance()
        // Read-modify-write: a missing value counts as 0, so the first call stores 1.
        val current = sp.getInt(StringDecoder.decode(""), 0) + 1
        sp.put(StringDecoder.decode(""), current)
    }

    /**
     * Adds count to the stored total. Example: with 3 stored and count 2, it logs 3, 2 and 5, then
     * stores 5. A negative count lowers the total.
     */
    fun addCount(count: Int) {
        val current = SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)
        val total = current + count
        Tag.log(
            StringDecoder.decode("") + current +
                StringDecoder.decode("") + count +
                StringDecoder.decode("") + total
        )
        SPUtils.getInstance().put(StringDecoder.decode(""), total)
    }

    /**
     * Closes every open detail, decorate-detail and theme-detail page, so only the page launched
     * next remains among them.
     */
    private fun finishActivities() {
        ActivityUtils.finishActivity(DetailActivity::class.java)
        ActivityUtils.finishActivity(DecorateDetailActivity::class.java)
        ActivityUtils.finishActivity(ThemeDetailAct::class.java)
    }

    /**
     * Opens the page picked from the success-recommend dialog. Each target acts only when the bean
     * has the matching type; otherwise nothing is closed or opened. The from parameter is not
     * read.
     */
    private fun handleSceneSwitch(
        act: FragmentActivity,
        bean: BaseBean,
        from: SetSuccessScene,
        goto: String
    ) {
        when (goto) {
            StringDecoder.decode("") -> {
                if (bean is WallPaperBean) {
                    finishActivities()
                    DecorateDetailActivity.start(act, bean, true)
                }
            }
            StringDecoder.decode("") -> {
                if (bean is ThemeBean) {
                    finishActivities()
                    ThemeDetailAct.start(act, bean.execId, true)
                }
            }
            // Both goto values open a one-item detail page at position 0. The tag, positions and
            // target scene then come from comparing goto again; the positions when ends in null
            // for any other value.
            StringDecoder.decode(""), StringDecoder.decode("") -> {
                if (bean is WallPaperBean) {
                    val tag = if (goto == StringDecoder.decode("")) PageTag.TEXT_LOCK_LIST_VIEW else PageTag.UNKNOWN
                    finishActivities()
                    val list = ArrayList<WallPaperBean>()
                    list.add(bean)
                    val page = WallPaperPage(list, 0)
                    val indexes = when (goto) {
                        StringDecoder.decode("") -> intArrayOf(0)
                        StringDecoder.decode("") -> intArrayOf(1)
                        else -> null
                    }
                    val scene = if (goto == StringDecoder.decode("")) {
                        DetailPresenter.TargetScene.SET_TEXT_LOCK
                    } else {
                        DetailPresenter.TargetScene.COMMON
                    }
                    // Positions and targetScene are passed by name, so the other launch parameters
                    // keep their defaults.
                    DetailPresenter.launch(act, page, 0, tag, positions = indexes, targetScene = scene)
                }
            }
        }
    }

    /**
     * Entry point after any successful set. The order matters: the counters must be updated before
     * the success dialog, because its action later reads them in trackAndShow.
     */
    fun callBySetSuccessful(
        act: Activity,
        from: SetSuccessScene,
        goto: ExecInfo? = null,
        ftag: PageTag = PageTag.UNKNOWN,
        callback: (Int) -> Unit = {}
    ) {
        recordTypeUsage(from.code)
        // Every scene except TOUCH_WALLPAPER uses up one free set.
        handleSceneSpecial(from)
        // With a null goto, nothing is reported.
        dispatchSceneAction(from, goto)
        showSettingSuccessfulDialog(act, from, goto, ftag, callback)
    }

    /**
     * Identity comparison (!==), which is sound for enum constants.
     */
    private fun handleSceneSpecial(from: SetSuccessScene) {
        if (from !== SetSuccessScene.TOUCH_WALLPAPER) {
            decrementLaunchCount()
        }
    }

    private fun dispatchSceneAction(from: SetSuccessScene, goto: ExecInfo? = null) {
        if (goto == null) return
        when (from) {
            SetSuccessScene.DYNAMIC_WALLPAPER, SetSuccessScene.STATIC_WALLPAPER -> {
                // Reports type 3 with the item's execId. execId must parse as an Int; otherwise
                // toInt throws before any request is sent.
                sendCountRequest(3, goto.execId.toInt(), f = CommonCallBack { })
            }
            SetSuccessScene.WALLPAPER_3D -> {
                // For 3D wallpapers, the execId is sent as the only field, through the fallback
                // request.
                sendFallbackRequest(goto.execId.toInt(), CommonCallBack { })
            }
            else -> { }
        }
    }

    /**
     * Downloads the bean, then applies it as a video wallpaper, with page used as the request
     * code.
     */
    fun downloadWallpaper(
        act: Activity,
        bean: WallPaperBean,
        page: Int = 0,
        holder: BaseViewHolder? = null
    ) {
        // Shows the item's progress layout while the download runs; with no holder, nothing is
        // shown.
        holder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.VISIBLE
        DownloadHelper.download(act, bean, object : StateListener<WallPaperBean> {
            // Progress and cleared notices leave the progress view as it is; only a delivered
            // value hides it.
            override fun onRange(ordinal: Int, rv: Int) {}
            override fun onCleared() {}
            override fun onValue(value: WallPaperBean) {
                holder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.GONE
                // applyWallpaper gets the downloaded bean (value), not the bean passed in.
                applyWallpaper(value, act, page)
            }
        })
    }

    fun showShareDialog(act: Activity, bean: WallPaperBean?, from: Int) {
        DialogHelper.Builder(act).asCustom(ShareDialog(act, from, bean)).show()
    }

    fun showSupportAuthor(act: Activity, helper: EventHelper, callback: ActionCallback2) {
        DialogHelper.Builder(act).asCustom(SupportAuthorDialog(act, callback, helper)).show()
    }

    /**
     * Builds a folder under the application's external cache dir, with a trailing separator so
     * callers can append a file name.
     */
    fun getAppCacheDirPath(): String {
        val base = MainApplication.getAppInstance()?.applicationContext?.externalCacheDir?.absolutePath
        return base + File.separator + StringDecoder.decode("") + File.separator
    }

    /**
     * Picks the local file of a bean. A user-made bean appends userMakeWallpaperId as given. A
     * made bean and any other bean both append the id plus a fixed suffix, each under the external
     * files dir.
     */
    fun getBeanPath(ctx: Context, bean: WallPaperBean): String {
        return when {
            bean.userMakeWallpaper -> {
                getExternalFilesDir(ctx) + File.separator + bean.userMakeWallpaperId
            }
            bean.make -> {
                getExternalFilesDir(ctx) + File.separator + bean.id + StringDecoder.decode("")
            }
            else -> {
                getExternalFilesDir(ctx) + File.separator + bean.id + StringDecoder.decode("")
            }
        }
    }

    /**
     * Resolves the app's external files subfolder; the result has no trailing separator.
     */
    private fun getExternalFilesDir(ctx: Context): String {
        val base = ctx.getExternalFilesDir(StringDecoder.decode(""))?.absolutePath
        return base + ""
    }

    fun getCacheFolderPath(): String {
        val base = MainApplication.getAppInstance()?.applicationContext?.externalCacheDir?.absolutePath
        return base + File.separator + StringDecoder.decode("") + File.separator
    }

    fun getCacheDirectoryPath(): String {
        val base = MainApplication.getAppInstance()?.applicationContext?.externalCacheDir?.absolutePath
        return base + File.separator + StringDecoder.decode("") + File.separator
    }

    /**
     * Unlike the application-based getters, this takes a Context and has no trailing separator;
     * getUserMakePath adds one.
     */
    fun getCacheRootPath(ctx: Context): String {
        return ctx.externalCacheDir?.absolutePath + File.separator + StringDecoder.decode("")
    }

    fun getUserMakePath(ctx: Context, bean: WallPaperBean): String {
        return getCacheRootPath(ctx) + File.separator + bean.id + StringDecoder.decode("")
    }

    var currentPath: String = ""

    /**
     * For a made bean, a fixed piece goes between the id and ext, with no dot added. For any other
     * bean, the name is id.ext. Example: id 42 with ext mp4 gives …/42.mp4.
     */
    fun getWallpaperPath(ctx: Context, bean: WallPaperBean, ext: String): String {
        return if (bean.make) {
            externalFilesPath(ctx) + File.separator + bean.id + StringDecoder.decode("") + ext
        } else {
            externalFilesPath(ctx) + File.separator + bean.id + "." + ext
        }
    }

    /**
     * Bumps the counter of the scene's wallpaper type and also the AllWallpaper total. Example:
     * with VideoWallpaper at 2 and AllWallpaper at 5, a video set leaves 3 and 6. If the code maps
     * to AllWallpaper itself, that counter rises by 1 only.
     */
    private fun recordTypeUsage(type: Int) {
        val wallType = WallpaperTypeMapper.fromCode(type)
        val typeCount = getTypeCount(wallType) + 1
        SPUtils.getInstance().put(typeKey(wallType), typeCount)
        if (wallType != WallpaperEnumType.AllWallpaper) {
            val allCount = getTypeCount(WallpaperEnumType.AllWallpaper) + 1
            SPUtils.getInstance().put(typeKey(WallpaperEnumType.AllWallpaper), allCount)
        }
    }

    /**
     * Returns 0 for a type never set.
     */
    fun getTypeCount(type: WallpaperEnumType): Int {
        return SPUtils.getInstance().getInt(typeKey(type), 0)
    }

    /**
     * Records force in forceApply, then runs the normal video apply.
     */
    fun prepareWallpaper(wallpaper: WallPaperBean, act: Activity, requestCode: Int, force: Boolean = false) {
        forceApply = force
        applyWallpaper(wallpaper, act, requestCode)
    }

    /**
     * Sets a file as the home-screen wallpaper. sourceType 0 takes a file path, and 1 takes a URI
     * string converted to a file. Any other value yields a file that does not exist, so the method
     * returns false. An IOException from setStream is not caught.
     */
    fun applyWallpaperFromSource(
        act: Activity,
        sourcePath: String,
        sourceType: Int = 0
    ): Boolean {
        val file = when (sourceType) {
            0 -> File(sourcePath)
            1 -> UriUtils.uri2File(Uri.parse(sourcePath))
            else -> File("")
        }
        if (!file.exists()) return false
        val wmgr = WallpaperManager.getInstance(act)
        val w = ScreenUtils.getScreenWidth()
        val h = ScreenUtils.getScreenHeight()
        // Suggests screen-sized dimensions before setting, and the crop rect below covers the same
        // full screen.
        wmgr.suggestDesiredDimensions(w, h)
        val ins = FileInputStream(file)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, only the system (home) wallpaper is set, and allowBackup is false.
            // Older versions use the one-argument setStream.
            wmgr.setStream(ins, Rect(0, 0, w, h), false, WallpaperManager.FLAG_SYSTEM)
        } else {
            wmgr.setStream(ins)
        }
        return true
    }

    /**
     * Sets a user-made image as the home wallpaper, then shows a non-cancelable success dialog. If
     * the file is missing, it shows the failure variant of the same dialog. IOException from
     * setStream reaches the caller.
     */
    @Throws(IOException::class)
    fun applyMadeWallpaper(activity: Activity, path: String?) {
        val file = File(path)
        if (file.exists()) {
            val wmgr = WallpaperManager.getInstance(activity)
            val w = ScreenUtils.getScreenWidth()
            val h = ScreenUtils.getScreenHeight()
            wmgr.suggestDesiredDimensions(w, h)
            val ins = FileInputStream(file)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wmgr.setStream(ins, Rect(0, 0, w, h), false, WallpaperManager.FLAG_SYSTEM)
            } else {
                wmgr.setStream(ins)
            }
            DialogHelper.Builder(activity).setCancelable(false)
                .asCustom(MakeWallpaperSetUpDialog(activity, SetUpDialogType.success, null, StringDecoder.decode("")))
                .show()
        } else {
            DialogHelper.Builder(activity).setCancelable(false)
                .asCustom(MakeWallpaperSetUpDialog(activity, SetUpDialogType.failure, null))
                .show()
        }
    }

    /**
     * Posts a JSON object of type, id and from. Whatever the sender hands back is passed to
     * f.onSuccess; a null f ignores it.
     */
    fun sendCountRequest(type: Int, id: Int, from: Int = 0, f: CommonCallBack? = null) {
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), type)
            put(StringDecoder.decode(""), id)
            put(StringDecoder.decode(""), from)
        }
        ApiRequestSender().sendCommandPlain(json) { f?.onSuccess(it) }
    }

    /**
     * Same three fields as sendCountRequest, sent as a payload request whose result is dropped.
     */
    fun sendCommandRequest(type: Int, id: Int, from: Int = 0) {
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), type)
            put(StringDecoder.decode(""), id)
            put(StringDecoder.decode(""), from)
        }
        ApiRequestSender().sendPayloadRequest(json) { }
    }

    private fun sendFallbackRequest(type: Int, f: CommonCallBack? = null) {
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), type)
        }
        ApiRequestSender().sendObjectFallback(json) { f?.onSuccess(it) }
    }

    /**
     * Reports type 2 for the bean. applyWallpaper runs only inside the request's callback, with
     * count as the request code, so nothing is applied until ApiRequestSender invokes it.
     */
    fun sendRequestWithCount(act: Activity, count: Int, bean: WallPaperBean) {
        sendCountRequest(2, bean.id, 0, CommonCallBack { applyWallpaper(bean, act, count) })
    }

    /**
     * VIP users keep their free sets. The stored count defaults to 1 and never goes below 0.
     * Example: 1 becomes 0, and 0 stays 0.
     */
    fun decrementLaunchCount() {
        val user = AppUserManager
        if (user.hasAnyVip()) return
        val sp = SPUtils.getInstance()
        val count = sp.getInt(StringDecoder.decode(""), 1)
        if (count > 0) {
            sp.put(StringDecoder.decode(""), count - 1)
        }
    }

    /**
     * Shows a recommend dialog after a set. Preconditions: action must be a FragmentActivity, and
     * obj a non-null BaseBean. Otherwise the casts throw.
     */
    private fun showSetSuccessRecommendDialog(
        action: Activity,
        scene: SetSuccessScene,
        obj: ExecInfo?
    ) {
        val fragmentActivity = action as FragmentActivity
        val popup = SetSuccessRecommendDialog(fragmentActivity, scene, obj as BaseBean).apply {
            setSuccessRecommendClickCallback = object : BeanCallback {
                // A pick first goes through showSetSuccessAd, and only then through
                // handleSceneSwitch, so the ad plays before the new page opens.
                override fun onBeanResult(bean: BaseBean, goto: String) = showSetSuccessAd(action, scene, goto) {
                    handleSceneSwitch(fragmentActivity, bean, scene, goto)
                }
            }
        }
        DialogHelper.Builder(action).setCancelable(false).asCustom(popup).show()
    }

    // Shows the ad matching the chosen target unless the user already has VIP, then continues.
    private fun showSetSuccessAd(
        activity: Activity,
        scene: SetSuccessScene,
        goto: String,
        function: () -> Unit
    ) {
        if (AppUserManager.hasAnyVip()) {
            function()
            return
        }
        // Maps each known goto to an ad slot; any other goto falls back to AD_44033.
        val tag = when (goto) {
            StringDecoder.decode("") -> AdTag.AD_44033
            StringDecoder.decode("") -> AdTag.AD_44031
            StringDecoder.decode("") -> AdTag.AD_44032
            StringDecoder.decode("") -> AdTag.AD_44034
            else -> AdTag.AD_44033
        }
        AdPreloader.getInstance().init()
        // The continuation runs when the ad closes and also when it fails, so an ad error still
        // leads on to the next page.
        AdController2.Builder(tag).withAutoShow().withListener(object : AdListener() {
            override fun onAdClosed(ad: AdController2) = function()
            override fun onAdFailed(ad: AdController2) = function()
        }).build().loadAd(activity)
    }

    /**
     * True only when the active live wallpaper is this app's VideoWallpaperService: both the class
     * name and the package match, ignoring case. With a static wallpaper, wallpaperInfo is null,
     * so the result is false.
     */
    fun isVideoWallpaperActive(context: Context?): Boolean {
        val wallpaperManager = WallpaperManager.getInstance(context)
        val wallpaperInfo = wallpaperManager?.wallpaperInfo
        return wallpaperInfo != null && context != null &&
            VideoWallpaperService::class.java.name.equals(wallpaperInfo.serviceName, true) &&
            context.packageName.equals(wallpaperInfo.packageName, true)
    }

    /**
     * Decides whether the action on value.bean may go ahead. onSuccess means allowed; onFailure
     * means not allowed here. The when is checked top-down, the first match answers, and its
     * branch returns. When no branch matches, checkVipPayment decides.
     */
    fun checkPayOrPopup(context: Activity, value: EventHelper, f: PayCallback2<Int, Int>) {
        val obj = value.bean
        value.actionType
        val user = AppUserManager
        when {
            user.hasAnyVip() -> {
                f.onSuccess(0)
                return
            }
            // A bean already unlocked through FreeVipHelper passes without any payment.
            obj != null && obj is BaseBean && FreeVipHelper.isBeanUnlocked(obj) -> {
                f.onSuccess(0)
                return
            }
            // In ad mode, the action passes when no ad is available. When an ad is available,
            // onFailure is returned.
            user.isAdEnabled() -> {
                if (!AdManager.isAdAvailable()) {
                    f.onSuccess(0)
                } else {
                    f.onFailure(0)
                }
                return
            }
            // Only an IAA user who is logged out, with a VIP-feature bean that FreeVipHelper
            // reports as purchased, gets the single-pay dialog.
            user.isIaaMode() && !user.isLoggedIn() &&
                obj != null && obj.execVipFeatures == 1 && obj is BaseBean &&
                FreeVipHelper.hasPurchased(obj) -> {
                showSinglePayDialog(context, value, f)
                return
            }
        }
        checkVipPayment(context, value, f)
    }

    /**
     * Second stage of the pay check. A free action type that canPlay allows passes at once. A
     * VIP-feature bean opens the OpenVip dialog for any login state. Otherwise a logged-in user is
     * refused. A logged-out IAP user may still see a VIP offer.
     */
    private fun checkVipPayment(context: Activity, value: EventHelper, f: PayCallback2<Int, Int>) {
        val obj = value.bean
        val actionType = value.actionType
        if (obj != null && FreeVipHelper.isFreeType(actionType) && FreeVipHelper.canPlay(obj.execId)) {
            f.onSuccess(0)
            return
        }
        val user = AppUserManager
        // When the OpenVip dialog closes without a purchase, f gets no answer at all.
        if (user.isLoggedIn()) {
            if (obj != null && obj.execVipFeatures == 1) {
                popOpenVipDialog(context, value) { f.onSuccess(it) }
            } else {
                f.onFailure(0)
            }
            return
        }
        if (obj != null && obj.execVipFeatures == 1) {
            popOpenVipDialog(context, value) { f.onSuccess(it) }
            return
        }
        // The offer is shown only while today's count is below 1. recordPop is called right after
        // showing, and isDetain4DetailVip is cleared before it. In this branch the dialog's result
        // is passed to onFailure.
        if (user.isIapMode() && PopCountStore.getTodayCount(StringDecoder.decode("")) < 1) {
            value.isDetain4DetailVip = false
            popOpenVipDialog(context, value) { f.onFailure(it) }
            PopCountStore.recordPop(StringDecoder.decode(""))
        } else {
            f.onFailure(0)
        }
    }

    /**
     * Wraps f so that a purchase result of null is passed on as 0.
     */
    private fun popOpenVipDialog(context: Activity, value: EventHelper, f: (Int) -> Unit) {
        val popup = OpenVipDialog(context, object : PayCallback2<Int?, Int?> {
            override fun onSuccess(result: Int?) = f(result ?: 0)
            override fun onFailure(result: Int?) {} // only a purchase answers, as NewOpenVipCallback does
        }, value)
        DialogHelper.Builder(context).setCancelable(false).asCustom(popup).show()
    }

    /**
     * Sets a static image for the lock screen, home screen or both. It returns true whenever the
     * file exists, including when the work goes to another app's activity, whose outcome is not
     * awaited. It returns false only when the file is missing.
     */
    @RequiresApi(24)
    fun setStaticWallpaper(
        context: Context,
        path: String,
        type: SetupStaticWallpaperDialog.StaticWallpaperType
    ): Boolean {
        val file = File(path)
        if (!file.exists()) return false
        val wmgr = WallpaperManager.getInstance(context)
        val w = ScreenUtils.getScreenWidth()
        val h = ScreenUtils.getScreenHeight()
        wmgr.suggestDesiredDimensions(w, h)
        val ins = FileInputStream(file)
        when (type) {
            // On Xiaomi ROMs, the lock screen is set by launching an external activity, not
            // through WallpaperManager.
            SetupStaticWallpaperDialog.StaticWallpaperType.LOCK ->
                if (RomUtils.isXiaomi()) {
                    launchWallpaperIntent(context, path)
                } else {
                    wmgr.setStream(ins, Rect(0, 0, w, h), false, WallpaperManager.FLAG_LOCK)
                }
            SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wmgr.setStream(ins, Rect(0, 0, w, h), false, WallpaperManager.FLAG_SYSTEM)
                } else {
                    wmgr.setStream(ins)
                }
            // For both screens: Xiaomi uses the external activity. A ROM that is neither Huawei
            // nor the named ROM sets both flags in one call. Otherwise the lock screen is set
            // first, then the home screen through a recursive DESKTOP call, which opens the file
            // again.
            SetupStaticWallpaperDialog.StaticWallpaperType.ALL ->
                if (RomUtils.isXiaomi()) {
                    launchWallpaperIntent(context, path)
                } else if (!RomUtils.isHuawei() && StringDecoder.decode("") != RomUtils.getRomInfo().name) {
                    wmgr.setStream(ins, Rect(0, 0, w, h), false, WallpaperManager.FLAG_LOCK or WallpaperManager.FLAG_SYSTEM)
                } else {
                    wmgr.setStream(ins, Rect(0, 0, w, h), false, WallpaperManager.FLAG_LOCK)
                    setStaticWallpaper(context, path, SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP)
                }
        }
        return true
    }

    /**
     * Opens a fixed external component with the image's URI; any exception is printed and
     * swallowed.
     */
    private fun launchWallpaperIntent(context: Context, src: String) {
        try {
            val file = File(src)
            // A missing file silently does nothing.
            if (!file.exists()) return
            val uri = UriUtils.file2Uri(file)
            val component = ComponentName(StringDecoder.decode(""), StringDecoder.decode(""))
            val intent = Intent(StringDecoder.decode("")).apply {
                // Lets the target app read the URI without storage permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setDataAndType(uri, StringDecoder.decode(""))
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                setComponent(component)
            }
            // From an Activity, it waits for a result under request code 2; any other context just
            // starts the activity.
            if (context is Activity) {
                AdPreloader.getInstance().init()
                context.startActivityForResult(intent, 2)
            } else {
                context.startActivity(intent)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Applies a video wallpaper. It stores the bean for the service first and aborts if the local
     * file is missing. If this app's service is already the live wallpaper, it only asks it to
     * refresh; otherwise it starts an activity that carries the service's ComponentName.
     */
    fun applyWallpaper(wallpaper: WallPaperBean, act: Activity, requestCode: Int) {
        if (!saveBeanToPrefs(act, wallpaper)) return
        val service = VideoWallpaperService.Companion
        // setSingleMode is called on every path that gets past the file check, before either
        // branch.
        service.setSingleMode()
        if (isVideoWallpaperActive(act)) {
            service.requestRefresh(act)
        } else {
            val intent = Intent(StringDecoder.decode("")).apply {
                putExtra(StringDecoder.decode(""), ComponentName(act, VideoWallpaperService::class.java))
            }
            try {
                AdLifecycleObserver.markAdShowPending()
                AdPreloader.getInstance().init()
                // The result comes back to act under requestCode.
                act.startActivityForResult(intent, requestCode)
            } catch (ex: Exception) {
                ex.printStackTrace()
                // If the activity cannot start, the error is printed and act's result is set to
                // RESULT_OK.
                act.setResult(Activity.RESULT_OK)
            }
        }
    }

    fun showSetupStatic(activity: Activity, bean: WallPaperBean) {
        DialogHelper.Builder(activity).setCancelable(false)
            .asCustom(SetupStaticWallpaperDialog(activity, bean))
            .show()
    }

    /**
     * Wraps a user-made file path in a bean. userMakeWallpaperId holds the path, and getBeanPath
     * later appends it to the files dir.
     */
    fun applyUserMakeWallpaper(act: Activity, wallpaperPath: String, requestCode: Int) {
        val bean = WallPaperBean().apply {
            userMakeWallpaper = true
            userMakeWallpaperId = wallpaperPath
        }
        applyWallpaper(bean, act, requestCode)
    }

    /**
     * Resolves the bean's local file, checks that it exists, writes the path back to the bean, and
     * stores the bean as JSON. Type 0 is a file path and type 1 a URI string. Other types skip the
     * check. Returns false, with nothing stored, when the file is missing.
     */
    private fun saveBeanToPrefs(ctx: Context, bean: WallPaperBean): Boolean {
        // A bean without localPathBean gets one built from getBeanPath.
        val info = bean.localPathBean ?: LocalPathBean(getBeanPath(ctx, bean))
        when (info.type) {
            0 -> if (!File(info.path).exists()) return false
            1 -> {
                val uri = Uri.parse(info.path)
                if (!UriUtils.uri2File(uri).exists()) return false
            }
        }
        bean.localPathBean = info
        val json = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(StringDecoder.decode(""), json)
        return true
    }

    /**
     * Parses the stored JSON into a WallPaperBean. Any exception while reading or parsing yields
     * null.
     */
    fun loadSavedBean(): WallPaperBean? {
        return try {
            val json = SPUtils.getInstance().getString(StringDecoder.decode(""))
            GsonUtils.fromJson(json, WallPaperBean::class.java)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Shows the single-pay dialog. Its callback runs checkVipPayment with the same f, so a user
     * who leaves single pay still meets the VIP offers.
     */
    private fun showSinglePayDialog(context: Activity, value: EventHelper, f: PayCallback2<Int, Int>) {
        DialogHelper.Builder(context).setCancelable(false).asCustom(
            SinglePayDialog(context, SinglePayDialog.Scene.WALLPAPER, value, f).apply {
                setCallback { checkVipPayment(context, value, f) }
            }
        ).show()
    }

    private fun pushTextLockEvent() {
        Tag.log(StringDecoder.decode(""))
        EventBus.getDefault().post(ShowTextLockEvent())
    }

    private fun pushTagEvent(ctx: Activity) {
        Tag.log(StringDecoder.decode(""))
        EventBus.getDefault().post(TagHolder())
    }

    /**
     * Shows the success UI for a set, after tracking it. A dynamic set that
     * AssortedWallpaperActivity.shouldShow accepts opens that page instead, and trackAndShow is
     * not reached. Decorate sets get their own dialog, the only one given callback. All other
     * scenes get SettingSuccessfulDialog, with trackAndShow as its action.
     */
    fun showSettingSuccessfulDialog(
        ctx: Activity,
        from: SetSuccessScene,
        goto: ExecInfo?,
        ftag: PageTag = PageTag.UNKNOWN,
        callback: (Int) -> Unit = {}
    ) {
        trackSetSuccess(from, goto, ftag)
        if (from === SetSuccessScene.DYNAMIC_WALLPAPER &&
            AssortedWallpaperActivity.shouldShow(goto)
        ) {
            AssortedWallpaperActivity.launch(ctx, goto)
            return
        }
        if (from === SetSuccessScene.DECORATE_WALLPAPER) {
            val popup = SettingSuccessful4DecorateDialog(ctx, from, goto, callback)
            DialogHelper.Builder(ctx).setCancelable(false).asCustom(popup).show()
            return
        }
        val popup = SettingSuccessfulDialog(
            ctx,
            from,
            { trackAndShow(ctx, from, goto) },
            goto
        )
        DialogHelper.Builder(ctx).setCancelable(false).asCustom(popup).show()
    }

    /**
     * A null goto is tracked with an empty id; ftag.info goes in as the extra field.
     */
    private fun trackSetSuccess(from: SetSuccessScene, goto: ExecInfo?, ftag: PageTag) {
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                from.info,
                goto?.execId ?: "",
                extra = ftag.info
            )
        )
    }

    /**
     * Posts the guide event that follows a success. MULTICLASS_WALLPAPER posts nothing. For
     * dynamic sets by logged-out users, the VideoWallpaper count picks the event. Example: at 1 it
     * posts TagHolder, at 2 ShowTextLockEvent, and at 3 or more GuideDismissEvent. Logged-in users
     * always get GuideDismissEvent.
     */
    private fun trackAndShow(act: Activity, from: SetSuccessScene, goto: ExecInfo?) {
        if (from === SetSuccessScene.MULTICLASS_WALLPAPER) return
        Tag.log(StringDecoder.decode("") + from.info)
        when (from) {
            SetSuccessScene.DYNAMIC_WALLPAPER -> {
                if (getTypeCount(WallpaperEnumType.VideoWallpaper) == 1 && !AppUserManager.isLoggedIn()) {
                    pushTagEvent(act)
                } else if (getTypeCount(WallpaperEnumType.VideoWallpaper) == 2 && !AppUserManager.isLoggedIn()) {
                    pushTextLockEvent()
                } else {
                    EventBus.getDefault().post(GuideDismissEvent())
                }
            }
            SetSuccessScene.STATIC_WALLPAPER,
            SetSuccessScene.CHARGE_ANIM,
            SetSuccessScene.WALLPAPER_3D,
            SetSuccessScene.GRAVITY_WALLPAPER -> {
                EventBus.getDefault().post(GuideDismissEvent())
            }
            // Text lock posts GuideDismissEvent with argument 2, unlike the no-argument form
            // above.
            SetSuccessScene.TEXT_LOCK -> {
                EventBus.getDefault().post(GuideDismissEvent(2))
            }
            else -> { }
        }
    }

    /**
     * Lays out cache/<segment>/<segment><index>/<segment><name><suffix>; index and name are
     * inserted as given.
     */
    fun buildCachePath(ctx: Context, index: String, name: String): String {
        val dir = ctx.externalCacheDir?.absolutePath
        return dir +
            File.separator + StringDecoder.decode("") +
            File.separator + StringDecoder.decode("") + index +
            File.separator + StringDecoder.decode("") + name + StringDecoder.decode("")
    }

    private fun externalFilesPath(ctx: Context): String {
        val base = ctx.getExternalFilesDir(StringDecoder.decode(""))?.absolutePath
        return base + ""
    }

    fun getCacheBasePath(ctx: Context): String {
        return ctx.externalCacheDir?.absolutePath +
            File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode("")
    }

    /**
     * Names a community video's cache file after its videoId.
     */
    fun getVideoCachePath(ctx: Context, bean: VideoCommunityBean): String {
        return ctx.externalCacheDir?.absolutePath +
            File.separator + StringDecoder.decode("") +
            File.separator + bean.videoId + StringDecoder.decode("")
    }

    /** The folder a gravity wallpaper's layers are downloaded to; its 3D theme is read from there. */
    fun getCacheDir(): String {
        val base = MainApplication.getAppInstance()?.applicationContext?.externalCacheDir?.absolutePath
        return base + File.separator + StringDecoder.decode("") + File.separator
    }

    /**
     * Returns exactly the same folder as getCacheDir.
     */
    fun getThemeConfig() = getCacheDir()

    fun getCacheSubDirPath(): String {
        val base = MainApplication.getAppInstance()?.applicationContext?.externalCacheDir?.absolutePath
        return base + File.separator + StringDecoder.decode("") + File.separator
    }

    /**
     * Sends VideoWallpaperService a string extra through startService. If the service is not
     * running it is created first; otherwise it just receives the new intent.
     */
    fun startVideoService(context: Context) {
        val intent = Intent(context, VideoWallpaperService::class.java).apply {
            putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        context.startService(intent)
    }

    /**
     * Same delivery as startVideoService; only the extra's value differs.
     */
    fun notifyVideoService(context: Context) {
        val intent = Intent(context, VideoWallpaperService::class.java).apply {
            putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        context.startService(intent)
    }

    // ---- the detail page in front: its session, a set waiting for the result of another ----
    private var currentSession = ""
    /**
     * Only resetState and setPendingSet change this flag. Both fields live in this object, so a
     * new process starts with an empty session and no pending set.
     */
    private var pendingSet = false

    fun bindSession(id: String) {
        currentSession = id
    }

    fun getCurrentSession(): String = currentSession

    fun isPendingSet(): Boolean = pendingSet

    fun setPendingSet(pending: Boolean) {
        pendingSet = pending
    }

    /**
     * Clears only the pending flag; the session id is kept.
     */
    fun resetState() {
        pendingSet = false
    }

    /** Free sets left to a user without VIP (see [decrementLaunchCount]). */
    fun getSetLimit(): Int = SPUtils.getInstance().getInt(StringDecoder.decode(""), 1)

    /** Records how far the new user's gift went (1: the double-reward step is over). */
    fun setNewUserGiftState(state: Int) = SPUtils.getInstance().put("new_user_gift_state", state)

    /** Reloads the detail pages, after a set from one of them changed what they show. */
    fun refresh() {
        // Refreshes every DetailActivity that ActivityUtils tracks, not just the one in front.
        ActivityUtils.getActivityList().filterIsInstance<DetailActivity>().forEach { it.refresh() }
    }

    // ---- the video wallpaper's sound; true: it plays muted ----
    fun isVoiceEnabled(): Boolean = SPUtils.getInstance().getBoolean("wallpaper_muted", false)

    fun setVoiceEnabled(muted: Boolean) {
        SPUtils.getInstance().put("wallpaper_muted", muted)
    }

    // ---- like (type 1) and collect (type 0); the detail page updates its counters on the event ----
    fun add(type: Int, id: Int) = sendCollectLike(type, id, true)

    fun cancel(type: Int, id: Int) = sendCollectLike(type, id, false)

    /**
     * Posts the add or cancel state and reports the result as a CollectLikeEvent. Its four flags
     * are collect-add, like-add, collect-cancel and like-cancel. Example: type 1 with add false
     * sets only the fourth. Any type other than 0 or 1 sets none.
     */
    private fun sendCollectLike(type: Int, id: Int, add: Boolean) {
        val json = JSONObject().put("type", type).put("id", id).put("add", add)
        ApiRequestSender().sendPayloadRequest(json) {
            EventBus.getDefault().post(
                CollectLikeEvent(id, type == 0 && add, type == 1 && add, type == 0 && !add, type == 1 && !add)
            )
        }
    }

    /** Offers to unlock by watching a reward ad or by VIP (the support-author dialog); [callback] runs when the user picks the ad. */
    fun showAdUnlockDialog(act: Activity, value: EventHelper, callback: ActionCallback2) = showSupportAuthor(act, value, callback)

    /** The couple preview of [bean]; choosing to set it sets the video wallpaper (request 2: the couple scene). */
    fun openPreview(act: Activity, bean: WallPaperBean, type: Int) {
        // Works only from a DetailActivity whose detail view has a cache; otherwise it returns
        // without showing anything.
        val controller = (act as? DetailActivity)?.detailView?.cache ?: return
        val popup = PreView4CouplingDialog(act, bean, controller).setDismissListener(object : Callback2<Int> {
            // The listener ignores t and always applies with request code 2, with force false.
            override fun call(t: Int) = prepareWallpaper(bean, act, 2)
        })
        DialogHelper.Builder(act).asCustom(popup).show()
    }

    /** Tells that [bean] was saved to the gallery. */
    fun saveWallPaper(act: Activity, type: Int, bean: WallPaperBean) {
        // Shows the download-success hint for the given type and bean.
        DialogHelper.Builder(act).asCustom(DownloadSuccessHintDialog(act, type, bean)).show()
    }

}
