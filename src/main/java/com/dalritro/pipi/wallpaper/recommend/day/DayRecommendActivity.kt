/*
 * Shows the day-recommendation list with pull-to-refresh and paged load-more. A pull resets page
 * to 1, and load-more keeps the current page. Both call loadData, which asks HomePresenter for
 * that page. The presenter answers through DayRecommendView: onDayListLoaded with a list, or
 * accept with a code. The page counter is the state they share: it decides between replacing and
 * appending data, and it advances only after a non-empty page.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean
import kotlinx.android.synthetic.main.activity_day_recommend.*
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppUserManager
import unnamed.DayRecommendView
import unnamed.EventTracker3
import unnamed.LoadEndView
import unnamed.Strings

class DayRecommendActivity : BaseActivity(), DayRecommendView {

    companion object{
        /**
         * The flag defaults to false and is stored as a boolean extra on the starting intent.
         */
        fun start(context: Context, recommendDetailedFlag: Boolean = false){
            val starter = Intent(context,DayRecommendActivity::class.java)
            starter.putExtra(Strings.decrypt(""),recommendDetailedFlag)
            context.startActivity(starter)
        }

        /**
         * Returns true only when the intent carries JSON text whose nested object holds a true
         * boolean. The data URI string is used first, and the string extra is read only when that
         * is null or empty. No text, non-JSON text, a missing key or a non-object value all give
         * false.
         */
        fun hasOpenFlag(intent: Intent):Boolean{
            var dataString:String? = intent.dataString
            if (dataString.isNullOrEmpty() && null != intent.extras) {
                dataString = intent.extras?.getString(Strings.decrypt(""))
            }
            if (TextUtils.isEmpty(dataString)) {
                return false
            }

            // A malformed payload returns false instead of throwing.
            val mJsonObject = try { JSONObject(dataString!!) } catch (e: JSONException) { return false }
            if (mJsonObject.has(Strings.decrypt(""))){
                val pushData = mJsonObject.optJSONObject(Strings.decrypt(""))
                // optBoolean with default false makes a missing field count as not set.
                if (null != pushData && pushData.optBoolean(Strings.decrypt(""),false)){
                    return true
                }
            }
            return false
        }

    }

    /**
     * Next page to request: it starts at 1, is reset to 1 on refresh, and is incremented after
     * each non-empty page.
     */
    private var page = 1
    private var presenter = HomePresenter()
    private val adapter = RecommendTimeAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_day_recommend
    }

    override fun initData() {
        super.initData()
        EventTracker3.trackEvent( Strings.decrypt(""), EventTracker3.createEvent(Strings.decrypt(""),Strings.decrypt(""), source = Strings.decrypt(""))) //埋点
        presenter.setDayRecommendViewNonNull(this)
        adapter.loadMoreModule.loadMoreView = LoadEndView(this, getSourceName())
        // Load-more is requested when the list is scrolled to within one item of its end.
        adapter.loadMoreModule.preLoadNumber = 1
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
        timeRecyclerView.adapter = adapter
    }

    override fun initViews() {
        super.initViews()
        timeRecyclerView.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        // This progress is dismissed in onDayListLoaded, or in accept when page is 1.
        AppUserManager.showProgress(context = this)
        refreshDayRecommend.setRefreshHeader(ClassicsHeader(this))
        refreshDayRecommend.setOnRefreshListener {
            page = 1
            loadData()
        }
    }

    override fun setBackClickListener() {
        imgBack?.setOnClickListener { onBackPressed() }
    }

    override fun loadData() {
        presenter.loadDayRecommendList(page)
    }

    override fun onDayListLoaded(result: DayRecommendListBean) {
        // Adapter and view updates run on the UI thread whatever thread the presenter calls back
        // on.
        runOnUiThread {
            AppUserManager.dismissProgress(this)
            // A null list leaves the adapter, refresh header and load-more state as they were;
            // only the progress is dismissed.
            if (null != result.list){
                when{
                    page == 1 -> {
                        finishRefresh()
                        if (result.list?.isNotEmpty() == true){
                            // Only the first item of page 1 is given type 1; items appended by
                            // later pages keep the type they arrived with.
                            result.list!![0].type = 1
                        }
                        adapter.setNewData(result.list)
                    }
                    else -> {
                        adapter.addData(result.list!!)
                    }
                }
                when{
                    // An empty page ends load-more. For example, after pages 1 and 2 have loaded,
                    // page is 3; an empty page 3 calls loadMoreEnd and leaves page at 3.
                    result.list!!.isEmpty() -> {
                        adapter.loadMoreModule.loadMoreEnd()
                    }
                    else -> {
                        page ++
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                }
            }
        }
    }

    /**
     * The code is not inspected. On page 1 a failure replaces the list with an empty view. On
     * later pages it only stops the loading indicators and leaves page unchanged, so the next
     * load-more asks for the same page again.
     */
    override fun accept(code: Int) {
        when{
            //刷新的时候
            page == 1 ->{
                AppUserManager.dismissProgress(this)
                finishRefresh()
                val mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list,null)
                mEmptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
                adapter.setEmptyView(mEmptyView)
            }
            else ->{
                finishRefresh()
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    /**
     * Any exception from the refresh layout is caught and ignored, so both callbacks can call this
     * in any state.
     */
    private fun finishRefresh(){
        try {
            refreshDayRecommend?.finishRefresh()
        }catch (e:Exception){

        }
    }

    private fun getEmptyText(): String {
        return Strings.decrypt("")
    }

    private fun getSourceName(): String {
        return Strings.decrypt("")
    }

}
