/*
 * Takes a list of landing wallpapers from the intent and shows them one per page in a horizontal
 * list that snaps to pages. Whenever a page comes to rest, its position is handed to the adapter's
 * selectItem. The category is kept in the companion rather than the intent, so every instance
 * shares it and each start call replaces it.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import unnamed.ElementRepository
import unnamed.PageInfoProvider

/** Pages through landing wallpapers; the adapter loads the one on screen, its element groups, and sets it. */
class LandingPreviewActivity : BaseActivity() {

    companion object {
        private const val KEY_LIST = "landing_bean_list"

        /** The category the preview was opened from, if any. */
        var category: CategoryBean? = null

        /**
         * Stores the category before starting, so that the new screen's initView can read it from
         * the companion. The list travels as a Serializable extra under KEY_LIST.
         */
        fun start(context: Context, list: LandingBeanList, category: CategoryBean? = null, fromSource: PageTag = PageTag.UNKNOWN) {
            this.category = category
            Intent(context, LandingPreviewActivity::class.java).also {
                it.putExtra(KEY_LIST, list)
                PageInfoProvider.attachPageTag(it, fromSource)
                context.startActivity(it)
            }
        }

        /**
         * Same as the full start but without a category, so any category left by an earlier start
         * is cleared to null.
         */
        fun start(context: Context, list: LandingBeanList, pageTag: PageTag) = start(context, list, fromSource = pageTag)

        fun getCurrentCategory(): CategoryBean? = category
    }

    private val adapter = LandingPreviewAdapter()
    private var beanList = LandingBeanList()
    /**
     * The last position handed to the adapter. It starts as NO_POSITION, so the first real select
     * always goes through.
     */
    private var selected = RecyclerView.NO_POSITION

    override fun getLayoutId() = R.layout.activity_landing_preview

    /**
     * If the extra is missing or is not a LandingBeanList, the empty default list stays.
     */
    override fun readIntentExtras() {
        (intent.getSerializableExtra(KEY_LIST) as? LandingBeanList)?.let { beanList = it }
    }

    override fun initView() {
        val list = findViewById<RecyclerView>(R.id.landingPreviewList)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(list)
        adapter.setActivity(this)
        adapter.category = category
        list.adapter = adapter
        adapter.setList(beanList.listData)
        // Jumps to the opening page without animation. The post then selects that page after
        // layout, because the scroll listener only reacts when a scroll comes to rest, not to this
        // jump.
        list.scrollToPosition(beanList.position)
        list.post { select(beanList.position) }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.landingPreviewClose).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.landingPreviewList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    // Only a fully visible page counts. When no page is fully shown this returns
                    // NO_POSITION, and select ignores it.
                    select((recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
            }
        })
    }

    private fun select(position: Int) {
        // Skips NO_POSITION and repeats, so settling on the same page again does not hand it to
        // the adapter a second time.
        if (position == RecyclerView.NO_POSITION || position == selected) return
        selected = position
        adapter.selectItem(position)
    }

    /** Back from the system's chooser (LandingWallpaperLauncher asks with 400): tells of success if it was set. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 400 && ElementRepository.checkPermission(this)) {
            ElementRepository.clearPending()
            ElementRepository.markShown()
            WallPaperModuleHelper.callBySetSuccessful(this, SetSuccessScene.GRAVITY_WALLPAPER, adapter.getSelectedItem(),
                PageInfoProvider.getPageTag(this))
        }
    }
}
