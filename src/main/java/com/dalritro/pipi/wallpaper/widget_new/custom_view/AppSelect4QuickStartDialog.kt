/*
 * A bottom popup that lets the user pick one app from the installed apps merged with the entries
 * of curAppList, keyed by package name. In onCreate a background thread builds and sorts the
 * merged list by pinyin initial and flags where each letter group starts. It then posts the list
 * to the adapter on the UI thread. Typing in the search box swaps the adapter's data for a
 * name-filtered copy, and the fast index scrolls to a letter group. Tapping an item reports it to
 * listener and dismisses the popup; curAppList is read by the loading thread, so it should be set
 * before the popup is created.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.stuxuhai.jpinyin.PinyinFormat
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickAppChooseAdapter
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view.FastIndexView
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern
import unnamed.PinyinUtils
import unnamed.Strings

class AppSelect4QuickStartDialog(activity: Activity) : BaseBottomPopupView(activity) {
    
    /**
     * One adapter whose data is switched between appList and filteredList.
     */
    private val adapter = CustomizeQuickAppChooseAdapter()

    /**
     * Reused buffer, cleared and refilled on each non-empty search.
     */
    private val filteredList = ArrayList<CustomizeQuickBean>()

    /**
     * Full merged and sorted list, appended to by the background load.
     */
    private val appList = ArrayList<CustomizeQuickBean>()

    var listener: ItemSelectListener? = null
    /**
     * Entries here overwrite installed apps with the same package, because they are put into the
     * map after them.
     */
    var curAppList: ArrayList<QuickStartAppBean>? = null

    var activity: Activity = activity

    /**
     * Installed apps go in first and curAppList second, so on a package collision the curAppList
     * entry is the one kept.
     */
    private fun getAppList(): ArrayList<CustomizeQuickBean> {
        val map = getSystemAppMap()
        addCurAppsToMap(map)
        return ArrayList(map.values)
    }

    /**
     * Entries with a null or empty package are dropped, and a repeated package keeps the last
     * entry seen.
     */
    private fun getSystemAppMap(): HashMap<String, CustomizeQuickBean> {
        val installedApps = ShortcutsManager.getInstalledApps(activity)
        val appSet = HashMap<String, CustomizeQuickBean>()

        for (appInfo in installedApps) {
            val customizeQuickBean = CustomizeQuickBean().apply {
                this.appIcon = appInfo.icon
                this.appName = appInfo.label
                this.appPackName = appInfo.packageName
                this.themeAppName = appInfo.label
                this.pingYin = getPinyinInitial(appInfo.label)
            }
            
            if (!customizeQuickBean.appPackName.isNullOrEmpty()) {
                appSet[customizeQuickBean.appPackName!!] = customizeQuickBean
            }
        }
        
        return appSet
    }

    /**
     * The icon comes from the entry's resId as a drawable resource, and themeAppName is left
     * unset, unlike installed-app entries.
     */
    private fun addCurAppsToMap(map: HashMap<String, CustomizeQuickBean>) {
        curAppList?.forEach { app ->
            val customizeQuickBean = CustomizeQuickBean().apply {
                this.appIcon = ContextCompat.getDrawable(context, app.resId)
                this.appName = app.appName
                this.appPackName = app.appPackName
                this.pingYin = getPinyinInitial(app.appName)
            }
            
            if (!customizeQuickBean.appPackName.isNullOrEmpty()) {
                map[customizeQuickBean.appPackName!!] = customizeQuickBean
            }
        }
    }

    /**
     * 获取汉字字符串的第一个字的拼音首字母
     *
     * @param chinese 汉字字符串
     * @return 汉字字符串拼音首字母
     */
    private fun getPinyinInitial(chinese: String): String {
        // Expects a non-empty string, since substring(0, 1) throws on empty input.
        val firstChar = chinese.substring(0, 1)
        val pinyin = PinyinUtils.toPinyin(firstChar, "", PinyinFormat.WITHOUT_TONE)
        val firstLetter = pinyin.substring(0, 1).uppercase(Locale.getDefault())
        // A first letter matched by the pattern from matchesLetter is replaced by the value from
        // Strings.decrypt; any other letter is returned uppercased.
        return if (matchesLetter(firstLetter)) Strings.decrypt("") else firstLetter
    }

    private fun matchesLetter(firstLetter: String): Boolean {
        // The pattern is compiled again on every call, once per app during loading.
        val pattern = Pattern.compile(Strings.decrypt(""))
        return pattern.matcher(firstLetter).matches()
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.chooseAppRecyclerView).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = this@AppSelect4QuickStartDialog.adapter
        }
    }

    /**
     * 按拼音排序，并标记每组拼音的第一项
     */
    private fun markFirstPingYin() {
        // compareValues orders a null pingYin before any non-null value.
        Collections.sort(appList, object : Comparator<CustomizeQuickBean> {
            override fun compare(o1: CustomizeQuickBean, o2: CustomizeQuickBean): Int {
                return compareValues(o1.pingYin, o2.pingYin)
            }
        })
        
        when {
            // The loop compares each entry with the next, and flags the next one whenever the two
            // differ. For pingYin A, A, B, C it flags index 0 first, then 2 and 3. Flags are only
            // ever set to true.
            appList.size > 2 -> {
                var lastLetter = 0
                for (i in 0 until appList.size - 1) {
                    if (i == 0) {
                        appList[0].firstPingYin = true
                    }
                    val currentPinyin = appList[i].pingYin
                    val nextPinyin = appList[i + 1].pingYin
                    if (currentPinyin != nextPinyin) {
                        lastLetter = i + 1
                        appList[lastLetter].firstPingYin = true
                    }
                }
            }
            appList.size == 1 -> {
                appList[0].firstPingYin = true
            }
        }
    }

    private fun setupListeners() {
        findViewById<ImageView>(R.id.chooseAppClose).setOnClickListener { onCloseClick(it) }
        findViewById<EditText>(R.id.chooseAppEditText).apply {
            setOnClickListener { onEditTextClick(it) }
            addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every keystroke re-runs the filter on the UI thread.
                    postFilter()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
            })
        }
        
        adapter.setOnItemClickListener { baseQuickAdapter, view, i -> onItemClick(baseQuickAdapter, view, i) }
        // The fast index reports a letter, which scrolls the list to that letter's group.
        findViewById<FastIndexView>(R.id.chooseAppFastIndexView).setListener { s -> scrollToLetter(s) }
    }

    private fun loadAppsAsync() {
        // Loading runs off the UI thread because it queries installed apps and converts each label
        // to pinyin.
        Thread {
            loadAppList()
        }.start()
    }

    private fun postRefresh() {
        activity.runOnUiThread {
            refreshAdapter()
        }
    }

    private fun postFilter() {
        activity.runOnUiThread {
            filterApps()
        }
    }

    private fun loadAppList() {
        // addAll appends, so a second load would duplicate every entry.
        appList.addAll(getAppList())
        markFirstPingYin()
        postRefresh()
    }

    private fun refreshAdapter() {
        // The adapter is given appList itself, so the full list is shown again.
        adapter.setNewData(appList)
        adapter.notifyDataSetChanged()
    }

    private fun filterApps() {
        val searchText = findViewById<EditText>(R.id.chooseAppEditText).text
        // Searching does nothing until the background load has filled appList.
        if (appList.size <= 0) return

        if (TextUtils.isEmpty(searchText)) {
            // Clearing the search restores the full sorted list.
            postRefresh()
        } else {
            filteredList.clear()
            for (app in appList) {
                // The match is case-sensitive: "Ma" matches "Maps" but not "maps".
                if (app.appName != null && app.appName!!.contains(searchText, false)) {
                    filteredList.add(app)
                }
            }
            adapter.setNewData(filteredList)
            adapter.notifyDataSetChanged()
        }
    }

    private fun scrollToLetter(s: String) {
        // Searches the adapter's current data, so a filtered list only scrolls within its own
        // results; if no pingYin starts with s, nothing scrolls.
        for ((i, data) in adapter.data.withIndex()) {
            if (data.pingYin?.startsWith(s) == true) {
                val smoothScroller = object : LinearSmoothScroller(context) {
                    // SNAP_TO_START brings the target item to the top of the list rather than just
                    // into view.
                    override fun getVerticalSnapPreference(): Int {
                        return SNAP_TO_START
                    }
                }
                smoothScroller.targetPosition = i
                findViewById<RecyclerView>(R.id.chooseAppRecyclerView)
                    .layoutManager?.startSmoothScroll(smoothScroller)
                return
            }
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // i indexes the adapter's current data, so during a search the reported position is within
        // filteredList.
        val customizeQuickBean = adapter.data[i] as CustomizeQuickBean
        listener?.onItemSelected(i, customizeQuickBean)
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onEditTextClick(v: View) {}

    override fun onCreate() {
        super.onCreate()
        // Loading starts before the views are set up. Its refresh is posted through runOnUiThread,
        // so it reaches the adapter on the UI thread.
        loadAppsAsync()
        setupListeners()
        setupRecyclerView()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customize_quick_choose_app
    }

    /**
     * Receives the chosen position and bean just before the popup dismisses itself.
     */
    interface ItemSelectListener {
        fun onItemSelected(position: Int, item: CustomizeQuickBean)
    }
}
