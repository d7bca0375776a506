/*
 * Loads widget data for the widget screens and gates access to widgets behind VIP status or a
 * reward ad. Network fetches go through ApiRequestSender and parse one string field of the
 * response with Gson. Database work runs on an IO thread via ThreadUtils, and its result comes
 * back in onSuccess. Each operation reports to one of six nullable callback fields, which are set
 * through the set/bind methods. If the matching callback is not registered before the call, the
 * result is dropped. handleWidgetClick picks a direct dispatch, an ad, or EventDispatcher2 from
 * the VIP status, and dispatchToCallback maps its from value to a callback.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.widget.bean.WidgetDetailInfoDto
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum
import org.json.JSONObject

class WidgetCategoryPresenter {

    private var widgetListCallback: WidgetListCallback? = null
    private var petCallback: PetCallback? = null
    private var airpodsCallback: WidgetDataCallback? = null
    private var singleWidgetCallback: SingleWidgetCallback? = null
    private var dbListCallback: DbListCallback? = null
    private var detailCallback: DetailCallback? = null
    /**
     * Sent as a parameter in every network request built here (list, detail, pet and airpods), so
     * all of them target the same module value 109.
     */
    private val moduleId = 109

    //拉取小组件列表
    fun fetchWidgetList(vipColumnId: String = "") {
        // Sends vipColumnId (empty by default) with moduleId and hands the parsed WidgetListDto to
        // widgetListCallback. A null response or a null parse result produces no callback.
        val params = JSONObject()
        params.put(Strings.decrypt(""), vipColumnId)
        params.put(Strings.decrypt(""), moduleId)
        ApiRequestSender().sendCommand(params, object : NetRequest.NetRequestListener {
            override fun onSuccess(dataObj: JSONObject?) {
                val res = dataObj?.let {
                    GsonUtils.fromJson(
                        it.optString(Strings.decrypt("")),
                        WidgetListDto::class.java
                    )
                }
                res?.let {
                    widgetListCallback?.onWidgetListLoaded(it)
                }
            }

            // Failures are swallowed, so widgetListCallback hears nothing when the request fails.
            override fun onFailure2(dataObj: JSONObject?) {}
        })
    }

    //插入实体并按返回的id查询插入后的记录
    fun loadWidgetWithType(bean: ExecEntity, type: Int) {
        // The value returned by insert is used as the row id for the read-back. It is converted
        // with toInt because getWidgetById takes an Int. The listener then gets the entity as
        // stored rather than the bean that was passed in.
        ThreadUtils.executeByIo(object : ThreadUtils.Task<ExecEntity>() {
            override fun doInBackground(): ExecEntity? {
                val inserted = AppWidgetDatabase.getInstance().getEntryDao().insert(bean)
                return AppWidgetDatabase.getInstance().getEntryDao().getWidgetById(inserted.toInt())
            }

            override fun onSuccess(result: ExecEntity?) {
                if (result == null) return
                // type is passed through untouched so the detail listener can tell which action
                // produced this entity. refreshWidgetDetail uses 0 here.
                detailCallback?.onWidgetActionResult(result, type)
            }

            override fun onCancel() {}

            override fun onFail(t: Throwable?) {}
        })
    }

    /**
     * Sends a constant 1 along with widgetCode and moduleId. Only a non-null widgetInfoList is
     * forwarded, so a response missing that list gives neither success nor failure. A request
     * failure reports onLoadFailed(0).
     */
    fun loadWidgetDetailInfo(widgetCode: String) {
        val params = JSONObject()
        params.put(Strings.decrypt(""), 1)
        params.put(Strings.decrypt(""), widgetCode)
        params.put(Strings.decrypt(""), moduleId)
        ApiRequestSender().sendQuery(params, object : NetRequest.NetRequestListener {
            override fun onSuccess(dataObj: JSONObject?) {
                val bean = dataObj?.let {
                    GsonUtils.fromJson(
                        it.optString(Strings.decrypt("")),
                        WidgetDetailInfoDto::class.java
                    )
                }
                bean?.widgetInfoList?.let { detailCallback?.onWidgetsLoaded(it) }
            }

            override fun onFailure2(dataObj: JSONObject?) {
                detailCallback?.onLoadFailed(0)
            }
        })
    }

    //查询数据库中小组件详情
    fun loadWidgetDetail(entryId: Int) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<ExecEntity>() {
            override fun doInBackground(): ExecEntity {
                // Throwing for a missing row makes ThreadUtils route to onFail. An unknown entryId
                // therefore shows up as onLoadFailed(0) instead of silence; the message ends with
                // the id.
                return AppWidgetDatabase.getInstance().getEntryDao().getWidgetById(entryId)
                    ?: throw IllegalStateException(Strings.decrypt("") + entryId)
            }

            override fun onSuccess(result: ExecEntity?) {
                if (result == null) return
                detailCallback?.onWidgetDetailLoaded(result)
            }

            override fun onCancel() {}

            override fun onFail(t: Throwable?) {
                detailCallback?.onLoadFailed(0)
            }
        })
    }

    //查询数据库中某个小组件类型列表
    fun loadWidgetsByCategory(category: String) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<ExecEntity>>() {
            override fun doInBackground(): List<ExecEntity> {
                return AppWidgetDatabase.getInstance().getEntryDao().findWidgets(category)
            }

            override fun onSuccess(result: List<ExecEntity>?) {
                if (result == null) return
                // The DAO result is copied into a fresh ArrayList before being handed over.
                // loadRelatedWidgets and loadWidgetsByName deliver their results the same way.
                dbListCallback?.onWidgetsLoaded(ArrayList<ExecEntity>().apply { addAll(result) })
            }

            override fun onCancel() {}

            override fun onFail(t: Throwable?) {}
        })
    }

    //删除单个，查询列表
    fun loadRelatedWidgets(bean: ExecEntity, category: String) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<ExecEntity>>() {
            override fun doInBackground(): List<ExecEntity> {
                // Marking runs before the query in the same background task, so the list sent to
                // dbListCallback is read after the change for bean.id is written.
                AppWidgetDatabase.getInstance().getEntryDao().markDeleted(bean.id)
                return AppWidgetDatabase.getInstance().getEntryDao().findWidgets(category)
            }

            override fun onSuccess(result: List<ExecEntity>?) {
                if (result == null) return
                dbListCallback?.onWidgetsLoaded(ArrayList<ExecEntity>().apply { addAll(result) })
            }

            override fun onCancel() {}

            override fun onFail(t: Throwable?) {}
        })
    }

    //按名称查询本地库
    fun loadWidgetsByName(title: String) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<ExecEntity>>() {
            override fun doInBackground(): List<ExecEntity> {
                // title is passed as the argument of getWidgetsByCode, and the matches go to
                // dbListCallback like the category queries.
                return AppWidgetDatabase.getInstance().getEntryDao().getWidgetsByCode(title)
            }

            override fun onSuccess(result: List<ExecEntity>?) {
                if (result == null) return
                dbListCallback?.onWidgetsLoaded(ArrayList<ExecEntity>().apply { addAll(result) })
            }

            override fun onCancel() {}

            override fun onFail(t: Throwable?) {}
        })
    }

    //查询数据库中单个
    fun loadSingleWidget(bean: ExecEntity) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<ExecEntity>() {
            override fun doInBackground(): ExecEntity? {
                // Whatever saveWidget returns goes to singleWidgetCallback. A null return means no
                // callback.
                return AppWidgetDatabase.getInstance().getEntryDao().saveWidget(bean)
            }

            override fun onSuccess(result: ExecEntity?) {
                if (result == null) return
                singleWidgetCallback?.onWidgetResult(result)
            }

            override fun onCancel() {}

            override fun onFail(t: Throwable?) {}
        })
    }

    /**
     * The delivered list always starts with IslandPetBean.createDefault(), on success and on
     * failure, so the pet listener always gets at least one entry.
     */
    fun fetchPetWidgets() {
        val params = JSONObject()
        params.put(Strings.decrypt(""), Strings.decrypt(""))
        params.put(Strings.decrypt(""), moduleId)
        ApiRequestSender().sendCommand(params, object : NetRequest.NetRequestListener {
            override fun onSuccess(dataObj: JSONObject?) {
                val res = dataObj?.let {
                    GsonUtils.fromJson(
                        it.optString(Strings.decrypt("")),
                        WidgetListDto::class.java
                    )
                }

                val ret = ArrayList<IslandPetBean>()
                ret.add(0, IslandPetBean.createDefault())
                // 只取第一组中的小组件
                (res?.widgetInfoList ?: emptyList()).firstOrNull()?.widgetList?.forEach { item: WidgetInfoBean ->
                    val pet = findByWidgetCode(item.widgetCode ?: "")
                    val entry = IslandPetBean()
                    entry.pet = pet
                    entry.widgetInfoBean = item
                    if (pet != IslandPetEnum.Null) {
                        ret.add(entry)
                    }
                }
                petCallback?.onPetsLoaded(ret)
            }

            override fun onFailure2(dataObj: JSONObject?) {
                // onDataLoadFailed fires first, then onPetsLoaded delivers a list holding only the
                // default entry.
                petCallback?.onDataLoadFailed()
                // 加载失败时构建默认岛宠列表
                val fallback = ArrayList<IslandPetBean>()
                fallback.add(0, IslandPetBean.createDefault())
                petCallback?.onPetsLoaded(fallback)
            }
        })
    }

    /**
     * Keeps only first-group widgets whose widgetCode equals some AirpodsStyleEnum widgetCode,
     * pairing each with the first matching style. Example: codes A, B and X with styles for A and
     * B gives two items. With no matches, an empty list is still sent to airpodsCallback.
     */
    fun fetchAirpodsWidgets() {
        val params = JSONObject()
        params.put(Strings.decrypt(""), Strings.decrypt(""))
        params.put(Strings.decrypt(""), moduleId)
        ApiRequestSender().sendCommand(params, object : NetRequest.NetRequestListener {
            override fun onSuccess(dataObj: JSONObject?) {
                val ret = ArrayList<AirpodsItem>()
                val res = dataObj?.let {
                    GsonUtils.fromJson(
                        it.optString(Strings.decrypt("")),
                        WidgetListDto::class.java
                    )
                }

                val groups = res?.widgetInfoList ?: emptyList()
                val group = groups.firstOrNull()
                val items = group?.widgetList ?: emptyList()
                items.forEach { item ->
                    val style = AirpodsStyleEnum.values().firstOrNull {
                        item.widgetCode == it.widgetCode
                    }

                    style?.let {
                        ret.add(AirpodsItem(item, it))
                    }
                }

                airpodsCallback?.onItemsLoaded(ret)
            }

            override fun onFailure2(dataObj: JSONObject?) {
                petCallback?.onDataLoadFailed()
            }
        })
    }

    fun handleWidgetClick(activity: Activity, bean: ExecEntity? = null, widget: WidgetInfoBean? = null, from: Int) {
        // The bean's vipStatus wins over the widget's. If both are null or lack a status, 2 is
        // used, which takes the direct-dispatch branch below.
        val status = bean?.vipStatus ?: widget?.vipStatus ?: 2
        val helper = EventHelper()
        // from == 3 configures the helper with the widget only and action 12. Every other from
        // value prefers bean over widget and uses action 13. The helper is only used by the unlock
        // dialog and by EventDispatcher2.
        if (from == 3) {
            helper.bean = widget
            helper.actionType = 12
            helper.fromPage = Strings.decrypt("")
        } else {
            helper.bean = bean ?: widget
            helper.actionType = 13
            helper.fromPage = Strings.decrypt("")
        }

        // Users for whom isVipType1() is true, and status 2, skip ads and dispatch straight away
        // with from.
        if (AppUserManager.isVipType1() || status == 2) {
            dispatchToCallback(from)
            return
        }

        // Status 0: if NewAppWidgetManager.isAvailable() is false, an unlock dialog is shown first
        // and the ad starts only from its action. Otherwise the ad starts directly. A status other
        // than 0, 1 or 2 does nothing.
        if (status == 0) {
            if (!NewAppWidgetManager.isAvailable()) {
                WallPaperModuleHelper.showAdUnlockDialog(activity, helper, object : ActionCallback2 {
                    override fun onAction() {
                        showRewardAd(activity, bean, widget, from)
                    }
                })
                return
            }
            //显示广告
            showRewardAd(activity, bean, widget, from)
        } else if (status == 1) {
            // Status 1 dispatches directly when isAdEnabled() is true, and otherwise hands the
            // helper to EventDispatcher2.
            if (AppUserManager.isAdEnabled()) {
                dispatchToCallback(from)
                return
            }
            EventDispatcher2.dispatch(activity, helper)
        }
    }

    /**
     * The state value itself is passed to the chosen callback. 2 goes to the single-widget
     * callback, 3 to pet, 4 to airpods, and any other value (for example 0 or 1) to the detail
     * callback.
     */
    private fun dispatchToCallback(state: Int) {
        when (state) {
            2 -> singleWidgetCallback?.onWidgetAction(state)
            3 -> petCallback?.onStateChanged(state)
            4 -> airpodsCallback?.onCountChanged(state)
            else -> detailCallback?.onConfigAction(state)
        }
    }

    private fun showRewardAd(act: Activity, bean: ExecEntity?, widget: WidgetInfoBean?, from: Int) {
        // The progress shown here is dismissed only in onAdFailed and onAdDismissed.
        AppUserManager.showProgress(Strings.decrypt(""), 1, act)
        // from == 3 selects AD_44025, and every other source uses AD_44029.
        val adTag = if (from == 3) AdTag.AD_44025 else AdTag.AD_44029
        val controller = AdController2.Builder(adTag)
            .withAutoShow()
            .withContainer(AdContainer())
            .withListener(object : AdListener() {
                // A failed ad dismisses the progress without dispatching, so the widget stays
                // locked.
                override fun onAdFailed(it: AdController2) {
                    AppUserManager.dismissProgress(act)
                }

                // Click, completion and dismissal each call dispatchToCallback(from), so one ad
                // session can dispatch more than once.
                override fun onAdClicked(it: AdController2) {
                    dispatchToCallback(from)
                }

                override fun onAdCompleted(it: AdController2) {
                    dispatchToCallback(from)
                }

                override fun onAdDismissed(it: AdController2) {
                    AppUserManager.dismissProgress(act)
                    dispatchToCallback(from)
                }
            })
            .build()
        controller.loadAd(act)
    }

    /**
     * Each callback has a getter, a setter that also accepts null to clear it, and a bind method
     * that requires a non-null listener. Both setter and bind replace any earlier listener.
     */
    fun getWidgetListCallback() = widgetListCallback

    fun setWidgetListCallback(callback: WidgetListCallback?) {
        this.widgetListCallback = callback
    }

    fun bindWidgetListCallback(callback: WidgetListCallback) {
        this.widgetListCallback = callback
    }

    fun getPetCallback() = petCallback

    fun setPetCallback(callback: PetCallback?) {
        this.petCallback = callback
    }

    fun bindPetCallback(callback: PetCallback) {
        this.petCallback = callback
    }

    fun getAirpodsCallback() = airpodsCallback

    fun setAirpodsCallback(callback: WidgetDataCallback?) {
        this.airpodsCallback = callback
    }

    fun bindAirpodsCallback(callback: WidgetDataCallback) {
        this.airpodsCallback = callback
    }

    fun getSingleWidgetCallback(): SingleWidgetCallback? {
        return singleWidgetCallback
    }

    fun setSingleWidgetCallback(callback: SingleWidgetCallback?) {
        this.singleWidgetCallback = callback
    }

    fun bindSingleWidgetCallback(callback: SingleWidgetCallback) {
        this.singleWidgetCallback = callback
    }

    fun getDbListCallback(): DbListCallback? {
        return dbListCallback
    }

    fun setDbListCallback(callback: DbListCallback?) {
        this.dbListCallback = callback
    }

    fun bindDbListCallback(callback: DbListCallback) {
        this.dbListCallback = callback
    }

    fun getDetailCallback(): DetailCallback? {
        return detailCallback
    }

    fun setDetailCallback(callback: DetailCallback?) {
        this.detailCallback = callback
    }

    fun bindDetailCallback(callback: DetailCallback) {
        this.detailCallback = callback
    }

    //更新数据库中的widget后重新查询该实体
    fun refreshWidgetDetail(bean: ExecEntity) {
        // Writes bean.config through the widget DAO, then reads the row back through the entry DAO
        // by the same id. The detail listener then receives the stored state with action type 0.
        ThreadUtils.executeByIo(object : ThreadUtils.Task<ExecEntity>() {
            override fun doInBackground(): ExecEntity? {
                AppWidgetDatabase.getInstance().getWidgetDao()
                    .updateWidgetInfo(bean.id, bean.config)
                return AppWidgetDatabase.getInstance().getEntryDao().getWidgetById(bean.id)
            }

            override fun onSuccess(result: ExecEntity?) {
                if (result == null) return
                detailCallback?.onWidgetActionResult(result, 0)
            }

            override fun onCancel() {}

            override fun onFail(t: Throwable?) {}
        })
    }
}
