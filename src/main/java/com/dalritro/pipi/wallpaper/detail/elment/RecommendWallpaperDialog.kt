/*
 * Shows a bottom popup with a two-column grid of recommended wallpapers, fetched page by page
 * through ApiRequestSender. onCreate sets up the grid, wires the close button and load-more, then
 * asks for the first page. Each response is parsed into WallPaperBean items and handed to
 * showWallpapers, which fills or extends the list and moves pageNo forward. Tapping an item's add
 * button tracks the tap, checks that one more wallpaper may be added, then posts the item on
 * EventBus and shows a toast a second later.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AppUserManager
import unnamed.ApiRequestSender
import unnamed.EventTracker3
import unnamed.ImageLoader
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.NetRequest
import unnamed.StringDecoder
import unnamed.WallpaperListEvent
import java.util.ArrayList

//推荐美图的弹窗
class RecommendWallpaperDialog(mContext: Context) : BaseBottomPopupView(mContext) {
    var mContext: Context = mContext
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_remommend_wallpaper
    }

    /**
     * One-based page counter sent with each request; only showWallpapers advances it.
     */
    var pageNo = 1
    /**
     * Also the full-page threshold: a page shorter than this ends load-more.
     */
    var pageSize = 100

    /**
     * The first request is sent only after the grid and the load-more listener are in place, so
     * results and later pages reach the attached adapter.
     */
    override fun onCreate() {
        super.onCreate()
        initRecyclerView()
        bindListeners()
        requestWallpapers()
    }

    /**
     * A single lazy adapter is shared by the grid setup, the listeners and the result handling.
     */
    val adapter by lazy { Adapter() }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rcvList).layoutManager =
            GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
    }

    private fun requestWallpapers() {
        val url = StringDecoder.decode("")
        // The request body carries the page number, the page size and a fixed 0 under decoded
        // keys.
        val params = JSONObject().apply { 
            put(StringDecoder.decode(""), pageNo)
            put(StringDecoder.decode(""), pageSize) 
            put(StringDecoder.decode(""), 0) 
        }
        ApiRequestSender().apply { 
            apiRequest(params, url, object : NetRequest.NetRequestListener {
                // A null body leaves the list unchanged, and onFailure does nothing, so load-more
                // keeps its current state.
                override fun onSuccess(it: JSONObject?) {
                    if (it != null) {
                        // Gson reads a list field of the response as a JSON string and turns it
                        // into WallPaperBean items.
                        val list: ArrayList<WallPaperBean> = GsonUtils.fromJson(
                            it.optString(StringDecoder.decode("")),
                            GsonUtils.getListType(WallPaperBean::class.java)
                        )
                        showWallpapers(list)
                    }
                }

                override fun onFailure(it: JSONObject?) {}
            })
        }
    }

    private fun showWallpapers(list: ArrayList<WallPaperBean>) {
        // Page 1 replaces the whole list, and later pages are appended to it.
        if (pageNo == 1) {
            adapter.setList(list)
            // The empty view is set only when the first page comes back with no items.
            if (list.size == 0) {
                val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecoder.decode("")
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(list)
        }

        // Example: 100 items on page 1 mark load-more complete and set pageNo to 2. With 40 items,
        // loadMoreEnd is called and pageNo stays at 1.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageNo++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun bindListeners() {
        // The close tap is tracked before the popup is dismissed.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            dismiss()
        }
        // Scrolling to the end requests the page that pageNo currently holds.
        adapter.loadMoreModule.setOnLoadMoreListener {
            requestWallpapers()
        }
    }

    /**
     * A tracking event is sent each time the popup is shown.
     */
    override fun onShow() {
        super.onShow()
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode("")
            )
        )

    }

    class Adapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_recommend_mutil_wallpaper_list), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
            val imgCover = holder.itemView.findViewById<ImageView>(R.id.imgCover)
            ImageLoader.with(context).load(item.reSizeImg).into(imgCover)

            // The tap is tracked with the item's id before the capacity check, so it is logged
            // even when adding is refused.
            holder.itemView.findViewById<TextView>(R.id.tvAdd).setOnClickListener {
                EventTracker3.track(
                    StringDecoder.decode(""),
                    EventTracker3.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        contentId = item.id.toString()
                    )
                )
                if (MulticlassWallpaperAct.canAddWallpapers(1) == false) return@setOnClickListener
                AppUserManager.editUserInfo(StringDecoder.decode(""))
                // The tapped item is posted alone, wrapped in a one-element list.
                EventBus.getDefault().post(WallpaperListEvent(arrayListOf(item)))
                // Runs on the main looper after 1000 ms: a toast is shown, then the user info is
                // synced.
                Handler(Looper.getMainLooper()).postDelayed({
                    ToastUtils.showShort(StringDecoder.decode(""))
                    AppUserManager.syncUserInfo()
                }, 1000)
            }
        }

    }
}
