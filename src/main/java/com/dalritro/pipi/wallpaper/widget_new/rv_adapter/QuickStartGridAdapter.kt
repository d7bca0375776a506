/*
 * Renders a quick-start app grid as a home-screen widget by building an ordinary View off-screen
 * and pushing a picture of it through RemoteViews. performUpdate stores the context, re-parses the
 * grid config, inflates a layer1 layout chosen by widget code, applies the background colour, then
 * calls setupRecyclerView and updateWidget in that order. setupRecyclerView fills the view's
 * RecyclerView with the configured apps. updateWidget then draws the whole view into a rounded
 * bitmap, sets it on a layer2 RemoteViews layout chosen by code and column count, binds a launch
 * click to each app cell and hands the result to AppWidgetManager.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.adapter.QuickStartGridListAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartGridConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BackgroundColorLoader
import unnamed.DeviceStatusEvent
import unnamed.ExecEntity
import unnamed.AppWidgetBase
import unnamed.WidgetState
import unnamed.Strings
import unnamed.WidgetUtils

class QuickStartGridAdapter(widgetId: Int, execEntity: ExecEntity) :
    AppWidgetBase(widgetId, execEntity) {
    /**
     * Set only in performUpdate, so buildRemoteViews, bindAppClicks, updateWidget and
     * setupRecyclerView throw UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var context: Context
    /**
     * The first parse comes from the constructor's entity. It is replaced on every performUpdate
     * and can also be swapped through setGridConfig.
     */
    private var gridConfig: QuickStartGridConfig? = execEntity.parseConfig(QuickStartGridConfig::class.java)
    /**
     * Holds the off-screen layer1 view. It stays null until performUpdate inflates it, and
     * updateWidget does nothing while it is null.
     */
    private var widgetView: View? = null
    private var xPanelConfig: XPanelConfig = XPanelConfig.fromWidgetCode(execEntity.code)

    /**
     * Position i in the app list is bound to tvIndexIds[i], so the first app gets its click on
     * tvIndex1 and the fifth on tvIndex5.
     */
    private var tvIndexIds = listOf(
        R.id.tvIndex1,
        R.id.tvIndex2,
        R.id.tvIndex3,
        R.id.tvIndex4,
        R.id.tvIndex5,
        R.id.tvIndex6,
        R.id.tvIndex7,
        R.id.tvIndex8,
        R.id.tvIndex9,
        R.id.tvIndex10,
        R.id.tvIndex11,
        R.id.tvIndex12,
        R.id.tvIndex13,
        R.id.tvIndex14,
        R.id.tvIndex15,
        R.id.tvIndex16,
        R.id.tvIndex17,
        R.id.tvIndex18,
        R.id.tvIndex19,
        R.id.tvIndex20,
        R.id.tvIndex21,
        R.id.tvIndex22,
        R.id.tvIndex23,
        R.id.tvIndex24,
        R.id.tvIndex25,
    )

    override fun performUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetState: WidgetState,
        execEntity: ExecEntity
    ) {
        
        this.context = context
        // The config is re-parsed on each update so that stored changes take effect, which
        // overwrites any value given to setGridConfig.
        gridConfig = config.parseConfig(QuickStartGridConfig::class.java)


        val view: View
        // Only the 22 and 42 codes have their own layer1 layouts. Every other code, the 44 code
        // included, inflates the 44 layout.
        when {
            execEntity.code == WidgetType.Quick_Start_Grid_22.code -> {
                view = View.inflate(context, R.layout.view_widget_quick_start_grid_22_layer1, null)
            }
            execEntity.code == WidgetType.Quick_Start_Grid_42.code -> {
                view = View.inflate(context, R.layout.view_widget_quick_start_grid_42_layer1, null)
            }
            else -> {
                view = View.inflate(context, R.layout.view_widget_quick_start_grid_44_layer1, null)
            }
        }

        // 背景色
        gridConfig?.backgroundColor?.let {
            val bg = view.findViewById<ImageView>(com.wallpaper.tactile.R.id.imgBg)
            BackgroundColorLoader.load(
                context = context,
                imageView = bg,
                backgroundColorChoose = it
            ) {
                bg.setBackgroundColor(Color.WHITE)
            }
        }




        // setupRecyclerView must fill the list before updateWidget draws this view into the
        // bitmap.
        this.widgetView = view
        setupRecyclerView()
        updateWidget()
    }

    /**
     * 创建远程视图实例，根据尺寸自动选择合适的布局
     * @return RemoteViews 配置好的远程视图实例
     */
    private fun buildRemoteViews():RemoteViews{
        // The layer2 layout is picked from the code and the column count. For example, code 42
        // with curNum 5 gives column5. A null config or an unlisted count falls to else, giving
        // column5 for 44, column6 for 42 and column4 for any other code.
        return when {
            config.code == WidgetType.Quick_Start_Grid_44.code -> {
                when(gridConfig?.iconColumnNum?.curNum) {
                               
                    5 -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_44_layer2_column5)
                    else -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_44_layer2_column5)
                }
            }

            config.code == WidgetType.Quick_Start_Grid_42.code -> {
                when(gridConfig?.iconColumnNum?.curNum) {
                               
                    4 -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_42_layer2_column4)
                    5 -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_42_layer2_column5)
                    6 -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_42_layer2_column6)
                    else -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_42_layer2_column6)
                }
            }

            else -> {
                when(gridConfig?.iconColumnNum?.curNum) {
                               
                    2 -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_22_layer2_column2)
                    3 -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_22_layer2_column3)
                    4 -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_22_layer2_column4)
                    else -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_22_layer2_column4)
                }
            }
        }
    }

    /**
     * 绑定应用点击事件
     * @param view Widget的远程视图
     * @param appList 应用列表
     */
    private fun bindAppClicks(view: RemoteViews, appList: List<QuickStartApp4DbBean>?) {
        // With no list, no per-app clicks are bound, and updateWidget still sets the root click.
        if (appList == null) {
            return
        }
        
        // 遍历应用列表
        for (index in appList.indices) {
            val app = appList[index]
            // Apps without a launch intent are skipped but still use up their index. If the app at
            // index 1 has none, tvIndex2 stays unbound and the app at index 2 still binds to
            // tvIndex3.
            val intent = WidgetUtils.getLaunchIntentForPackage(app.appPackName) ?: continue

            // 设置点击事件
            val specialPendingIntent = PendingIntent.getActivity(
                context,
                widgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            view.setOnClickPendingIntent(tvIndexIds[index], specialPendingIntent)
        }

    }

    private fun updateWidget() {
        val view = widgetView ?: return
        val remoteViews = buildRemoteViews()
        val widgetUtils = WidgetUtils
        // The first two entries are used as the bitmap's width and height.
        val widgetSize = widgetUtils.getWidgetSizeOf(context, config)
        // RemoteViews cannot host a RecyclerView, so the inflated view and its list are shown as a
        // single image.
        remoteViews.setImageViewBitmap(
            com.wallpaper.tactile.R.id.bg,
            widgetUtils.createRoundedBitmap(view, widgetSize[0], widgetSize[1])
        )

        val appList = gridConfig?.appList
        // The image itself is not clickable. Taps reach the apps through the layer2 cells bound
        // here.
        bindAppClicks(remoteViews, appList)

        // 设置整个视图的点击事件
        val contentPendingIntent =
            createPendingIntent(context = context, widgetType = widgetId)
        // Bound after the app cells, this click is set on the layout's rootView.
        remoteViews.setOnClickPendingIntent(com.wallpaper.tactile.R.id.rootView, contentPendingIntent)

        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Nothing built above reaches the home screen until this call.
        appWidgetManager.updateAppWidget(
            widgetId,
            remoteViews
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
    }

    /**
     * Returns early when there is no config or the view has no rcvList.
     */
    private fun setupRecyclerView() {
        val configData = gridConfig ?: return
        // Each stored entry is converted with toBean into the type the list adapter takes.
        val appList = configData.appList.map { it.toBean() }
        val typedArray = widgetView?.findViewById<RecyclerView>(com.wallpaper.tactile.R.id.rcvList) ?: return
        
        Tag.log(Strings.decode("") + configData)
        
        // The same curNum sets both the GridLayoutManager span count and the adapter's
        // setWidgetSize, so the columns in the bitmap match the count used to choose layer2.
        val numColumn = configData.iconColumnNum.curNum
        val cornerDegree = configData.iconCorner.corner
        
        typedArray.layoutManager = GridLayoutManager(context, numColumn)
        val listAdapter = QuickStartGridListAdapter(context, config)
        typedArray.adapter = listAdapter
        listAdapter.setWidgetSize(numColumn)
        listAdapter.setItemScale(cornerDegree)
        // The list is handed over after the column and corner values are set on the adapter.
        listAdapter.setList(appList)
    }

    /**
     * The value holds only until the next performUpdate re-parses the config.
     */
    fun setGridConfig(config: QuickStartGridConfig?) {
        this.gridConfig = config
    }

    fun getGridConfig(): QuickStartGridConfig? {
        return gridConfig
    }

}
