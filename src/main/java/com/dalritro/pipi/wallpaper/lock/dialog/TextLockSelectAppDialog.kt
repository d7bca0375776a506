/*
 * Shows a bottom popup that lists installed apps in a grid for the user to tick. On creation it
 * shows a progress layout and loads the apps on a background executor. It marks the apps already
 * chosen for the text lock, then fills the adapter on the main thread. Tapping an item toggles its
 * select flag, and confirm passes every selected item to listener before dismissing.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.expand.executeCached
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import unnamed.LoadEndView
import unnamed.Strings

/**
 * 文字锁 - 选择使用该文字锁的应用列表
 */
class TextLockSelectAppDialog(
    var mContext: Context,
    val pageTag: PageTag,
    val listener: (ArrayList<AppInfoBean>) -> Unit
) : BaseBottomPopupView(mContext) {

    /**
     * apk图标应用列表适配器
     */
    inner class SelectAppAdapter :
        BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.dialog_text_lock_select_app_item), LoadMoreModule {
        /**
         * Rebinds the icon, label and checkbox from the bean on every bind, so the checkbox
         * follows bean.select after notifyItemChanged.
         */
        override fun convert(holder: BaseViewHolder, bean: AppInfoBean) {
            holder.itemView.findViewById<ImageView>(R.id.appIconImage).setImageDrawable(bean.icon)
            holder.itemView.findViewById<TextView>(R.id.appName).text = bean.label
            holder.itemView.findViewById<CheckBox>(R.id.selectedCheckBox).isChecked = bean.select
        }
    }

    /**
     * The one adapter shared by the grid, the load-more setup and the listeners; its data list is
     * what confirm reads.
     */
    private val adapter = SelectAppAdapter()

    override fun getImplLayoutId(): Int = R.layout.dialog_text_lock_select_app

    /**
     * 加载完所有数据时的提示文字
     */
    private fun getNoLoadMoreHint(): String = Strings.decode("")

    /**
     * The adapter is attached and load-more is configured before loadData can call setNewInstance
     * on it.
     */
    override fun onCreate() {
        initRecyclerView()
        setupLoadMore()
        initListeners()
        loadData()
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.appListRecyclerView).apply {
            // Four apps per row.
            layoutManager = GridLayoutManager(mContext.applicationContext, 4)
            adapter = this@TextLockSelectAppDialog.adapter
        }
    }

    private fun setupLoadMore() {
        adapter.loadMoreModule.loadMoreView = LoadEndView(mContext.applicationContext, getNoLoadMoreHint())
        // Load-more triggers when 20 items remain before the end of the list.
        adapter.loadMoreModule.preLoadNumber = 20
    }

    private fun loadData() {
        // The progress layout stays visible until the background load calls back on the main
        // thread.
        findViewById<ConstraintLayout>(R.id.clProgress).visibility = View.VISIBLE
        getAppData {
            findViewById<ConstraintLayout>(R.id.clProgress).visibility = View.GONE
            // toMutableList hands the adapter a new list, which replaces any earlier data.
            adapter.setNewInstance(it.toMutableList())
        }
    }

    /**
     * 标记用户选中的应用列表
     * @param list List<AppInfoBean>
     */
    private fun markSelectedApps(list: List<AppInfoBean>) {
        val textList = mutableListOf<String>()
        // The lock-setting page uses the saved package names; other pages use the names in
        // TextLockManager.appInfoList, or none when it is null.
        if (PageTag.LOCK_SETTING_PARAMETER == pageTag) {
            textList.addAll(TextLockManager.getAppPackageNames())
        } else {
            textList.addAll(TextLockManager.appInfoList?.map { it.packageName }?.toMutableList() ?: mutableListOf())
        }
        // Returns early when no package names were found, leaving every flag as fetched.
        if (textList.size <= 0) return
        // Only ever sets select to true. For example, saved [a, b] and installed [a, c] marks only
        // a.
        list.forEachIndexed { index, apkIconApkInfo ->
            if (textList.contains(apkIconApkInfo.packageName)) apkIconApkInfo.select = true
        }
    }

    private fun initListeners() {
        findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            val list = arrayListOf<AppInfoBean>()
            // Reads the adapter's current data, so toggles from item taps are included in display
            // order.
            adapter.data.forEach {
                if (it.select) list.add(it)
            }
            listener.invoke(list)
            dismiss()
        }
        adapter.setOnItemClickListener { _, _, pos ->
            adapter.data[pos].select = !adapter.data[pos].select
            adapter.notifyItemChanged(pos)
        }
    }

    /**
     * 在后台获取本地应用列表并标记已选中的应用, 结果在主线程回调
     */
    fun getAppData(callBack: (List<AppInfoBean>) -> Unit) {
        // Fetching and marking run off the main thread, and markSelectedApps changes the beans
        // before the adapter sees them.
        executeCached {
            val systemAppList = ShortcutsManager.getInstalledApps(mContext.applicationContext)
            markSelectedApps(systemAppList)
            // Only the callback moves to the main thread, where it touches the views.
            runOnMain { callBack.invoke(systemAppList) }
        }
    }
}
