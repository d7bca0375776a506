/*
 * A centered popup shown after a wallpaper download, with optional hint text, two dismiss controls
 * and a flow ad. onCreate reads hintInfo, so withHintInfo must run before the popup is created.
 * Each dismiss control reports an event before closing. onShow reports an exposure event carrying
 * the category shared in DetailPresenter, the wallpaper id, the user's sex and a source chosen by
 * belongType.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdContainer
import unnamed.AdPreloader
import unnamed.AdController2
import unnamed.AppUserManager
import unnamed.EventTracker3
import unnamed.Strings

class DownloadSuccessHintDialog(
    var myContext: Activity,
    var belongType: Int = 0,
    var wallPaperBean: WallPaperBean? = null
) : BaseCenterPopupView(myContext) {

    /**
     * The empty default hides the hint view in onCreate.
     */
    var hintInfo: String = ""

    override fun onCreate() {
        super.onCreate()
        // Initializes the preloader before the ad below is built and loaded.
        AdPreloader.getInstance().init()
        // Any exception here is swallowed, so a failure partway leaves the later listeners or the
        // ad unset without notice.
        try {
            // TextUtils.isEmpty is true for both null and "", and either case hides the view.
            if (TextUtils.isEmpty(hintInfo)) {
                findViewById<TextView>(R.id.tvDownloadHintInfo)
                    .visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvDownloadHintInfo)
                    .visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDownloadHintInfo)
                    .text = hintInfo
            }

            findViewById<TextView>(R.id.tvDownloadSure)
                .setOnClickListener {
                    val eventName = Strings.decode("")
                    EventTracker3.report(
                        eventName,
                        EventTracker3.buildEvent(
                            Strings.decode(""),
                            Strings.decode(""),
                            Strings.decode(""),
                            Strings.decode("")
                        )
                    )
                    dismiss()
                }

            findViewById<ImageView>(R.id.imgDownloadClose)
                .setOnClickListener {
                    val eventName = Strings.decode("")
                    EventTracker3.report(
                        eventName,
                        EventTracker3.buildEvent(
                            Strings.decode(""),
                            Strings.decode(""),
                            Strings.decode(""),
                            Strings.decode("")
                        )
                    )
                    dismiss()
                }
            // belongType 0 selects one ad placement and every other value selects the other, while
            // onShow maps only 0 and 1 to a source.
            AdController2.Builder(
                when (belongType) {
                    0 -> Strings.decode("")
                    else -> Strings.decode("")
                },
                Strings.decode(""),
                AdType.FLOW)
                .withAutoShow()
                .withContainer(AdContainer().apply { bindView(findViewById<FrameLayout>(R.id.flDownloadAd)) })
                .build()
                .loadAd(myContext)

        } catch (e: Exception) {

        }
    }

    override fun onShow() {
        super.onShow()
        val eventName = Strings.decode("")
        val eventPage = Strings.decode("")
        val eventModule = Strings.decode("")
        val eventAction = Strings.decode("")
        // The category comes from a field shared on DetailPresenter; when it is null, an empty
        // name is sent.
        val categoryName = DetailPresenter.category?.name ?: ""
        // A missing bean or id is sent as an empty string.
        val downloadWallpaperId = wallPaperBean?.id?.toString() ?: ""
        val downloadSex = AppUserManager.getSex()
        // Any belongType other than 0 or 1, such as 2, reports an empty source.
        val channel = when (belongType) {
            0 -> Strings.decode("")
            1 -> Strings.decode("")
            else -> ""
        }
        EventTracker3.report(
            eventName,
            EventTracker3.buildEvent(
                eventPage,
                eventModule,
                actionType = eventAction,
                categoryName = categoryName,
                contentId = downloadWallpaperId,
                sex = downloadSex,
                source = channel
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_download_success_hint
    }

    /**
     * Returns this for chaining; the value is used only if set before onCreate runs.
     */
    fun withHintInfo(hintInfo: String): DownloadSuccessHintDialog {
        this.hintInfo = hintInfo
        return this
    }
}
