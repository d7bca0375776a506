/*
 * Shows a grid of app icons for a quick-start widget's configuration page and applies edits from
 * the editor to a QuickStartGridConfig. The config comes from dataSource, or from defaults for the
 * widget code; allApps puts the saved apps first and the missing default apps after them, and the
 * adapter shows only the first N, where N depends on widget size and column count. A tap on an
 * item sets the selected position, which addQuickStartApp, setTitle and getEditConfigs then use.
 * getConfigKey serializes the config together with the list that is shown, and saveWidgetIcons
 * writes the icons and sends a tracking event.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.graphics.Color
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.adapter.QuickStartGridListAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartGridConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper

import unnamed.AbstractWidgetConfigPage
import unnamed.BackgroundColorLoader
import unnamed.EventTracker3
import unnamed.ExecEntity
import unnamed.Strings
import unnamed.ViewAlphaHelper
import unnamed.WidgetDataState
import unnamed.WidgetUtils

/**
 * 快捷开始网格提供者 - 显示APP图标网格，支持切换
 */
class QuickStartGridProvider(context: ExecEntity) :
    AbstractWidgetConfigPage(context) {

    /**
     * Every edit callback changes this object in place, and getConfigKey serializes it; when
     * parseConfig returns null, the defaults for the current code are used.
     */
    private var config = dataSource.parseConfig(QuickStartGridConfig::class.java)
        ?: QuickStartGridConfig.createForCode(dataSource.code)

    /**
     * Assigned in setupGridView; before initView runs, the calls that go through adapter?. do
     * nothing.
     */
    private var adapter: QuickStartGridListAdapter? = null
    /**
     * Set by setWidgetItem and told which app was tapped on each item click.
     */
    var listener: WidgetDataState? = null

    // 所有可用APP列表（配置中的 + 默认补齐的）
    private var allApps: ArrayList<QuickStartAppBean> = buildAppList()

    /**
     * Any code that is not 42 or 44, the 22 code included, falls back to the 2x2 layout.
     */
    override fun getLayoutId(code: String): Int =
        when (code) {
            WidgetType.Quick_Start_Grid_42.code -> R.layout.view_widget_quick_start_grid_42_layer1
            WidgetType.Quick_Start_Grid_44.code -> R.layout.view_widget_quick_start_grid_44_layer1
            else -> R.layout.view_widget_quick_start_grid_22_layer1
        }

    /**
     * The grid is built first; showColorChooser and setRowCount then apply the stored color and
     * alpha to imgBg and write the same values back into config.
     */
    override fun initView(context: Context) {
        setupGridView(context)

        showColorChooser(config.backgroundColor)
        setRowCount(config.alpha)
    }

    /**
     * 根据当前尺寸计算最大显示数量
     */
    private fun calcMaxItemCount(): Int {
        val cols = config.iconColumnNum.curNum
        // The 2x2 size shows columns squared (2→4, 3→9, 4→16); for example, Grid_42 with 6 columns
        // shows 18 apps, and Grid_44 shows 25 only with 5 columns; any other pair falls back to 4.
        return when (dataSource.code) {
            WidgetType.Quick_Start_Grid_22.code -> when (cols) { 2 -> 4; 3 -> 9; 4 -> 16; else -> 4 }
            WidgetType.Quick_Start_Grid_42.code -> when (cols) { 4 -> 4; 5 -> 10; 6 -> 18; else -> 4 }
            WidgetType.Quick_Start_Grid_44.code -> when (cols) { 5 -> 25; else -> 4 }
            else -> 4
        }
    }

    private fun getSelectedApp(): QuickStartAppBean? {
        val data = adapter?.data
        // A null adapter or no selection both give -1, so the method returns null.
        val position = adapter?.getSelectedPosition() ?: -1
        if (position < 0) {
            return null
        }
        return data?.get(position)
    }

    /**
     * 构建完整的APP列表：配置中的APP + 默认补齐
     */
    private fun buildAppList(): ArrayList<QuickStartAppBean> {
        // 1. 从数据库读取已保存的列表（保持顺序）
        val dbQuickStartGridConfigs = dataSource.parseConfig(QuickStartGridConfig::class.java)
        // Null when nothing is stored, and then the result holds only the default apps.
        val savedConfigs = dbQuickStartGridConfigs?.appList

        val resultList = ArrayList<QuickStartAppBean>()
        // This set only keeps defaults from repeating saved packages; if a package is saved twice,
        // both copies stay.
        val addedPackages = HashSet<String>()

        // 2. 先添加已保存的APP（保持数据库中的顺序）
        savedConfigs?.forEach { dbConfig ->
            resultList.add(dbConfig.toBean())
            addedPackages.add(dbConfig.appPackName)
        }

        // 3. 再补齐默认应用（追加到末尾，不重复）
        val defaultApps = QuickStartGridConfig.createForCode(dataSource.code).appList
        // Example: saved [A, B] and defaults [B, C, D] give [A, B, C, D].
        defaultApps.forEach { def ->
            if (!addedPackages.contains(def.appPackName)) {
                resultList.add(def.toBean())
            }
        }

        return resultList
    }

    /**
     * 获取可见数量的APP列表
     */
    private fun getVisibleApps(): ArrayList<QuickStartAppBean> {
        // Takes the first maxCount entries by position, so the saved order decides which apps are
        // visible.
        val maxCount = calcMaxItemCount()
        // 从 allApps 列表中取保持位置的前 N 个
        return ArrayList(allApps.subList(0, maxCount))
    }

    /**
     * 设置网格视图
     */
    private fun setupGridView(context: Context) {
        val rcvList = rootView.findViewById<RecyclerView>(R.id.rcvList)
        // The span count equals the column count, so each row holds curNum icons.
        rcvList.layoutManager = GridLayoutManager(context, config.iconColumnNum.curNum)

        adapter = QuickStartGridListAdapter(context, dataSource).apply {
            // Items can only be selected in the widget-detail scene.
            if (widgetScene == WidgetProviderScene.WIDGET_DETAIL) {
                setSelectionEnabled(true)
            }
            setWidgetSize(config.iconColumnNum.curNum)
            setItemScale(config.iconCorner.corner)
        }

        rcvList.adapter = adapter
        adapter?.setNewData(getVisibleApps())

        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as QuickStartAppBean
            this.adapter?.setSelectedPosition(position)
            // The whole grid is redrawn so the old highlight clears before the listener gets the
            // tapped app.
            this.adapter?.notifyDataSetChanged()

            listener?.onQuickStartAppChanged(bean)
        }
    }

    override fun addQuickStartApp(bean: QuickStartAppBean) {
        adapter?.let {
            try {
                val position = it.getSelectedPosition()
                // Replaces the selected app in place; a position outside the list throws, the
                // exception is caught and printed, and the list stays as it was.
                it.data[position] = bean
                it.notifyItemChanged(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 选择图片后，更新图标显示
     */
    override fun setTitle(title: String) {
        adapter?.let {
            try {
                val position = it.getSelectedPosition()
                // Whatever the method's name suggests, the string is stored as the selected app's
                // fileUrl, the image used for that icon.
                val erc = it.data[position]
                erc.fileUrl = title
                it.notifyItemChanged(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun showColorChooser(choose: BackgroundColorChoose) {
        // Stored before loading; the callback passed to the loader sets imgBg to a white
        // background.
        config.backgroundColor = choose
        val imgBg = rootView.findViewById<ImageView>(com.wallpaper.tactile.R.id.imgBg)
        BackgroundColorLoader.load(rootView.context, imgBg, choose) {
            imgBg.setBackgroundColor(Color.WHITE)
        }
    }

    override fun setIconCorner(corner: EditConfig.IconCorner) {
        config.iconCorner = corner
        // The corner value is applied as the item scale, and every item is then redrawn.
        adapter?.setItemScale(corner.corner)
        adapter?.notifyDataSetChanged()
    }

    override fun getConfigKey(): String {
        // 构建保存数据：把当前显示的APP列表保存为配置
        val saveList = ArrayList<QuickStartApp4DbBean>()
        // Only the apps shown now are saved, in display order; a later buildAppList adds back only
        // those hidden apps that are default apps.
        adapter?.data?.forEach { appBean ->
            saveList.add(appBean.toDbBean())
        }
        config.appList = saveList
        return GsonUtils.toJson(config)
    }

    override fun setIconColumnNum(bean: IconColumnNumBean) {
        config.iconColumnNum = bean
        val rcvList = rootView.findViewById<RecyclerView>(R.id.rcvList)
        // The span count is fixed when the layout manager is built, so a new column count needs a
        // new manager.
        rcvList.layoutManager = GridLayoutManager(rootView.context, bean.curNum)
        adapter?.setWidgetSize(bean.curNum)

        // 1. 计算新的可见数量
        val newMaxCount = calcMaxItemCount()

        // 2. 保持当前已排序的顺序，取前 newMaxCount 个
        val currentlySorted = adapter?.data?.let { currentData ->
            val result = ArrayList<QuickStartAppBean>()
            // The shown apps stay first, replacements included, and allApps fills in after them;
            // for example, 2x2 going from 2 to 3 columns keeps the 4 shown apps and adds the next
            // 5 unseen ones.
            val addedPackages = HashSet<String>()

            // 按当前数组顺序添加
            currentData.forEach { appBean ->
                result.add(appBean)
                addedPackages.add(appBean.appPackName)
            }

            // 如果数量不足，从 allApps 补齐
            allApps.forEach { defaultAppBean ->
                if (!addedPackages.contains(defaultAppBean.appPackName)) {
                    result.add(defaultAppBean)
                }
            }

            // Without an adapter, allApps is used as it is.
            result
        } ?: allApps

        // 3. 取前 newMaxCount 个显示
        adapter?.setNewData(ArrayList(currentlySorted.subList(0, newMaxCount)))
        adapter?.notifyDataSetChanged()
    }

    override fun setRowCount(i: Int) {
        super.setRowCount(i)

        // Whatever the parameter's name suggests, i is the background alpha: it is stored in
        // config and applied to imgBg after the superclass call.
        config.alpha = i
        rootView.findViewById<ImageView>(com.wallpaper.tactile.R.id.imgBg)?.let {
            ViewAlphaHelper.applyAlpha(it, i)
        }
    }

    override fun setWidgetItem(gg: WidgetDataState) {
        listener = gg
    }

    /**
     * The app choices come from the helper's list, not from allApps.
     */
    override fun getQuickStartApps(): ArrayList<QuickStartAppBean> = QuickStartWidgetHelper.getAllAppBeans()


    override fun getEditConfigs(): List<EditConfig> {
            // The 4x4 size has no column-count editor; both lists build the photo and app-select
            // entries from the selected app, with an empty path when nothing is selected.
            return if (dataSource.code == WidgetType.Quick_Start_Grid_44.code) {
                listOf<EditConfig>(
                    EditConfig.BackgroundColor(config.backgroundColor),
                    EditConfig.PhotoSelect(getSelectedApp()?.fileUrl ?: ""),
                    EditConfig.Alpha(config.alpha),
                    config.iconCorner,
                    EditConfig.AppSelect(getSelectedApp())
                )
            } else {
                listOf<EditConfig>(
                    EditConfig.BackgroundColor(config.backgroundColor),
                    EditConfig.PhotoSelect(getSelectedApp()?.fileUrl ?: ""),
                    EditConfig.Alpha(config.alpha),
                    EditConfig.IconColumnNum(config.iconColumnNum),
                    config.iconCorner,
                    EditConfig.AppSelect(getSelectedApp())
                )
            }
        }

    /**
     * 保存逻辑
     */
    fun saveWidgetIcons() {
        // 保存图标
        adapter?.data?.forEach { appBean ->
            WidgetUtils.saveAppIconToFile(rootView.context, appBean)
        }
        // ========== 打点统计 Start ==========
        val defaultApps =
            QuickStartWidgetHelper.getAllAppBeans().joinToString(Strings.decrypt("")) { it.appName }
        val showedApps = adapter?.data?.joinToString(Strings.decrypt("")) { it.appName } ?: ""
        // Only apps whose fileUrl is not empty count as set, which means a custom image was given
        // through setTitle.
        val setApps = adapter?.data?.filter { it.fileUrl.isNotEmpty() }
            ?.map { it.appName }?.joinToString(Strings.decrypt(""))
            ?: ""
        // Besides the app lists, the event carries the widget code and the corner and column
        // values, each as a string.
        EventTracker3.track(
            event = Strings.decrypt(""),
            params = EventTracker3.copy(
                project = Strings.decrypt(""),
                path = Strings.decrypt(""),
                action = Strings.decrypt(""),
                defaultApp = defaultApps,
                showedApp = showedApps,
                setApp = setApps,
                widgetType = dataSource.code,
                radius = config.iconCorner.corner.toString(),
                columns = config.iconColumnNum.curNum.toString()
            )
        )
        // ========== 打点统计 End =========
    }
}
