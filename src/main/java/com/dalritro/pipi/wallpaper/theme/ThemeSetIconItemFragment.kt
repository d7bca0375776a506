/*
 * Shows a theme's apps in a four-column grid, lets the user pick which to install as shortcuts,
 * and hands the picked apps to ShortcutsManager. postData sorts the theme's apps inside
 * executeCached, then within runOnMain puts them in the adapter and calls toggleSelectAll, which
 * selects every installable app. The adapter's rows and the allSelected flag are the state shared
 * by selection, select-all and install. Install takes copies of the selected rows, loads each
 * icon, and passes on those whose icon loaded once every load has finished.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.expand.executeCached
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import kotlinx.android.synthetic.main.fragment_theme_set_icon_item.*
import unnamed.Callback2
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.ImageTarget
import unnamed.LoadTarget
import unnamed.StringDecoder

class ThemeSetIconItemFragment : BaseFragment() {
    /**
     * Supplies the app list for postData and the id sent as TempId with each click event; while it
     * is null the list is empty and TempId is an empty string.
     */
    var themeBean: ThemeBean? = null
    /**
     * Mirrors the select-all image; it starts false, so the toggleSelectAll call in postData turns
     * it on.
     */
    private var allSelected = false
   /**
    * Created on first use and shared by the grid, the selection helpers and install.
    */
   private val adapter: IconListAdapter by lazy {
       IconListAdapter()
   }
    fun getIconListAdapter() = adapter

    // Icons of the selected apps are loaded first; the shortcuts of those that loaded are handed over once all are done.
    private fun installShortcuts() {
        val selectedApps = getSelectedApps()
        if (selectedApps.size>0) {
            loadIcons(selectedApps,object : Callback2<Int> {
                override fun call(code: Int) {
                    // A failed load leaves that copy's icon null, so the filter drops it; the code
                    // passed to the callback is not read here.
                    ShortcutsManager.setPendingApps(selectedApps.filter { it.icon != null })
                }
            })
        } else {
            // With nothing selected a short toast is shown and no icons are loaded.
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    // Apps installed on the device come first and can be set; the others are disabled.
    private fun sortInstalledFirst(appList: List<AppInfoBean>?): List<AppInfoBean> {
        // Installed package names are gathered once, and each theme app is checked against them.
        val installedList = mutableListOf<AppInfoBean>()
        val uninstallList = mutableListOf<AppInfoBean>()
        val installApps = mutableListOf<String>().apply {
            ShortcutsManager.getInstalledApps(requireContext()).forEach {
                this.add(it.packageName)
            }
        }
        // A null list gives an empty result. For example, [A installed, B missing, C installed]
        // becomes [A, C, B], with B's enable2Set set to false.
        appList?.forEach {
            if (installApps.contains(it.packageName)) {
                it.enable2Set = true
                installedList.add(it)
            } else {
                it.enable2Set = false
                uninstallList.add(it)
            }
        }
        val result = mutableListOf<AppInfoBean>()
        result.addAll(installedList)
        result.addAll(uninstallList)
        return result
    }

    /**
     * Counts finished loads, failures included, and calls back once the count reaches the list
     * size. With 3 apps where 2 load and 1 fails, the third finish calls back. An empty list never
     * calls back, which installShortcuts avoids by checking the size first.
     */
    private fun loadIcons(list:List<AppInfoBean>, callback:Callback2<Int>) {
        var loadSuccessCount = 0
        val loadTargetCount = list.size
        list.forEach {
            ImageLoader.with(requireContext())
                .asDrawable()
                .load(it.url)
                .into(object : LoadTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: ImageTarget<in Drawable>?
                    ) {
                        loadSuccessCount++
                        it.icon = resource
                        if (loadSuccessCount>=loadTargetCount) {
                            callback.call(200)
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        loadSuccessCount++
                        if (loadSuccessCount>=loadTargetCount) {
                            callback.call(200)
                        }
                    }

                    // A cleared load does not count as finished.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        }
    }

    /**
     * Each selected row goes through a Gson round trip, so icons set later are written to these
     * copies rather than to the rows shown in the grid.
     */
    private fun getSelectedApps(): List<AppInfoBean> {
        val selectedApps = mutableListOf<AppInfoBean>()
        getIconListAdapter().data.forEach {
            if (it.select) {
                val deepCopyApp = GsonUtils.fromJson<AppInfoBean>(GsonUtils.toJson(it),AppInfoBean::class.java)
                selectedApps.add(deepCopyApp)
            }
        }
        return selectedApps
    }

    private fun toggleSelectAll() {
        try {
            // An empty list returns before the flag or image changes.
            if (getIconListAdapter().data.size<=0) return
            if (allSelected) {
                allSelected = false
                tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_no)
            } else {
                allSelected = true
                tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
            }
            // Only rows with enable2Set take the new state; the others are always forced off, so a
            // select-all never picks an app that is not installed.
            getIconListAdapter().data.forEach {
                if (it.enable2Set) {
                    it.select = allSelected
                } else {
                    it.select = false
                }
            }
            getIconListAdapter().notifyDataSetChanged()
        } catch (ex:Exception) {
            ex.printStackTrace()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_set_icon_item
    }

    override fun initViews() {
        super.initViews()
        // Four icons per row.
        rcvList.layoutManager = GridLayoutManager(requireContext(),4)
        rcvList.adapter = getIconListAdapter()
        // The guide text is underlined to mark it as a link to the dialog below.
        SpanUtils.with(tvGuide)
            .append(StringDecoder.decode("")).setUnderline()
        .create()

    }

    override fun initData() {
        super.initData()
    }

    override fun initListeners() {
        super.initListeners()
        tvInstallIcon.setOnClickListener {
            // Each click sends a tracking event carrying the theme id, or an empty string without
            // a theme, before it acts.
            EventTracker3.track(StringDecoder.decode(""),
                EventTracker3.buildEvent(
                    BtnType = StringDecoder.decode(""),
                    BtnTxt = StringDecoder.decode(""),
                    BtnPos = StringDecoder.decode(""),
                    BtnName = StringDecoder.decode(""),
                    TempId = themeBean?.id?.toString()?:""
                ))
            this@ThemeSetIconItemFragment.installShortcuts()
        }
        gpAllSelect.setGroupClickListener {
            EventTracker3.track(StringDecoder.decode(""),
                EventTracker3.buildEvent(
                    BtnType = StringDecoder.decode(""),
                    BtnTxt = StringDecoder.decode(""),
                    BtnPos = StringDecoder.decode(""),
                    BtnName = StringDecoder.decode(""),
                    TempId = themeBean?.id?.toString()?:""
                ))
            this@ThemeSetIconItemFragment.toggleSelectAll()
        }
        tvGuide.setOnClickListener {
            EventTracker3.track(StringDecoder.decode(""),
                EventTracker3.buildEvent(
                    BtnType = StringDecoder.decode(""),
                    BtnTxt = StringDecoder.decode(""),
                    BtnPos = StringDecoder.decode(""),
                    BtnName = StringDecoder.decode(""),
                    TempId = themeBean?.id?.toString()?:""
                ))
            // Opens RequestShortcutPermissionDialog as the custom view of a DialogHelper dialog.
            DialogHelper.Builder(requireContext()).setCustomView(RequestShortcutPermissionDialog(requireContext())).show()
        }
    }

    override fun postData() {
        super.postData()
        // The sort queries installed apps inside executeCached, and the adapter is touched only
        // within runOnMain.
        executeCached {
            val changeListState = sortInstalledFirst(themeBean?.apps)
            runOnMain {
                try {
                    getIconListAdapter().data = changeListState.toMutableList()
                    // Because the flag starts false, this first call selects every installable
                    // app; a second run of postData would flip it and clear the selection.
                    toggleSelectAll()
                } catch (e:Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
