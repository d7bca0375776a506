/*
 * Shows the apps of selectedTheme in a four-column grid and lets the user pick which ones get a
 * themed icon shortcut. loadData checks each app against the installed packages, puts installable
 * apps first, gives the list to IconListAdapter and then runs toggleSelectAll once, which switches
 * select-all on. The selection lives in the select flags of the adapter's AppInfoBean items. On
 * install, copies of the selected items get icons loaded from their url, and those with an icon go
 * to ShortcutsManager.setPendingApps.
 */
package com.dalritro.pipi.wallpaper.assorted.theme

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.expand.executeCached
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.RequestShortcutPermissionDialog
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import kotlinx.android.synthetic.main.fragment_theme_set_icon_item.*
import unnamed.Callback2
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.ImageTarget
import unnamed.Strings
import com.bumptech.glide.request.target.CustomTarget

class AssortedThemeSetIconItemFragment : BaseFragment() {
    val adapter by lazy { IconListAdapter() }
    var selectedTheme: ThemeBean? = null
    /**
     * Select-all state shown by tvAllSelectImage; it starts false, so the first toggleSelectAll
     * after loading turns it on.
     */
    private var allSelected = false
    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_set_icon_item
    }

    override fun initViews() {
        super.initViews()
        rcvList.layoutManager = GridLayoutManager(requireContext(), 4)
        rcvList.adapter = adapter
        // Renders the guide text underlined; a click on it opens the shortcut permission dialog.
        SpanUtils.with(tvGuide)
            .append(Strings.decrypt(""))
            .setUnderline()
            .create()
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
    }

    override fun bindListeners() {
        super.bindListeners()
        tvInstallIcon.setOnClickListener { onInstallClick(it) }
        gpAllSelect.setGroupClickListener { onSelectAllClick(it) }
        tvGuide.setOnClickListener { onGuideClick(it) }
    }

    private fun onGuideClick(view: View) {
        trackClick(view)
        DialogHelper.Builder(requireContext())
            .setContent(RequestShortcutPermissionDialog(requireContext()))
            .show()
    }

    private fun onSelectAllClick(it: View) {
        trackClick(it)
        toggleSelectAll()
    }

    private fun toggleSelectAll() {
        // With no items the state is left unchanged, so an empty list never shows select-all as
        // on.
        if (adapter.data.size <= 0) {
            return
        }
        if (allSelected) {
            allSelected = false
            tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_no)

        } else {
            allSelected = true
            tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
        }
        // Only apps that can be set follow the select-all state
        adapter.data.forEach {
            if (it.enable2Set) {
                it.select = allSelected
            }else{
                it.select = false
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun onInstallClick(it: View) {
        trackClick(it)
        loadSelectedIcons()
    }

    /**
     * Each selected item is copied by a Gson round trip, so icons set later in loadIcons land on
     * the copies and not on the adapter's items.
     */
    private fun getSelectedApps(): List<AppInfoBean> {
        val selectList = arrayListOf<AppInfoBean>()
        val sourceList = adapter.data
        sourceList.forEach {
            if (it.select) {
                val jsonstr = GsonUtils.toJson(it)
                val cloneApp = GsonUtils.fromJson(jsonstr, AppInfoBean::class.java)
                selectList.add(cloneApp)
            }
        }
        return selectList
    }

    private fun loadSelectedIcons() {
        val selectedApps = getSelectedApps()
        // With nothing selected a toast is shown instead of loading icons.
        if (selectedApps.size > 0) {
            loadIcons(selectedApps, object : Callback2<Int> {
                override fun call(code: Int) {
                    // The result code is ignored; only apps whose icon was set by loadIcons are
                    // passed on, so failed loads are dropped.
                    ShortcutsManager.setPendingApps(selectedApps.filter { it.icon != null })
                }
            })
        } else {
            ToastUtils.showShort(Strings.decrypt(""))
        }
    }



    override fun loadData() {
        super.loadData()
        // selectedTheme must be set before this runs; when it or its apps is null the grid gets an
        // empty list.
        executeCached {
            val apps = selectedTheme?.apps
            val changeListState = filterApps(apps)
            runOnMain {
                adapter.setList(changeListState)
                // Called after setList so the size check sees the items; from the false start it
                // selects every installable app.
                toggleSelectAll()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }




    /**
     * Marks each app enable2Set when its package is among the installed apps and returns the
     * installable apps first, each group in its original order: A (not installed), B, C
     * (installed) gives B, C, A. A null list gives an empty one.
     */
    private fun filterApps(fullList: List<AppInfoBean>?): List<AppInfoBean> {
        val enableList = arrayListOf<AppInfoBean>()
        val disableList = arrayListOf<AppInfoBean>()
        val installApps = arrayListOf<String>()
        ShortcutsManager.getInstalledApps(requireContext()).forEach {
            installApps.add(it.packageName)
        }
        fullList?.let {
            it.forEach {
                if (installApps.contains(it.packageName)) {
                    it.enable2Set = true
                    enableList.add(it)
                } else {
                    it.enable2Set = false
                    disableList.add(it)
                }
            }
        }
        val sortedList = arrayListOf<AppInfoBean>()
        sortedList.addAll(enableList)
        sortedList.addAll(disableList)
        return sortedList
    }

    // Calls back with 200 once every icon has been loaded or has failed (a failed one keeps no icon)
    private fun loadIcons(items: List<AppInfoBean>, r: Callback2<Int>) {
        // count is shared by all callbacks. With three items where two load and one fails,
        // whichever callback finishes third takes count to 3 and triggers the call. An empty list
        // never calls back.
        var count = 0
        val size = items.size
        items.forEach { item ->
            ImageLoader.with(requireContext())
                .asDrawable()
                .load(item.url)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        drawable: Drawable,
                        transition: ImageTarget<in Drawable>?
                    ) {
                        count++
                        item.icon = drawable
                        if (count >= size) {
                            r.call(200)
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        count++
                        if (count >= size) {
                            r.call(200)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                })
        }
    }

}

/**
 * Reports a click event that carries the selected theme's id, or an empty string when no theme is
 * set.
 */
private fun AssortedThemeSetIconItemFragment.trackClick(view: View) {
    EventTracker3.report(
        Strings.decrypt(""),
        EventTracker3.createEvent(
            action = Strings.decrypt(""),
            orientation = Strings.decrypt(""),
            bizCategory = Strings.decrypt(""),
            lishtName = Strings.decrypt(""),
            paramsValue = (this.selectedTheme?.id ?: "").toString()
        )
    )
}
