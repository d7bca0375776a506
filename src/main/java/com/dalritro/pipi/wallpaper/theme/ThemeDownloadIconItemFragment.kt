/*
 * Shows a theme's apps in a four-column grid, lets the user pick some or all of them, and on save
 * records a tracking event and then downloads the picked apps. Selection lives on each
 * AppInfoBean's select flag inside adapter.data, while allSelected only mirrors the toggle-all
 * image. getSelectedApps reads those flags at save time. The picked apps and the theme are handed
 * to ThemeDownloadHelper only after the read/write permission is granted. theme must be set before
 * initData runs, because the list is filled from theme.apps there.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import unnamed.Callback2
import unnamed.EventTracker3
import unnamed.Strings

class ThemeDownloadIconItemFragment : BaseFragment() {

    /**
     * Set by the caller; while null, the grid stays empty and a granted permission starts no
     * download.
     */
    var theme: ThemeBean? = null
    /**
     * Records the last toggle-all action rather than being derived from the item flags, so
     * deselecting one item by hand leaves it true.
     */
    private var allSelected = false
    val adapter: DownLoadIconListAdapter by lazy {
        DownLoadIconListAdapter()
    }

    /**
     * Returns a new list of the items whose select flag is true, in adapter order, or an empty
     * list when none are picked.
     */
    private fun getSelectedApps(): ArrayList<AppInfoBean> {
        val temlist = arrayListOf<AppInfoBean>()
        adapter.data.forEach {
            if (it.select) {
                temlist.add(it)
            }
        }
        return temlist
    }

    private fun toggleAllSelect() {
        // With an empty list, neither allSelected nor the icon changes.
        if (adapter.data.size <= 0) return

        if (allSelected) {
            allSelected = false
            requireView().findViewById<ImageView>(R.id.tvAllSelectImage)
                .setBackgroundResource(R.mipmap.ic_decorate_choose_no)
        } else {
            allSelected = true
            requireView().findViewById<ImageView>(R.id.tvAllSelectImage)
                .setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
        }
        // Every item takes the new state and overrides individual picks. For example, three items
        // with one picked all become picked on the first toggle.
        adapter.data.forEach {
            it.select = allSelected
        }
        // A full refresh is used because any row may have changed.
        adapter.notifyDataSetChanged()
    }

    private fun startDownload() {
        val selectedApps = getSelectedApps()
        // With nothing selected, a toast is shown instead of asking for permission.
        if (selectedApps.size > 0) {
            PermissionHelper.requestPermission4RW(
                requireActivity(),
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {

                        // The download only starts if theme is set and the fragment still has a
                        // context when the permission callback arrives.
                        theme?.let {
                            context?.let { context ->
                                ThemeDownloadHelper.buildAppItems(context, selectedApps, it)
                                    .let { downloadHelper ->
                                        ThemeDownloadHelper(downloadHelper, object : Callback2<Any?> {
                                            override fun call(param: Any?) {
                                                // The callback parameter is taken as the count of
                                                // successful downloads.
                                                onDownloadFinished(param as Int)
                                            }

                                            fun onDownloadFinished(successCount: Int) {
                                                EventTracker3.track(
                                                    Strings.decode(""),
                                                    EventTracker3.buildEvent(
                                                        Strings.decode(""),
                                                        Strings.decode(""),
                                                        Strings.decode(""),
                                                        Strings.decode(""),
                                                        musicSourceId = (theme?.id ?: "").toString()
                                                    )
                                                )
                                                ToastUtils.showShort(Strings.decode(""))
                                            }
                                        }).startDownload()
                                    }

                            }

                        }
                    }

                    // Denial shows nothing and starts nothing.
                    override fun onDenied() {

                    }
                })
        } else {
            ToastUtils.showShort(Strings.decode(""))
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_download_icon_item
    }

    override fun initView() {
        super.initView()
        // Lays the apps out four per row.
        requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager =
            GridLayoutManager(requireContext(), 4)
        requireView().findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        // The event is tracked before startDownload, so every tap is recorded, including taps with
        // no selection.
        requireView().findViewById<TextView>(R.id.tvSave).setOnClickListener {
            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildEvent(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    musicSourceId = (theme?.id ?: "").toString()
                )
            )
            startDownload()
        }
        // The listener is attached through the Group, so a tap on any of the group's views toggles
        // selection.
        requireView().findViewById<Group>(R.id.gpAllSelect).setGroupClickListener({
            toggleAllSelect()
        })

    }

    override fun initData() {
        super.initData()
        // If theme or its apps is null, the adapter keeps its current data.
        theme?.apps?.let { adapter.setList(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
