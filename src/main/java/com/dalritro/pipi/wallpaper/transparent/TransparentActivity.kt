/*
 * Walks the user through making this app's transparent wallpaper the live wallpaper. Clicking the
 * setup button stores a preference flag, records a tracking event and checks three membership
 * kinds. Non-members get a toast and a dispatched event tagged with this page. Members go on to a
 * permission request, and once it is granted the page either shows the shared success flow, if
 * this app's service is already active, or opens the system wallpaper page with request code 100
 * and checks again on return. EventBus stays registered from initPageData until onDestroy, so a
 * FinishEvent can restart the permission step and a PageTagEvent for this page can show the points
 * dialog.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdLifecycleObserver
import unnamed.AppUserManager
import unnamed.EventDispatcher2
import unnamed.EventTracker3
import unnamed.FinishEvent
import unnamed.IntegralDialogHelper
import unnamed.PageInfoProvider
import unnamed.PageTagEvent
import unnamed.StringReplacer
import unnamed.Strings

/**
 * 透明壁纸设置页。
 *
 * 点击设置按钮后写入 SP 标记并校验会员，再申请权限并拉起系统壁纸设置页。
 */
class TransparentActivity : BaseActivity() {
    /**
     * Registering here, paired with the unregister in onDestroy, means the two subscriber methods
     * only receive events while the page exists; a page-view tracking event carrying this page's
     * tag info is then logged.
     */
    override fun initPageData() {
        super.initPageData()
        EventBus.getDefault().register(this)
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildEvent(Strings.decrypt(""), Strings.decrypt(""), actionName = Strings.decrypt(""), pageInfo = PageInfoProvider.getPageTag(this).info)
        )
    }

    override fun bindViews() {
        super.bindViews()
        // 设置按钮：写入 SP 标记后校验会员并申请权限。
        findViewById<RelativeLayout>(R.id.transparent_screen_setup).setOnClickListener {
            // The flag is written before the membership check, so it is stored even when the user
            // turns out not to be a member.
            SPUtils.getInstance().put(Strings.decrypt(""), Strings.decrypt(""))
            checkAccessThenRequest()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FinishEvent) {
        // A FinishEvent skips the membership check and goes straight to the permission request.
        requestPermissionThenLaunch()
    }

    /** 仅处理透明壁纸页的事件：开关打开且非会员时展示积分弹窗。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PageTagEvent) {
        if (event.pageTag == PageTag.TRANSPARENT.des && IntegralDialogHelper.isEnabled() && !AppUserManager.isVipType1()) {
            IntegralDialogHelper.showMoveIntegralDialog(this)
        }
    }

    /**
     * 上报点击后校验会员。
     * 非会员提示并分发跳转事件；会员则申请权限。
     */
    private fun checkAccessThenRequest() {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), pageInfo = PageInfoProvider.getPageTag(this).info)
        )
        // Any one of the three membership kinds is enough; only when all three are false is the
        // user treated as a non-member.
        val isVip = AppUserManager.isVipType1() || AppUserManager.isVipType2() || AppUserManager.isVipType3()
        if (!isVip) {
            ToastUtils.showShort(Strings.decrypt(""))
            // The helper carries this page's tag as fromPage, so whatever handles the dispatch can
            // tell that the request came from the transparent page.
            EventDispatcher2.dispatch(this, EventHelper().apply { fromPage = PageTag.TRANSPARENT.des })
            return
        }
        requestPermissionThenLaunch()
    }

    /** 申请权限，通过后拉起透明壁纸设置。 */
    private fun requestPermissionThenLaunch() {
        PermissionUtils.permission(Strings.decrypt("")).callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                launchWallpaper()
            }

            override fun onDenied() {
                ToastUtils.showShort(Strings.decrypt(""))
            }
        }).request()
    }

    /** 从系统壁纸设置页返回后，如果透明壁纸已经生效，再复用 WallPaperModuleHelper 做成功展示。 */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 matches the request code passed in launchWallpaper, and returning alone is not
        // enough: the service must actually be active, so backing out of the system page shows
        // nothing.
        if (requestCode == 100 && isTransparentWallpaperActive()) {
            WallPaperModuleHelper.callBySetSuccessful(this, SetSuccessScene.TRANSPARENT_WALLPAPER, ftag = PageInfoProvider.getPageTag(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 启动系统壁纸设置页；透明壁纸已生效时直接做成功展示。
     */
    private fun launchWallpaper() {
        // Avoids reopening the system page when this app's service is already the live wallpaper.
        if (isTransparentWallpaperActive()) {
            WallPaperModuleHelper.callBySetSuccessful(this, SetSuccessScene.TRANSPARENT_WALLPAPER, ftag = PageInfoProvider.getPageTag(this))
            return
        }
        val intent = Intent(Strings.decrypt(""))
        // The component names this app's wallpaper service and travels as an extra on the system
        // intent.
        val cn = ComponentName(applicationContext, TransparentWallpaperService2::class.java)
        intent.putExtra(Strings.decrypt(""), cn)
        // Marked immediately before the app hands control to the system page.
        AdLifecycleObserver.markAdShowPending()
        startActivityForResult(intent, 100)
    }

    /** 检测系统当前壁纸是否已经是透明壁纸 service。 */
    private fun isTransparentWallpaperActive(): Boolean {
        // Any missing piece yields false, including a null wallpaperInfo, which WallpaperManager
        // returns when the current wallpaper is not a live wallpaper.
        val wallpaperManager = WallpaperManager.getInstance(applicationContext) ?: return false
        val wallpaperInfo = wallpaperManager.wallpaperInfo ?: return false
        if (applicationContext == null) {
            return false
        }
        // Both the service class name and the package name must match, so a service with the same
        // class name from another package does not count.
        return StringReplacer.isEqualIgnoreCase(
            TransparentWallpaperService2::class.java.name,
            wallpaperInfo.serviceName,
            true
        ) && StringReplacer.isEqualIgnoreCase(
            applicationContext.packageName,
            wallpaperInfo.packageName,
            true
        )
    }

    override fun getLayoutId() = R.layout.activity_transparent

    companion object {
        /**
         * pageTag defaults to UNKNOWN and is attached to the intent, so the tracking and success
         * calls can read it back later through PageInfoProvider.getPageTag.
         */
        fun start(context: Context, pageTag: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, TransparentActivity::class.java)
            PageInfoProvider.attachPageTag(intent, pageTag)
            context.startActivity(intent)
        }
    }
}
