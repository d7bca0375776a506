/*
 * Shows a theme's wallpaper and widget cover images in a vertical list and downloads the theme's
 * items when the save button is tapped. The host sets themeBean before the view loads.
 * loadAdapterData builds the preview list from it, and the save click records a tracking event and
 * then calls startDownload. startDownload checks there is something to fetch and requests
 * permission through PermissionHelper.requestPermission4RW. It then hands the built task list to
 * ThemeDownloadHelper, whose callback records a second event and shows a toast.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import kotlinx.android.synthetic.main.fragment_theme_download_widget_item.*
import unnamed.Callback2
import unnamed.EventTracker3
import unnamed.Strings
import unnamed.UrlHolder

class ThemeDownloadWidgetItemFragment : BaseFragment() {

    /**
     * Every method reads this with safe calls, so a null bean gives an empty preview list and the
     * nothing-to-download toast.
     */
    var themeBean: ThemeBean? = null

    private val adapter = ThemeDownloadWidgetAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_download_widget_item
    }

    override fun onStart() {
        super.onStart()
    }

    override fun initRecyclerView() {
        widgetDownloadRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        widgetDownloadRecyclerView.adapter = adapter
    }

    override fun initListeners() {
        tvSave.setOnClickListener {
            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildParams(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    contentId = themeBean?.id?.toString().orEmpty()
                )
            )

            startDownload()
        }
    }

    override fun loadAdapterData() {
        // Wallpaper URLs come first, then widget covers. Widgets with a null coverUrl are skipped,
        // so 2 wallpapers and 3 widgets, one without a cover, show 4 items.
        val coverUrls = mutableListOf<UrlHolder>()
        themeBean?.wps?.forEach { w ->
            coverUrls.add(UrlHolder(w.wpUrl))
        }
        themeBean?.widgets?.forEach { w ->
            w.coverUrl?.let { coverUrls.add(UrlHolder(it)) }
        }
        adapter.setList(coverUrls)
    }

    private fun startDownload() {
        // Null lists count as 0, so a theme with neither list shows the toast instead of asking
        // for permission.
        val wps = themeBean?.wps?.size ?: 0
        val widgets = themeBean?.widgets?.size ?: 0
        // Nothing to download: neither wallpapers nor widgets
        if (wps + widgets <= 0) {
            ToastUtils.showShort(Strings.decode(""))
            return
        }
        requireActivity().let { activity ->
            PermissionHelper.requestPermission4RW(activity, object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    // These are read again inside the callback, so a cleared bean or a detached
                    // fragment with a null context stops the download without feedback.
                    val bean = themeBean ?: return
                    val ctx = context ?: return
                    val tasks = ThemeDownloadHelper.buildThemeItems(ctx, bean)
                    // successCount is not checked, so the event and toast follow even when zero
                    // items succeed.
                    ThemeDownloadHelper(tasks, object : Callback2<Int> { override fun call(successCount: Int) {
                        EventTracker3.track(
                            Strings.decode(""),
                            EventTracker3.buildParams(
                                Strings.decode(""),
                                Strings.decode(""),
                                Strings.decode(""),
                                Strings.decode(""),
                                contentId = themeBean?.id?.toString().orEmpty()
                            )
                        )
                        ToastUtils.showShort(Strings.decode(""))
                    } }).startDownload()
                }

                override fun onDenied() {

                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
