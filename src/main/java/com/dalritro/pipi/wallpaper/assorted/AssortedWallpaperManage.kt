/*
 * Handles the three wallpaper kinds (charge, decorate, theme) for one activity and picks the
 * handler from each bean's wallpaperType. loadWallpaper dispatches at once when
 * AppUserManager.isVipType1() is true. Otherwise it first loads an auto-shown ad and dispatches
 * only when that ad ends after it has started or loaded. bindView sets a type label and a group's
 * visibility on the UI thread. onViewLoadDone and onDestroy load and release the theme helper, so
 * callers tie them to the activity lifecycle. The wallPaper given to the constructor is the one
 * passed to the charge and decorate handlers.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.assorted.decorate.AssortedDecorate
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdContainer
import unnamed.AdController2
import unnamed.AdListener
import unnamed.AppUserManager
import unnamed.AssortedThemeHelper
import unnamed.ChargeController
import unnamed.StringDecoder

/**
 * 三合一壁纸管理
 */
class AssortedWallpaperManage(val activity: BaseActivity, val wallPaper: WallPaperBean?) {

    // 充电壁纸控制器
    private val chargeController = ChargeController(activity)

    //壁纸装饰控制器
    private val decorator = AssortedDecorate(activity)

    // 主题壁纸控制器
    private val themeController = AssortedThemeHelper(activity)


    /**
     * 显示广告后执行操作
     */
    private fun showAdThenRun(adTag: AdTag, actionAfterAdShown: () -> Unit) {
        // A finishing activity gets no ad at all, so actionAfterAdShown is silently dropped and
        // the wallpaper is never dispatched.
        if (isActivityFinishing()) return
        AdController2.Builder(adTag)
            .withAutoShow()                              // 加载完成自动展示
            .withContainer(AdContainer())                // 展示广告的容器，嵌入模式下有效
            .withListener(object : AdListener() {
                // Flag kept per listener instance and set by onStart or onSuccess; if the ad fails
                // or is cancelled before either fires, it stays false and onEnd does nothing.
                private var isAdLoad = false

                /**
                 * 广告显示发生错误
                 */
                override fun onFailure(s: AdController2) {
                    // Failure only shows a long toast with decoded text; the wallpaper action is
                    // not run from this path.
                    ToastUtils.showLong(StringDecoder.decrypt(""))
                }

                /**
                 * 广告开始展示
                 */
                override fun onStart(s: AdController2) {
                    isAdLoad = true
                }

                override fun onEnd(s: AdController2) {
                    // Only here does the queued action run, so for non-VIP users the wallpaper is
                    // applied after the ad closes, not when it appears.
                    if (isAdLoad) {
                        actionAfterAdShown()
                    }
                }

                /**
                 * 广告加载成功
                 */
                override fun onSuccess(s: AdController2) {
                    isAdLoad = true
                }

                /**
                 * 广告展示被取消
                 */
                override fun onCancel(s: AdController2) {
                }
            }).build()
            .loadAd(activity)
    }

    /**
     * 判断 Activity 是否正在结束
     * @return `true` 表示正在结束，`false` 表示正常运行
     */
    private fun isActivityFinishing(): Boolean {
        return activity.isFinishing
    }

    /**
     * 根据壁纸类型更新视图（文字和分组可见性）
     * @param assortedWallpaperBean 壁纸数据对象
     * @param assortedTypeTV 显示壁纸类型文字的 TextView
     * @param groupAssortedType 包含 TextView 的 Group 容器
     */
    private fun updateViewForType(
        assortedWallpaperBean: AssortedWallpaperBean,
        assortedTypeTV: TextView,
        groupAssortedType: Group
    ) {

        // Each of the three known types sets a decoded label, and only DecorateWallpaper hides the
        // group. Any other type leaves the text and visibility as they were but still sets the tag
        // below.
        when (assortedWallpaperBean.wallpaperType) {
            // 充电壁纸设置
            WallpaperEnumType.ChargeWallpaper -> {
                assortedTypeTV.text = StringDecoder.decrypt("")
                groupAssortedType.visibility = View.VISIBLE
            }
            // 装饰壁纸设置
            WallpaperEnumType.DecorateWallpaper -> {
                assortedTypeTV.text = StringDecoder.decrypt("")
                groupAssortedType.visibility = View.GONE
            }
            // 主题壁纸设置
            WallpaperEnumType.ThemeWallpaper -> {
                assortedTypeTV.text = StringDecoder.decrypt("")
                groupAssortedType.visibility = View.VISIBLE
            }
            else -> {
            }
        }
        // 将 assortedWallpaperBean 绑定到 assortedTypeTV 的 tag 属性
        assortedTypeTV.tag = assortedWallpaperBean
    }


    /**
     * 设置壁纸
     * @param assortedWallpaperBean 壁纸数据对象，包含壁纸类型和相关信息
     */
    private fun dispatchWallpaper(assortedWallpaperBean: AssortedWallpaperBean) {

        // Charge and decorate receive the constructor's wallPaper, which may be null, while the
        // theme case opens its dialog without it; unknown types do nothing.
        when (assortedWallpaperBean.wallpaperType) {
            // 充电壁纸设置
            WallpaperEnumType.ChargeWallpaper -> {
                chargeController.showCharge(wallPaper)
            }
            // 装饰壁纸设置
            WallpaperEnumType.DecorateWallpaper -> {
                decorator.setDecorate(wallPaper)
            }
            // 主题壁纸设置
            WallpaperEnumType.ThemeWallpaper -> {
                themeController.showThemeDialog()
            }
            else -> {
            }
        }
    }

    /**
     * 视图加载完全时候执行操作
     */
    fun onViewLoadDone() {
        // Meant to be called once the views are laid out, before the theme dialog is needed.
        themeController.loadTheme()
    }

    /**
     * 加载壁纸
     * @param assortedWallpaperBean 壁纸数据对象，包含壁纸类型和相关信息
     */
    fun loadWallpaper(
        assortedWallpaperBean: AssortedWallpaperBean
    ) {

        // The non-VIP branch requires assortedWallpaperBean.ad to be non-null, because the !!
        // throws NullPointerException before any ad is built.
        if (AppUserManager.isVipType1()) {
            dispatchWallpaper(assortedWallpaperBean)
        } else {
            // 显示广告后执行操作
            showAdThenRun(assortedWallpaperBean.ad!!) {
                dispatchWallpaper(assortedWallpaperBean)
            }
        }
    }

    /**
     * 设置 assortedTypeTV 显示壁纸类型的文字以及分组可见性
     * 根据 assortedWallpaperBean 的 wallpaperType 属性更新 assortedTypeTV 的文字和 groupAssortedType 的可见性
     * @param assortedWallpaperBean 包含壁纸类型的数据对象
     * @param assortedTypeTV 显示壁纸类型的 TextView
     * @param groupAssortedType 包含 assortedTypeTV 的 Group
     */
    fun bindView(
        assortedTypeTV: TextView,
        groupAssortedType: Group,
        assortedWallpaperBean: AssortedWallpaperBean
    ) {
        // The finishing check happens only before posting; the posted block does not re-check it.
        if (isActivityFinishing()) return

        // runOnUiThread runs the block immediately when already on the main thread and otherwise
        // posts it, so callers may bind from a background thread.
        activity.runOnUiThread {
            updateViewForType(
                assortedWallpaperBean,
                assortedTypeTV,
                groupAssortedType
            )
        }
    }

    /**
     * Releases only the theme helper; the charge and decorate controllers get no release call
     * here.
     */
    fun onDestroy() {
        themeController.release()
    }

}
