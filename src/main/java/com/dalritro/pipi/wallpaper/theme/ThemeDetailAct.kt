/*
 * Shows the detail screen for one theme. It reads a theme id from the launching intent and asks
 * ThemePresenter to load the theme. When onThemeLoaded gets the ThemeBean, it fills the preview
 * header, background, counters, author and carousel. The install button passes through a gate: it
 * may ask for payment or show a reward ad before ThemeSetDialog opens, and that dialog calls back
 * with code 100 to apply the previewed wallpaper by one of two paths chosen by wpType. Success
 * comes back through onActivityResult or EventBus events, and each success path shows a toast,
 * tracks a page view and calls dismissSetDialog.
 */
package com.dalritro.pipi.wallpaper.theme

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.guide.ThemeDetailsHintDialog
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.v.ThemeBgView
import com.dalritro.pipi.wallpaper.theme.v.ThemeDetailHeaderView

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActionCallback2
import unnamed.AdContainer
import unnamed.AdController2
import unnamed.AdListener
import unnamed.AppPrefs2
import unnamed.AppUserManager
import unnamed.Callback2
import unnamed.CourseLauncher
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.FileStorage
import unnamed.ImageLoader
import unnamed.MessageEvent
import unnamed.PageInfoProvider
import unnamed.PageSwitchEvent
import unnamed.PayCallback2
import unnamed.SetWallpaperEvent
import unnamed.StateListener
import unnamed.Strings
import unnamed.ThemeHelper
import unnamed.ThemePresenter
import unnamed.ThemeView

/**
 * Serves as the ThemeView for ThemePresenter. EventBus, ShortcutsManager and the widget receiver
 * are registered in readIntentExtras and released again in onDestroy.
 */
class ThemeDetailAct :  BaseActivity(), ThemeView {

