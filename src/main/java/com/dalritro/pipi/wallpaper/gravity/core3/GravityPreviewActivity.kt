/*
 * Shows a horizontal, one-page-at-a-time list of gravity wallpapers and tells the adapter which
 * page to load whenever a page settles. start() packs the list and a page tag into the intent.
 * readIntentExtras() records this activity as the current one and reads the list back. initView()
 * hands that list to the adapter and opens it at the saved position, so it needs the extras read
 * first; otherwise it shows an empty list at position 0. Both the first page and later scrolls go
 * through select(), which asks the adapter for each settled page once.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import unnamed.PageInfoProvider

/** Pages through gravity wallpapers; the one that settles on screen is loaded and shown in 3D by the adapter. */
class GravityPreviewActivity : BaseActivity() {

    companion object {
        private const val KEY_LIST = "gravity_bean_list"
        /**
         * A static reference to the open preview. It is set in readIntentExtras and cleared in
         * onDestroy only while it still points at this instance, so a newer preview keeps its
         * entry when an older one is destroyed.
         */
        private var current: GravityPreviewActivity? = null

        fun start(context: Context, list: GravityBeanList, pageTag: PageTag = PageTag.UNKNOWN) {
            Intent(context, GravityPreviewActivity::class.java).also {
                it.putExtra(KEY_LIST, list)
                PageInfoProvider.attachPageTag(it, pageTag)
                context.startActivity(it)
            }
        }

        /** The preview open now, if any. */
        fun instance(): GravityPreviewActivity? = current
    }

    private val adapter = GravityPreviewAdapter()
    private var beanList = GravityBeanList()
    /**
     * Starts at NO_POSITION, so the first real page always passes the check in select().
     */
    private var selected = RecyclerView.NO_POSITION

    override fun getLayoutId() = R.layout.activity_gravity_preview

    fun getInfo(): String = PageInfoProvider.getPageTag(this).info

    override fun readIntentExtras() {
        current = this
        (intent.getSerializableExtra(KEY_LIST) as? GravityBeanList)?.let { beanList = it }
    }

    override fun initView() {
        val list = findViewById<RecyclerView>(R.id.gravityPreviewList)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(list)
        adapter.setActivity(this)
        list.adapter = adapter
        adapter.setList(beanList.listData)
        list.scrollToPosition(beanList.position)
        // Posted so the first selection runs after the list has handled the scroll to the start
        // position.
        list.post { select(beanList.position) }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.gravityPreviewClose).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.gravityPreviewList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    // When no page is fully on screen this gives NO_POSITION, which select()
                    // ignores.
                    select((recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
            }
        })
    }

    private fun select(position: Int) {
        // For example, if the list settles on page 2 while 2 is already selected, nothing is
        // reloaded.
        if (position == RecyclerView.NO_POSITION || position == selected) return
        selected = position
        adapter.selectItem(position)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (current === this) current = null
        // Releases the preview the adapter holds once the page is gone.
        adapter.releasePreview()
    }
}
