/*
 * Drives the editing preview of a quick-start bar widget, where up to four QuickStartAppBar views
 * each hold one app entry and a tap picks which bar is being edited. initView must run first: it
 * applies the stored background, fills the bars from the saved item list in order, registers them
 * in appBars and wires the tap listeners. Later edits (app pick, photo title, colours, alpha) go
 * either into the selected bar's bean or into lazyConfig. getConfigKey gathers the bars back into
 * lazyConfig and turns it into JSON, while saveIconOnSaveMyWidget writes each bar's bitmap to
 * storage and reports an event.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import android.util.Size
import android.widget.ImageView
import android.widget.TextClock
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartBarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.QuickStartAppBar
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import java.io.File
import java.io.FileOutputStream
import kotlin.properties.Delegates
import unnamed.AbstractWidgetConfigPage
import unnamed.BackgroundColorLoader
import unnamed.EventTracker3
import unnamed.ExecEntity
import unnamed.FileStorage
import unnamed.Strings
import unnamed.TextColorHelper
import unnamed.ViewAlphaHelper
import unnamed.WidgetDataState

class QuickStartBarEditProvider(entity: ExecEntity) : AbstractWidgetConfigPage(entity) {


    /**
     * Parsed from the stored config on first access, or built from the widget code when parsing
     * gives null. Every setter below mutates this one instance, so getConfigKey serialises all
     * edits together.
     */
    private val lazyConfig: QuickStartBarConfig by lazy {
        dataSource.parseConfig<QuickStartBarConfig>(QuickStartBarConfig::class.java) ?: QuickStartBarConfig.fromCode(dataSource.code)
    }
    // Built from the widget code alone; only read by the background colour fallback.
    private val config: QuickStartBarConfig = QuickStartBarConfig.fromCode(dataSource.code)
    /**
     * Filled only in initView, in the order appBar1 to appBar4, skipping ids the layout lacks; it
     * stays empty until initView runs.
     */
    private val appBars = mutableListOf<QuickStartAppBar>()
    /**
     * Each assignment, even of the same id, marks only the bar whose id matches as selected, then
     * passes that bar's bean to callback if it has one. The initial value does not run the
     * observer, so no bar is marked until the first assignment.
     */
    private var selectedId by Delegates.observable(R.id.appBar1) { _, old, new ->
        for (bar in appBars) {
            bar.isSelected = bar.id == new
        }
        getSelectedBean()?.let {

            callback?.onQuickStartAppChanged(it)
        }
    }
    /**
     * Set through setWidgetItem; while null, selection changes notify nobody.
     */
    var callback: WidgetDataState? = null

    /**
     * Does nothing for a bean without a bitmap. Otherwise any old file at the icon path, which is
     * derived from the package name, is deleted, then recreated and written as a PNG at quality
     * 100. If the file cannot be created, the failure is only logged.
     */
    private fun saveBitmap(bean: QuickStartAppBean) {
        val bitmap = bean.bitmap ?: return
        val context = requireRootView().context

        val filePath = FileStorage.getIconPath(context, bean.appPackName.replace(Strings.decrypt(""), Strings.decrypt(""), false))
        if (FileUtils.isFileExists(filePath)) {
            FileUtils.delete(filePath)
        }
        if (FileUtils.createOrExistsFile(filePath)) {

            val file = File(filePath)
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
        } else {

            Log.d(Strings.decrypt(""), Strings.decrypt("") + filePath)

        }

    }

    private fun getSelectedBean(): QuickStartAppBean? {
        // Null when the selected id is not in the current layout or when that bar holds no bean.
        return requireRootView().findViewById<QuickStartAppBar>(selectedId)?.getQuickStartAppBean()
    }

    /**
     * Stores the given string as the selected bar's fileUrl and hands the bean back to the bar.
     * Does nothing when no bar or bean is selected.
     */
    override fun setTitle(title: String){
        val quickStartAppBar = requireRootView().findViewById<QuickStartAppBar>(selectedId) ?:return
        val quickStartAppBean = quickStartAppBar.getQuickStartAppBean() ?: return
        quickStartAppBean.fileUrl = title
        quickStartAppBar.setQuickStartAppBean(quickStartAppBean)
    }


    override fun showColorChooser(choose: BackgroundColorChoose) {
        // Returns before recording the choice when the layout has no ivBg, so lazyConfig keeps its
        // old background in that case.
        val ivBg = requireRootView().findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg) ?: return

        lazyConfig.backgroundColor = choose

        // The lambda is what runs if the loader falls back; it paints a plain colour.
        BackgroundColorLoader.load(requireRootView().context, ivBg, choose) {
            ivBg.setBackgroundColor(Color.parseColor(config.backgroundColor.color))
        }
    }

    /**
     * Walks appBars in order and skips bars without a bean, so gaps collapse: with bar1 and bar3
     * filled, two items are stored, and initView later restores them into appBar1 and appBar2.
     */
    override fun getConfigKey(): String {
        val appItems = mutableListOf<QuickStartApp4DbBean>()
        for (bar in appBars) {
            val bean = bar.getQuickStartAppBean() ?: continue
            appItems.add(QuickStartApp4DbBean(bean.appPackName, bean.appName, bean.fileUrl))
        }
        lazyConfig.barItems = appItems
        return GsonUtils.toJson(lazyConfig)
    }


    /**
     * The text colour is always recorded, but the clocks are repainted only for layouts other than
     * 42, 12 and 21. This matches getEditConfigs, which offers TextColor only outside those codes.
     */
    override fun setColor(bean: ColorBean) {

        lazyConfig.textColor = bean
        if (dataSource.code == WidgetType.Quick_Start_Bar_42.code ||
            dataSource.code == WidgetType.Quick_Start_Bar_12.code ||
            dataSource.code == WidgetType.Quick_Start_Bar_21.code
        ) {
            return
        }

        // Each clock is optional per layout, so a missing one is skipped. The lambda is the colour
        // TextColorHelper falls back on.
        val textClock1 = requireRootView().findViewById<TextClock>(R.id.textClock1)
        if (textClock1 != null) {
            TextColorHelper.applyTextColor(textClock1, bean) { textClock1.setTextColor(Color.parseColor(Strings.decrypt(""))) }

        }
        val textClock2 = requireRootView().findViewById<TextClock>(R.id.textClock2)
        if (textClock2 != null) {
            TextColorHelper.applyTextColor(textClock2, bean) { textClock2.setTextColor(Color.parseColor(Strings.decrypt(""))) }

        }
        val textClock3 = requireRootView().findViewById<TextClock>(R.id.textClock3)
        if (textClock3 != null) {
            TextColorHelper.applyTextColor(textClock3, bean) { textClock3.setTextColor(Color.parseColor(Strings.decrypt(""))) }

        }
        val textClock4 = requireRootView().findViewById<TextClock>(R.id.textClock4)
        if (textClock4 != null) {
            TextColorHelper.applyTextColor(textClock4, bean) { textClock4.setTextColor(Color.parseColor(Strings.decrypt(""))) }

        }
    }

    override fun initView( context: Context) {
        showColorChooser(lazyConfig.backgroundColor)
        val appBar1 = requireRootView().findViewById<QuickStartAppBar>(R.id.appBar1)
        val appBar2 =requireRootView().findViewById<QuickStartAppBar>(R.id.appBar2)
        val appBar3 =requireRootView().findViewById<QuickStartAppBar>(R.id.appBar3)
        val appBar4 =requireRootView().findViewById<QuickStartAppBar>(R.id.appBar4)
        // Default apps supply resource ids by package name; an item with no match gets 0 for all
        // three ids.
        val defaultApps = QuickStartWidgetHelper.getDefaultBarWidgetList()
        // Only indices 0 to 3 map to a bar, so saved items beyond the fourth are ignored. A bitmap
        // is decoded only when a file exists at the item's path.
        for (index in lazyConfig.barItems.withIndex()) {
            val bean = defaultApps.find { it.appPackName == index.value.appPackName }

            val quickStartAppBean = QuickStartAppBean(
                index.value.appPackName, index.value.appName, if (FileUtils.isFileExists(index.value.path)) BitmapFactory.decodeFile(index.value.path) else null,
                index.value.fileUrl, bean?.resId ?: 0, bean?.horizontalResId ?: 0, bean?.verticalResId ?: 0
            )
            when (index.index) {
                0 -> {
                    appBar1?.setQuickStartAppBean(quickStartAppBean)
                }
                1 -> {
                    appBar2?.setQuickStartAppBean(quickStartAppBean)
                }
                2 -> {
                    appBar3?.setQuickStartAppBean(quickStartAppBean)
                }
                3 -> {
                    appBar4?.setQuickStartAppBean(quickStartAppBean)
                }

            }
        }

        // Bars are registered after being filled, in fixed order, which getConfigKey and
        // saveIconOnSaveMyWidget rely on for item order.
        appBar1?.let { appBars.add(it) }
        appBar2?.let { appBars.add(it) }
        appBar3?.let { appBars.add(it) }
        appBar4?.let { appBars.add(it) }
        appBar1?.setOnClickListener {
            selectedId = it.id
        }
        appBar2?.setOnClickListener {
            selectedId = it.id
        }
        appBar3?.setOnClickListener {
            selectedId = it.id
        }
        appBar4?.setOnClickListener {
            selectedId = it.id
        }
        // Only the detail scene preselects appBar1; through the observer this marks it and
        // notifies callback. In other scenes nothing is selected until a tap.
        if(widgetScene == WidgetProviderScene.WIDGET_DETAIL){
            selectedId = R.id.appBar1
        }
    }

    /**
     * Replaces the selected bar's bean with the incoming one, which is mutated in place. Resource
     * ids are copied from the default list when the package matches, and the previous fileUrl (or
     * an empty string) is carried over, so a chosen photo survives an app change.
     */
    override fun addQuickStartApp(bean: QuickStartAppBean) {
        super.addQuickStartApp(bean)
        val quickStartAppBar = requireRootView().findViewById<QuickStartAppBar>(selectedId) ?: return
        val findAppBean = QuickStartWidgetHelper.getDefaultBarWidgetList().find {
            it.appPackName == bean.appPackName
        }
        val quickStartAppBean: QuickStartAppBean? = quickStartAppBar.getQuickStartAppBean()
        if (findAppBean != null) {
            bean.resId = findAppBean.resId
            bean.horizontalResId = findAppBean.horizontalResId
            bean.verticalResId = findAppBean.verticalResId
        }
        bean.fileUrl = quickStartAppBean?.fileUrl ?: ""
        quickStartAppBar.setQuickStartAppBean(bean)
    }

    /**
     * Any code not listed, including the 22 size, gets the 22 layout.
     */
    override fun getLayoutId(code: String): Int {
        return if (code == WidgetType.Quick_Start_Bar_12.code) {
            R.layout.view_widget_quick_start_bar_12_1_preview
        } else if (code == WidgetType.Quick_Start_Bar_21.code) {
            R.layout.view_widget_quick_start_bar_21_1_preview
        } else if (code == WidgetType.Quick_Start_Bar_42.code) {
            R.layout.view_widget_quick_start_bar_42_1
        } else if (code == WidgetType.Quick_Start_Bar_44.code) {
            R.layout.layout_widget_quick_start_bar_44_1_preview
        } else {
            R.layout.layout_widget_quick_start_bar_22_1_preview
        }
    }

    override fun getQuickStartApps(): ArrayList<QuickStartAppBean> {
        return QuickStartWidgetHelper.getDefaultBarAppList()
    }

    /**
     * 12 and 21 offer only app and photo; 42 adds background colour and alpha; every other code
     * also adds text colour.
     */
    override fun getEditConfigs(): List<EditConfig> {
        val selectAppBean = getSelectedBean()
        return if(dataSource.code == WidgetType.Quick_Start_Bar_12.code ||
                dataSource.code == WidgetType.Quick_Start_Bar_21.code){
            listOf(EditConfig.AppSelect(selectAppBean), EditConfig.PhotoSelect())
        }else if (dataSource.code == WidgetType.Quick_Start_Bar_42.code){
            listOf(EditConfig.AppSelect(selectAppBean), EditConfig.PhotoSelect(), EditConfig.BackgroundColor(lazyConfig.backgroundColor), EditConfig.Alpha(lazyConfig.alpha))
        }else{
            listOf(EditConfig.AppSelect(selectAppBean), EditConfig.PhotoSelect(), EditConfig.BackgroundColor(lazyConfig.backgroundColor), EditConfig.Alpha(lazyConfig.alpha), EditConfig.TextColor(lazyConfig.textColor))
        }
    }

    /**
     * The row count value is stored as the alpha level and applied to ivBg when present.
     */
    override fun setRowCount(rowCount: Int) {
        super.setRowCount(rowCount)
        lazyConfig.alpha = rowCount
        requireRootView().findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg)?.let {
            ViewAlphaHelper.applyAlpha(it, rowCount)
        }
    }

    /**执行保存自定义小组件-->保存数据**/
    fun saveIconOnSaveMyWidget() {
        // Bars without a bean are skipped; each remaining bitmap overwrites the file for its
        // package.
        appBars.forEach {
            val bean = it.getQuickStartAppBean() ?:return@forEach
            saveBitmap(bean)
        }
        /**事件上报**/
        var action_name = QuickStartWidgetHelper.getDefaultBarAppList().joinToString(separator = Strings.decrypt("")) { it.appName }
        var application_suggest_ids = appBars.map { it.getQuickStartAppBean()?.appName }.joinToString(separator = Strings.decrypt(""))
        var application_custom_ids = appBars.filter {
            it.getQuickStartAppBean()?.fileUrl?.isNotEmpty() == true
        }.map { it.getQuickStartAppBean()?.appName }.joinToString(separator = Strings.decrypt(""))
        EventTracker3.trackEvent(Strings.decrypt(""), EventTracker3.copy(is_find = Strings.decrypt(""),
            page_type = Strings.decrypt(""), page_name = Strings.decrypt(""),
            application_use_ids = action_name, application_suggest_ids = application_suggest_ids, application_custom_ids = application_custom_ids,
            widget_type = dataSource.code))
    }

    /**
     * Only stores the callback that later selection changes notify.
     */
    override fun setWidgetItem(item: WidgetDataState) {
        callback = item
    }

    override fun getDefaultSize(): Size {
        // The selected bar's direction decides the shape: 0 gives Size(3, 4), any other value
        // gives Size(4, 3).
        val direction = requireRootView().findViewById<QuickStartAppBar>(selectedId).getDirection()
        return if (direction == 0) Size(3, 4) else Size(4, 3)
    }


}