    companion object {
        /**
         * beanExtraKey is the extra key under which the preview button passes the ThemeBean to
         * ThemePreViewAct.
         */
        var beanExtraKey: String = Strings.decode("")
        /**
         * Despite its name, pageTag is the extra key that start uses to store the theme id and
         * that readIntentExtras uses to read it back; the PageTag argument of start goes through
         * PageInfoProvider instead.
         */
        var pageTag: String = Strings.decode("")
        /**
         * fromShortcut defaults to false. When it is true, the install button skips the ad and
         * payment gate and opens the set dialog directly.
         */
        fun start(context: Context, themeId: String, fromShortcut : Boolean = false,tag:PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, ThemeDetailAct::class.java)
            intent.putExtra(pageTag, themeId)
            intent.putExtra(Strings.decode(""), fromShortcut)
            PageInfoProvider.attachPageTag(intent,tag)
            context.startActivity(intent)
        }
    }

    /**
     * The presenter is created and attached only on first access, which happens in initData and
     * only when a non-empty theme id was passed.
     */
    private val presenterLazy = lazy {
        ThemePresenter().attach(this) }

    private val presenter by presenterLazy

    /**
     * Computed on every access, so each tracking call reads the tag that PageInfoProvider attached
     * to this activity's intent.
     */
    private val pageInfo get() = PageInfoProvider.getPageTag(this)

    private var headerAdapter = ThemeDetailHeaderListAdapter()

    private var headerView: ThemeDetailHeaderView? = null


    /**
     * Starts as "" but is replaced by getStringExtra, which may give null. The tracking calls that
     * use themeId.toString() then send "null", while onStart falls back to "".
     */
    private var themeId: String? = ""

    var fromShortcut = false



    /**
     * Null until onThemeLoaded runs, and every click handler that needs it returns early while it
     * is null.
     */
    private var themeBean: ThemeBean? = null

    /**
     * The wallpaper currently shown in the header. showPreview sets it, and the preview button,
     * applyWallpaper and onActivityResult read it.
     */
    private var wallpaperBean: ThemeWallpaperBean? = null

    /**
     * Built once by getSetDialog and reused for every later show.
     */
    private var setDialog: ThemeSetDialog? = null



    override fun getLayoutId(): Int {
        return R.layout.activity_theme_detail
    }

    /**
     * The registrations happen here, before the extras are read, and onDestroy undoes each of
     * them.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        EventBus.getDefault().register(this)
        ShortcutsManager.register(this)
        registerInstallReceiver()
        themeId = intent.getStringExtra(pageTag)
        fromShortcut = intent.getBooleanExtra(Strings.decode(""), false)
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    /**
     * Runs once the presenter delivers the theme. The first wallpaper is given wpType 1 before it
     * is previewed, so applying it without picking another one goes through applyCustomWallpaper
     * rather than the download-and-set path.
     */
    override fun onThemeLoaded(bean: ThemeBean) {
        themeBean = bean
        val wps = themeBean?.wps
        if (!wps.isNullOrEmpty()) {
            val first = wps.first()
            first.wpType = 1
            showPreview(first)
        }
        // Created after showPreview, which works because showPreview posts its bind, and the
        // posted runnable reads headerView only when it runs.
        headerView = ThemeDetailHeaderView(this, findViewById(R.id.includePreView),bean)
        // Tapping a wallpaper in the background view makes it the previewed wallpaper, replacing
        // wallpaperBean.
        ThemeBgView(this, findViewById(R.id.cluBg), bean, object : Callback2<ThemeWallpaperBean> {
            override fun call(callData: ThemeWallpaperBean) {
                showPreview(callData)
            }
        })
        findViewById<TextView>(R.id.tvIconNum)?.let{
            // When apps is null, the label shows the Strings.decode fallback in place of a count.
            val apps = bean.apps?.size ?: Strings.decode("")
            it.text = "${Strings.decode("")}${apps}${Strings.decode("")}"
        }
        findViewById<TextView>(R.id.tvImgNum)?.let{
            // Null lists count as zero. For example, 3 widgets and 2 wallpapers give 5, and a
            // theme with no widgets and 4 wallpapers gives 4.
            val widgetsAndWps = (bean.widgets?.size ?: 0) + (bean.wps?.size ?: 0)
            it.text = "${Strings.decode("")}${widgetsAndWps}${Strings.decode("")}"
        }
        bindAuthorInfo()
        bindCarousel()
        findViewById<TextView>(R.id.tvThemeName)?.apply {
            text = bean.themeTitle ?: Strings.decode("")
        }
        // The VIP tag is only ever made visible here and is never hidden again, because
        // onThemeLoaded runs once per load.
        if (bean.vipFeatures == 1){
            findViewById<ImageView>(R.id.imgVipTag)?.apply {
                visibility = View.VISIBLE
            }
        }
    }

    override fun initContent() {
        super.initContent()
        // Loads the AD_33023 ad into the imgAd frame as soon as the content is set up, independent
        // of the theme load.
        loadHeaderAd()
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvPreView).setOnClickListener {
            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildParams(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    value = themeId.toString()
                )
            )
            // Opening the preview needs both the loaded theme and a previewed wallpaper; until
            // both exist, the tap only sends the tracking event.
            val bean = themeBean ?: return@setOnClickListener
            val wps = wallpaperBean ?: return@setOnClickListener
            val previewIntent = Intent(this, ThemePreViewAct::class.java)
            previewIntent.putExtra(beanExtraKey, bean)
            previewIntent.putExtra(Strings.decode(""), wps)
            startActivity(previewIntent)
        }
        findViewById<TextView>(R.id.tvInstallTheme).setOnClickListener {
            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildParams(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    value = themeId.toString(),
                    fromPage = pageInfo.info
                )
            )
            val bean = themeBean ?: return@setOnClickListener
            // All four conditions must hold for the gate to apply. For example, a non-VIP user
            // with ads available, on a theme not yet marked installed and not opened from a
            // shortcut, gets the payment check if vipFeatures is 1, or the reward ad otherwise.
            // Anyone else gets the set dialog at once.
            if (AdManager.isAdAvailable() && !AppUserManager.isVipType1() && !isThemeInstalled() && !fromShortcut) {
                if (bean.vipFeatures == 1) {
                    WallPaperModuleHelper.checkPayOrPopup(this, EventHelper().apply {
                        this.bean = bean.apply { beanType = BeanType.THEME }
                        actionType = 9
                        beanType = Strings.decode("")
                        fromPage = Strings.decode("")
                    }, object : PayCallback2<Int, Int> {
                        override fun onSuccess(data: Int) {
                            // The 300 ms delay lets the payment flow finish before the set dialog
                            // is shown.
                            delayedShowSetDialog(300L)
                        }

                        override fun onFailure(errorData: Int) {
                            // After a failed payment, the reward ad is offered only when
                            // AppUserManager.isAdEnabled() returns true; otherwise nothing more
                            // happens.
                            if (AppUserManager.isAdEnabled()) {
                                showRewardAd()
                            }

                        }

                    })
                } else {
                    showRewardAd()
                }
            } else {
                delayedShowSetDialog()
            }
        }
        // The icon counter opens ThemeDownloadDialog with its default arguments; the image counter
        // below passes 1 as the third argument.
        findViewById<TextView>(R.id.tvIconNum).setOnClickListener {
            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildParams(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    value = themeId.toString()
                )
            )
            val bean = themeBean ?: return@setOnClickListener
            DialogHelper.Builder(this).setDialogView(
                ThemeDownloadDialog(this, bean)
            ).show()
        }
        findViewById<TextView>(R.id.tvImgNum).setOnClickListener {
            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildParams(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    value = themeId.toString()
                )
            )
            val bean = themeBean ?: return@setOnClickListener
            DialogHelper.Builder(this).setDialogView(
                ThemeDownloadDialog(this, bean, 1)
            ).show()
        }
        findViewById<TextView>(R.id.tvDownloadResource).setOnClickListener {
            onDownloadResourceClick()
        }

        findViewById<TextView>(R.id.tvGuide).setOnClickListener {
            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildParams(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    value = themeId.toString()
                )
            )
            // Opens the theme course via CourseLauncher, passing true as its second argument.
            CourseLauncher.showThemeCourse(this,true)
        }

    }

    override fun initData() {
        super.initData()
        // TextUtils.isEmpty is true for both null and "", so the !! below only runs on a non-null
        // id.
        if (!TextUtils.isEmpty(themeId)) {
            presenter.loadTheme(themeId!!)
        }
    }


    /**
     * Sends the tracking event on every onStart, including returns from the preview screen and
     * from ads, not just the first display.
     */
    override fun onStart() {
        super.onStart()
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                Strings.decode(""),
                Strings.decode(""),
                ui = Strings.decode(""),
                value = themeId ?: "",
                fromPage = pageInfo.info
            )
        )
    }

    /**
     * Any exception from the tracking call is caught and dropped, so handling a MessageEvent never
     * throws back into EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(r: MessageEvent) {
        try {
            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildParams(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    value = themeId.toString()
                )
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Besides page tracking, this is one of the three steps every success path runs, together with
     * a toast and dismissSetDialog.
     */
    override fun trackPageView() {
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                value = themeId.toString()
            )
        )
    }

    override fun onError(errorCode: Int) {

    }

    /**
     * A PageSwitchEvent is handled the same way as a successful wallpaper set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(p: PageSwitchEvent) {
        ToastUtils.showShort(Strings.decode(""))
        trackPageView()
        dismissSetDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(p: SetWallpaperEvent) {
        // Only successful set events count; a failed SetWallpaperEvent is ignored.
        if (p.isSuccess){
            ToastUtils.showShort(Strings.decode(""))
            trackPageView()
            dismissSetDialog()
        }
    }

    /**
     * Opens the same download dialog as the icon counter, with its own tracking event.
     */
    private fun onDownloadResourceClick() {
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                Strings.decode(""),
                value = themeId.toString()
            )
        )
        val bean = themeBean ?: return
        DialogHelper.Builder(this).setDialogView(
            ThemeDownloadDialog(this, bean)
        ).show()
    }

    /**
     * Posting on tvInstallTheme runs the show on the main thread after delayMills. themeBean is
     * read when the runnable runs, not when it is scheduled. If tvInstallTheme is missing, the
     * safe call means nothing is scheduled.
     */
    private fun delayedShowSetDialog(delayMills: Long = 0L) {
        findViewById<TextView>(R.id.tvInstallTheme)?.postDelayed({
            val bean = themeBean ?: return@postDelayed
            DialogHelper.Builder(this).setCancelable(true)
                .setDialogView(getSetDialog(bean))
                .show()
        }, delayMills)

    }

    /**
     * Shows the unlock prompt first; the AD_44019 ad is built and loaded only after the user acts
     * on it, and that action is recorded before the ad loads.
     */
    private fun showRewardAd() {
        WallPaperModuleHelper.showAdUnlockDialog(this, EventHelper().apply {
            bean = themeBean
            actionType = 9
            fromPage = Strings.decode("")
        }, object : ActionCallback2 {
            override fun onAction() {
                AppUserManager.recordAction(Strings.decode(""), 1)
                AdController2.Builder(AdTag.AD_44019)
                    .withAutoShow()
                    .withContainer(AdContainer())
                    .withListener(object : AdListener() {

                        // Closing the ad refreshes the user config and then schedules the set
                        // dialog after 300 ms.
                        override fun onAdClosed(ad: AdController2) {
                            AppUserManager.refreshConfig()
                            delayedShowSetDialog(300L)
                        }

                        override fun onAdFailed(ad: AdController2) {
                            // A failed ad only refreshes the config, so the set dialog does not
                            // open and the user has to tap install again.
                            AppUserManager.refreshConfig()
                        }

                        override fun onAdDismissed(ad: AdController2) {
                            delayedShowSetDialog(300L)
                        }

                        override fun onAdRewarded(ad: AdController2) {
                            EventTracker3.track(
                                Strings.decode(""),
                                EventTracker3.buildParams(
                                    Strings.decode(""),
                                    Strings.decode(""),
                                    Strings.decode(""),
                                    Strings.decode(""),
                                    Strings.decode("")
                                )
                            )
                            // Marking the theme installed makes isThemeInstalled true, so later
                            // install taps on this theme skip the ad gate.
                            markThemeInstalled()
                            delayedShowSetDialog(300L)
                        }

                        override fun onAdShown(ad: AdController2) {
                            EventTracker3.track(
                                Strings.decode(""),
                                EventTracker3.buildParams(
                                    Strings.decode(""),
                                    Strings.decode(""),
                                    ui = Strings.decode(""),
                                    tag = Strings.decode("")
                                )
                            )
                        }

                    })
                    .build()
                    .loadAd(this@ThemeDetailAct)
            }
        })
    }

    private fun loadHeaderAd() {
        AdController2.Builder(AdTag.AD_33023)
            .withAutoShow()
            .withContainer(
                AdContainer().apply {
                    attachTo(findViewById<FrameLayout>(R.id.imgAd))
                }
            )
            .build().loadAd(this)
    }

    /**
     * The field is set at once, but the view bind is posted, so it runs after the current
     * main-thread work, when onThemeLoaded has already created headerView.
     */
    private fun showPreview(bean: ThemeWallpaperBean) {
        this.wallpaperBean = bean
        findViewById<View>(R.id.includePreView)?.post {
            headerView?.bindWallpaper(bean)
        }
    }

    /**
     * The key is the decoded prefix followed by the theme id. For example, theme id 42 gives
     * prefix plus "42". With no theme loaded, string interpolation inserts "null".
     * markThemeInstalled builds the same key, and the two must stay in step.
     */
    private fun isThemeInstalled(): Boolean {
        return AppPrefs2.prefs().getBoolean("${Strings.decode("")}${themeBean?.id}", false)
    }

    private fun markThemeInstalled() {
        AppPrefs2.prefs().put("${Strings.decode("")}${themeBean?.id}", true)
    }

    /**
     * Shows OpenVip4ThemeDialog and returns false for a VIP-feature theme when the user is not VIP
     * type 1; in every other case it returns true.
     */
    private fun checkVipAllowed(bean: ThemeBean): Boolean {
        if (bean.vipFeatures == 1 && !AppUserManager.isVipType1()) {
            DialogHelper.Builder(this).setDialogView(
                OpenVip4ThemeDialog(this, bean)
            ).show()
            return false
        }
        return true
    }

    /**
     * Created once with the bean from the first call; later calls return the same instance and
     * ignore their argument.
     */
    private fun getSetDialog(bean: ThemeBean): ThemeSetDialog {
        if (setDialog == null) {
            setDialog = ThemeSetDialog(this, bean, object : Callback2<Any> {
                override fun call(callData: Any) {
                    // The dialog must pass an Int; any other type makes this cast throw.
                    val resultCode = callData as Int
                    // 100: the dialog asks to apply the selected wallpaper
                    if (resultCode == 100) {
                        applyWallpaper()
                    }
                }
            })
        }
        return setDialog!!
    }

    /**
     * Does nothing until a wallpaper has been previewed. wpType 0 takes the download-and-set path,
     * whose result comes back with request code 200. wpType 1 takes applyCustomWallpaper. Any
     * other wpType is ignored.
     */
    private fun applyWallpaper() {
        val wall = wallpaperBean ?: return
        if (wall.wpType == 0) {
            downloadAndSetWallpaper(wall)
        } else if (wall.wpType == 1) {
            applyCustomWallpaper(wall)
        }
    }

    private fun downloadAndSetWallpaper(bean: ThemeWallpaperBean){
        // For custom wallpapers, wpUrl is used directly as the local path and no download is made.
        if (bean.isCustom) {

            val wallpaperBean = WallPaperBean()
            wallpaperBean.id = bean.wpId
            wallpaperBean.localPathBean = LocalPathBean(bean.wpUrl, 1)
            WallPaperModuleHelper.applyWallpaper(wallpaperBean,this, 200)
        } else {
            AppUserManager.recordAction(Strings.decode(""), context = this)
            // The cache location is built from the theme id and the wallpaper id. If no theme is
            // loaded, the decoded fallback stands in for the theme id.
            val cacheDir = FileStorage.getCachePath(this, themeBean?.id?.toString() ?: Strings.decode(""), bean.wpId.toString())
            DownloadHelper.download(bean.wpUrl, cacheDir, object : StateListener<String> {
                override fun onCleared() {
                    AppUserManager.dismissProgress(this@ThemeDetailAct)
                }

                // data is the downloaded file path, which becomes the local path of the
                // WallPaperBean handed to applyWallpaper with request code 200.
                override fun onValue(data: String) {
                    AppUserManager.dismissProgress(this@ThemeDetailAct)

                    val wallpaperBean = WallPaperBean()
                    wallpaperBean.id = bean.wpId
                    wallpaperBean.localPathBean = LocalPathBean(data)

                    WallPaperModuleHelper.applyWallpaper(wallpaperBean,this@ThemeDetailAct, 200)
                }

                // Download progress is ignored here.
                override fun onRange(current: Int, total: Int) {
                }
            })
        }
    }

    /**
     * Unlike downloadAndSetWallpaper, this path gets a synchronous Boolean from
     * applyWallpaperFromSource and reports success or failure right away.
     */
    private fun applyCustomWallpaper(bean: ThemeWallpaperBean) {
        if (bean.isCustom) {
            val wallpaperBean = WallPaperBean().apply { localPathBean = LocalPathBean(bean.wpUrl, 1) }
            if (WallPaperModuleHelper.applyWallpaperFromSource(
                    this, wallpaperBean.localPathBean?.path ?: "", 1)) {
                onSetThemeSuccess()
            } else {
                ToastUtils.showShort(Strings.decode(""))
            }
        } else {
            val cacheDir = FileStorage.getCachePath(this, themeBean?.id?.toString() ?: Strings.decode(""), bean.wpId.toString())
            DownloadHelper.download(bean.wpUrl, cacheDir, object : StateListener<String> {
                override fun onCleared() {
                    AppUserManager.dismissProgress(this@ThemeDetailAct)
                    ToastUtils.showShort(Strings.decode(""))
                }

                override fun onValue(data: String) {
                    AppUserManager.dismissProgress(this@ThemeDetailAct)
                    // The downloaded path is checked on disk before applying, and a missing file
                    // gets its own failure toast.
                    if (File(data).exists()) {
                        val wallpaperBean = WallPaperBean()
                        wallpaperBean.localPathBean = LocalPathBean(data)
                        if (WallPaperModuleHelper.applyWallpaperFromSource(this@ThemeDetailAct, wallpaperBean.localPathBean?.path ?: "")) {
                            onSetThemeSuccess()
                        } else {
                            ToastUtils.showShort(Strings.decode(""))
                        }
                    } else {
                        ToastUtils.showShort(Strings.decode(""))
                    }
                }

                override fun onRange(current: Int, total: Int) {
                }
            })
        }
    }

    private fun onSetThemeSuccess() {
        ToastUtils.showShort(Strings.decode(""))
        trackPageView()
        dismissSetDialog()
    }

    private fun dismissSetDialog() {
        setDialog?.updateWallpaperButton(true)
    }
    private fun bindCarousel(){
        themeBean?.let {
            headerAdapter.setCarousels(it.carousels)
        }
    }
    private fun bindAuthorInfo() {
        themeBean?.let {
            it.author?.let {
                it.headUrl?.let {
                    ImageLoader.with(this).load(it).into(findViewById<CircleImageView>(R.id.imgAuthor))
                }
                findViewById<TextView>(R.id.tvAuthorName).apply {
                    text = it.name
                }
            }
        }
    }

    /**
     * The two request codes are checked on their own. Request 200 counts as success only when a
     * video wallpaper is active and the previewed wallpaper has wpType 0. Request 100 counts only
     * when it has wpType 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && WallPaperModuleHelper.isVideoWallpaperActive(this)) {
            if (wallpaperBean?.wpType == 0) {
                ToastUtils.showShort(Strings.decode(""))
                trackPageView()
                dismissSetDialog()
            }
        }
        if (requestCode == 100) {
            if (wallpaperBean?.wpType == 1) {
                onSetThemeSuccess()
            }
        }
    }

    /**
     * Listens for one broadcast action, taken from Strings.decode. The matching unregister is in
     * onDestroy.
     */
    private fun registerInstallReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Strings.decode(""))
        registerReceiver(widgetReceiver, intentFilter)
    }

    /**
     * Declared as an inner class so that onReceive can read this activity's themeId for its
     * tracking event.
     */
    inner class AddWidgetBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            ToastUtils.showShort(Strings.decode(""))
            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildParams(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    value = themeId.toString()
                )
            )
        }
    }

    /**
     * Property initializers run when the activity is constructed, so widgetReceiver already exists
     * by the time readIntentExtras registers it, even though it is declared below.
     */
    private val widgetReceiver = AddWidgetBroadcastReceiver()
    /**
     * Releases the header view and undoes each registration made in readIntentExtras.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        headerView?.release()
        ShortcutsManager.unregister(this)
        unregisterReceiver(widgetReceiver)
    }

    /**
     * Returns at once unless ThemeHelper.shouldShowTutorial() is true. The hint dialog cannot be
     * dismissed by tapping outside it. When its callback fires, the guide animation is shown and
     * played, then hidden again when it ends.
     */
    private fun loadTutorial() {
        if ( !ThemeHelper.shouldShowTutorial()){
            return
        }
        DialogHelper.Builder(this)
            .setOutsideCancelable(false)
            .setDialogView(
                ThemeDetailsHintDialog(this,{
                    findViewById<LottieAnimationView>(R.id.guideEndAnimation).visibility = View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.guideEndAnimation).addAnimatorListener(
                        object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator?) {}
                            override fun onAnimationEnd(animation: Animator?) {
                                findViewById<LottieAnimationView>(R.id.guideEndAnimation).visibility = View.GONE
                            }

                            override fun onAnimationCancel(animation: Animator?) {}
                            override fun onAnimationRepeat(animation: Animator?) {}
                        })
                    findViewById<LottieAnimationView>(R.id.guideEndAnimation).playAnimation()
                })
            ).show()
    }
}
