/*
 * Shows a bottom popup that lists the installed apps so the user can pick one for a given layout
 * slot. Apps are loaded on a background thread, sorted by an initial key taken from the first
 * pinyin letter of each label, and handed to the adapter on the UI thread. Typing in the search
 * box filters the list by app name, and tapping an index letter smooth-scrolls to the first entry
 * with that key. Tapping an app listed in beenSelectedApp only shows a toast; any other app closes
 * the popup and is passed to the listener together with layoutPosition.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.github.stuxuhai.jpinyin.PinyinFormat
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager

import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.dialog_customize_quick_choose_app.view.*

import unnamed.EventTracker3
import unnamed.PinyinUtils
import unnamed.Strings

class CustomizeQuickAppChooseDlalog(
    val activity: Activity,
    val layoutPosition: Int,
    val beenSelectedApp: ArrayList<String>,
    val listener: AppSelectListener) :BaseBottomPopupView(activity){

    /**
     * Holds the sorted full list; it stays empty until the loader posts its result, so the filter
     * has nothing to search before then.
     */
    private val allApps = ArrayList<CustomizeQuickBean>()
    private val adapter: CustomizeQuickAppChooseAdapter = CustomizeQuickAppChooseAdapter()
    /**
     * Reused buffer that is cleared on every filter pass; the adapter is given this same instance,
     * so clearing it also changes what the adapter shows until notifyDataSetChanged runs.
     */
    private val filteredApps: ArrayList<CustomizeQuickBean> = ArrayList()
    private fun initRecyclerView() {
        chooseAppRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        chooseAppRecyclerView.adapter = adapter
    }

    /**
     * Runs on the UI thread and reads the current search text. Empty text restores the full list;
     * otherwise it keeps apps whose name contains the text as a case-sensitive substring, so "Ma"
     * keeps "Maps" but not "maps".
     */
    private fun runFilter() {
        activity.runOnUiThread {
            val text = chooseAppEditText.text
            // Keystrokes made before loading finishes are dropped here; the loader calls runFilter
            // once allApps is filled, so the text typed meanwhile is still applied.
            if(allApps.size <= 0){
                return@runOnUiThread
            }
            if (TextUtils.isEmpty(text)) {
                showAllApps()
            } else {
                filteredApps.clear()
                for (bean in allApps) {
                    // appName is always set from the label in the loader, which is what makes the
                    // non-null assertion hold for loaded beans.
                    val name = bean.appName!!
                    if (name.contains(text)) {
                        filteredApps.add(bean)
                    }
                }
                // Each non-empty search sends one tracking event with the typed text, whether or
                // not anything matched.
                if(filteredApps.size > 0){
                    EventTracker3.trackShadowsOperateEvent(
                        Strings.decrypt(""),
                        EventTracker3.buildParams(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            text.toString()))
                }else{
                    EventTracker3.trackShadowsOperateEvent(
                        Strings.decrypt(""),
                        EventTracker3.buildParams(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            text.toString()))
                }

                adapter.setList(filteredApps)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Reads the installed apps and builds one bean per app off the main thread; allApps is not
     * touched here, only the local list, which is handed over in one step.
     */
    private fun loadAppsAsync() {
        Thread {
            val installedApps = ShortcutsManager.getInstalledApps(activity)
            val apps = ArrayList<CustomizeQuickBean>()
            for (bean in installedApps){
                val app = CustomizeQuickBean()
                app.appIcon = bean.icon
                app.appName = bean.label
                app.appPackName = bean.packageName
                app.themeAppName = bean.label
                // Apps already chosen for another slot are flagged so that the click handler
                // refuses them.
                if(beenSelectedApp.contains(bean.packageName)){
                    app.beenSelected = true
                }
                //拼音
                var index = bean.label.substring(0,1)
                var pingYin = PinyinUtils.toPinyin(index, "", PinyinFormat.WITHOUT_TONE)
                index = pingYin.substring(0,1)
                index = index.uppercase(Locale.getDefault())
                // When isLetterKey matches, every such app gets the same fixed key instead of its
                // letter; otherwise the letter is kept. Sorting and the fast index both compare
                // against this key.
                if(isLetterKey(index)){
                    app.pingYin = Strings.decrypt("")
                }else{
                    app.pingYin = index
                }
                apps.add(app)
            }
            // the search reads allApps on the UI thread: it gets the apps there, whole, and filters them by what was typed meanwhile
            activity.runOnUiThread {
                allApps.addAll(apps)
                sortAndMarkInitials()
                runFilter()
            }
        }.start()
    }

    /**
     * Hands allApps itself to the adapter, not a copy.
     */
    private fun showAllApps() {
        activity.runOnUiThread {
            adapter.setList(allApps)
            adapter.notifyDataSetChanged()
        }
    }

    private fun setListeners() {
        //关闭
        chooseAppClose.setOnClickListener {
            EventTracker3.trackShadowsOperateEvent(
                Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")))
            // Closing tracks the tap and dismisses without calling the listener.
            dismiss()
        }
        //输入
        chooseAppEditText.setOnClickListener {
            EventTracker3.trackShadowsOperateEvent(
                Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")))
        }
        chooseAppEditText.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filters again on every edit, so the list follows the text keystroke by
                // keystroke.
                runFilter()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        //点击选择
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data.get(position) as CustomizeQuickBean
            // A pre-selected app keeps the popup open and only shows a toast.
            if(item.beenSelected == true){
                ToastUtils.showShort(Strings.decrypt(""))
                return@setOnItemClickListener
            }
            EventTracker3.trackShadowsOperateEvent(
                Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    item.appName.toString()))
            // The popup is dismissed before the listener runs, so the callback sees it already
            // closing.
            dismiss()
            listener.onAppSelected(layoutPosition,item)
        }
        //点击字母
        chooseAppFastIndexView.setListener { index ->
            // 根据索引寻找查找的位置targetPosition
            var targetPosition = -1
            // Searches the adapter's current data, which may be the filtered list, from the top
            // for the first key starting with the tapped index; if no entry matches, the list does
            // not scroll.
            for (position in adapter.data.indices) {
                val app: CustomizeQuickBean = adapter.data[position]
                if (app.pingYin.startsWith(index)) {
                    targetPosition = position
                    break
                }
            }
            // 使用LinearSmoothScroller平滑滚动到此位置
            if (targetPosition != -1) {
                val mContext = context
                val linearSmoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(mContext) {
                    override fun getVerticalSnapPreference(): Int {
                        //指定对齐，否则指定的item会出现在recyclerView的底部
                        return LinearSmoothScroller.SNAP_TO_START
                    }
                }
                linearSmoothScroller.targetPosition = targetPosition
                chooseAppRecyclerView.layoutManager!!
                    .startSmoothScroll(linearSmoothScroller)
            }
        }
    }

    /**
     * Sorts by key with string comparison, which is stable, so apps sharing a key keep their load
     * order. It then flags the first app of each key run, e.g. keys A, A, B flag positions 0 and
     * 2.
     */
    private fun sortAndMarkInitials() {
        Collections.sort(allApps, object : Comparator<CustomizeQuickBean> {
            override fun compare(o1: CustomizeQuickBean, o2: CustomizeQuickBean): Int {
                return o1.pingYin.compareTo(o2.pingYin)
            }
        })
        // 遍历并标记每个应用是否为新字母的第一个
        if(allApps.size > 2){
            for (i in 0 until allApps.size - 1) {
                if (i == 0) {
                    allApps[i]?.firstPingYin = true
                }
                if (allApps.get(i).pingYin != allApps.get(i + 1).pingYin) {
                    allApps.get(i+1)?.firstPingYin = true
                }
            }
        }else if(allApps.size == 1){
            allApps[0]?.firstPingYin = true
        }
    }

    /**
     * Compiles the pattern on every call and requires the whole text to match, not just a prefix.
     */
    private fun isLetterKey(text: String): Boolean{
        val regex = Pattern.compile(Strings.decrypt(""))
        return regex.matcher(text).matches()
    }

    override fun onCreate() {
        super.onCreate()
        EventTracker3.trackShadowsOperateEvent(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                se_obj = Strings.decrypt("")))
        // Loading starts before the listeners and the adapter are set, but its result is posted to
        // the UI thread after onCreate returns, so the recycler view is ready by then.
        loadAppsAsync()
        setListeners()
        initRecyclerView()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customize_quick_choose_app
    }


    /**
     * Receives the slot position passed in to the popup, unchanged, together with the chosen bean.
     */
    public interface AppSelectListener{
        fun onAppSelected(position: Int, bean: CustomizeQuickBean)
    }
}
