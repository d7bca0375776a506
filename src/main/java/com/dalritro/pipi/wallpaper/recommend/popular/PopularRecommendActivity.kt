/*
 * Shows one popular-recommend wallpaper in a horizontal, page-snapping list and lets the user
 * download it. As the presenter's PopularView, the activity receives either a bean, from which
 * only the first wallpaper is shown, or an error code; an error and an empty result both replace
 * the list with the same empty view. The set-wallpaper handler downloads the first adapter item
 * through DownloadHelper only when its local file is missing, showing detailProgress until the
 * listener reports back. The adapter's player is released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import kotlinx.android.synthetic.main.activity_popular_recommend.*
import kotlinx.android.synthetic.main.layout_empty_for_wallpaper_list.view.*
import unnamed.AppUserManager
import unnamed.StateListener
import unnamed.EventTracker3
import unnamed.PopularView
import unnamed.Strings

class PopularRecommendActivity : BaseActivity(), PopularView {

    /**
     * Registered as the presenter's view in initData, so its results come back through
     * showPopularRecommend or accept.
     */
    private var presenter = HomePresenter()
    /**
     * showPopularRecommend fills it with a one-item list, and onSetWallpaper downloads data[0].
     */
    private val popularAdapter = PopularRecommendAdapter()

    /**
     * These values live in the companion, so every instance of the activity shares them; the two
     * functions return isLoaded and isPaused directly.
     */
    companion object {
        var isLoaded = false
        // 2 * 60 * 1000 evaluates to 120000.
        var switchInterval: Long = 2 * 60 * 1000
        var isPaused = false
        fun isPopularEnabled() = isLoaded
        fun hasCachedData() = isPaused
    }

    override fun attachLayoutRes(): Int = R.layout.activity_popular_recommend

    override fun onDestroy() {
        super.onDestroy()
        // Releases the adapter's player when the activity is torn down.
        popularAdapter.releasePlayer()
    }

    fun onSetWallpaper(view: View) {
        // With an empty adapter, nothing is tracked and only a toast is shown.
        if (popularAdapter.data.size > 0) {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildParams(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""))
            )
            val wallPaperBean = popularAdapter.data[0]
            // Only download when the wallpaper file is not stored locally yet
            if (!File(WallPaperModuleHelper.getBeanPath(application, wallPaperBean)).exists()) {

                // If the file already exists, only the tracking event fires and the progress view
                // stays as it was.
                detailProgress.visibility = View.VISIBLE
                downloadWallPaper(wallPaperBean)
            }
        } else {
            Toast.makeText(applicationContext, Strings.decrypt(""), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * errorType is not read, so every error type shows the same empty view as an empty result.
     */
    override fun accept(errorType: Int) {
        AppUserManager.dismissProgress(this)
        val errorView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
        errorView.tvEmptyForWallpaperList.text = getEmptyText()
        popularAdapter.setEmptyView(errorView)
    }

    override fun initData() {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(Strings.decrypt(""), Strings.decrypt(""), action = Strings.decrypt(""))
        )
        // Writes false to a stored boolean preference each time the data is initialised.
        SPUtils.getInstance().put(Strings.decrypt(""), false)
        // Must be set before loading, otherwise the presenter has no view to deliver results to.
        presenter.popularView = this
        popularRecyclerView.adapter = popularAdapter
    }

    override fun initView() {
        super.initView()


        // A horizontal layout combined with the PagerSnapHelper below makes each item settle as a
        // full page.
        popularRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        AppUserManager.loadInsertTag(context = this)
        PagerSnapHelper().attachToRecyclerView(popularRecyclerView)
        popularRecommendClose.setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildParams(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""))
            )
            finish()
        }

        popularRecyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Logs each scroll state change with the state number appended.
                Tag.log(Strings.decrypt("") + newState)
            }
        })
    }

    override fun showPopularRecommend(popularRecommend: PopularRecommendBean) {
        AppUserManager.dismissProgress(this)
        // A null or empty list falls through to the empty view; otherwise only the first item is
        // kept, so three wallpapers give a list of one.
        if (popularRecommend.wallpaperList != null && popularRecommend.wallpaperList!!.size > 0) {
            val list = ArrayList<WallPaperBean>()
            list.add(popularRecommend.wallpaperList!![0])
            popularAdapter.setList(list)
        } else {
            val errorView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            errorView.tvEmptyForWallpaperList.text = getEmptyText()
            popularAdapter.setEmptyView(errorView)
        }
    }

    /**
     * Only forwards to the presenter, which answers through showPopularRecommend or accept.
     */
    override fun loadPopularRecommend() {
        presenter.loadPopularRecommend()
    }

    private fun getEmptyText(): String = Strings.decrypt("")

    private fun downloadWallPaper(wallPaper: WallPaperBean) {
        DownloadHelper.download(applicationContext, wallPaper, object : StateListener<WallPaperBean> {
            override fun onValue(value: WallPaperBean) {
                detailProgress.visibility = View.GONE
                val file = File(WallPaperModuleHelper.getBeanPath(application, value))
                val isFile = file.isFile

            }

            // Range updates are ignored, so the progress view shows no numbers.
            override fun onRange(value1: Int, value2: Int) {

            }

            override fun onCleared() {
                // The UI changes are posted to the main thread, because the listener's calling
                // thread is not fixed here.
                runOnUiThread {
                    detailProgress.visibility = View.GONE

                    Toast.makeText(applicationContext, Strings.decrypt(""), Toast.LENGTH_SHORT).show()

                }
            }
        })
    }
}
