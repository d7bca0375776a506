/*
 * The search screen: the keyboard search action, taps on suggested words and taps on past searches
 * all lead into doSearch. doSearch saves the keyword to a JSON history list in SPUtils and passes
 * it to both result fragments in the pager. Each fragment reports back through an EventBus
 * ListLoadEvent. The activity records a per-tab outcome in tabState, and once both tabs have
 * reported it chooses which page to show and dismisses the progress dialog. initData must run
 * before initView and loadData, because it creates the presenter and the fragment list that those
 * two use.
 */
package com.dalritro.pipi.wallpaper.search

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.search.adapter.SearchGuessListAdapter
import com.dalritro.pipi.wallpaper.search.adapter.SearchHistoryBean
import com.dalritro.pipi.wallpaper.search.adapter.SearchHistoryListAdapter
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperListAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import kotlinx.android.synthetic.main.activity_search.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdContainer
import unnamed.AdController2
import unnamed.AppUserManager
import unnamed.EventTracker3
import unnamed.ListLoadEvent
import unnamed.SearchGuessListener
import unnamed.SearchPresenter
import unnamed.StringDecoder
import unnamed.TabState

/**
 * Implements SearchGuessListener so the presenter attached in initData can deliver suggested words
 * to onGuessResult.
 */
class SearchActivity : BaseActivity(), SearchGuessListener {
    /**
     * Assigned only in initData; calling loadData earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: SearchPresenter

    val pagerAdapter by lazy {
        ViewPagerFragmentAdapter(
            this
        )
    }

    private val guessAdapter by lazy { SearchGuessListAdapter() }
    private val historyAdapter by lazy { SearchHistoryListAdapter() }
    lateinit var tabMediator: TabLayoutMediator

    /**
     * Holds two entries: index 0 is built with category 0 and index 1 with category 1.
     * onMessageEvent treats event types 0 and 1 as pages 0 and 1.
     */
    private val fragments = mutableListOf<Fragment>()

    /**
     * Indexed by tab position in the TabLayoutMediator, so it must have as many entries as
     * fragments or the lookup throws.
     */
    private val tabTitles = arrayOf(StringDecoder.decrypt(""), StringDecoder.decrypt(""))

    /**
     * onMessageEvent treats -1 in either field as "no report yet"; doSearch resets it before every
     * search.
     */
    var tabState: TabState = TabState()

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    private fun setupRecyclerViews() {
        // Suggested words are laid out in a two-column vertical grid.
        rcvGuessList.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        rcvGuessList.adapter = guessAdapter
        // History chips flow left to right and wrap onto new lines as needed, so entries of any
        // length fit.
        rcvSearchHistoryList.layoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
        rcvSearchHistoryList.adapter = historyAdapter
    }

    /**
     * A cleared history is stored as an empty string, so it fails the isEmpty check and the group
     * keeps its layout visibility.
     */
    private fun loadHistory() {
        val history = SPUtils.getInstance().getString(StringDecoder.decrypt(""))
        if (!TextUtils.isEmpty(history)) {
            groupHistory.visibility = View.VISIBLE
            val type = GsonUtils.getListType(SearchHistoryBean::class.java)
            val list: List<SearchHistoryBean> = GsonUtils.fromJson(history, type)
            historyAdapter.setNewData(list.toMutableList())
        }
    }

    /**
     * Blank input shows a toast and stops, before any progress dialog, history write or fragment
     * search happens.
     */
    private fun doSearch(keyword: String) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort(StringDecoder.decrypt(""))
            return
        }
        AppUserManager.showProgress(StringDecoder.decrypt(""), activity = this)
        // The transparent-wallpaper banner appears only when the keyword contains the decoded
        // string and ads are not enabled; otherwise it is hidden.
        if (keyword.contains(StringDecoder.decrypt("")) && !AppUserManager.isAdEnabled()) {
            clTransparent.visibility = View.VISIBLE
        } else {
            clTransparent.visibility = View.GONE
        }
        // Clears the previous search's tab results, so the page choice in onMessageEvent waits for
        // fresh reports from both fragments.
        tabState.reset()
        includeSearchPreView.visibility = View.GONE
        KeyboardUtils.hideSoftInput(edtSearch)
        edtSearch.isCursorVisible = false
        saveHistory(keyword)
        // Only WallpaperList4SearchFragment instances get the keyword; each one is expected to
        // answer with a ListLoadEvent.
        fragments.forEach {
            if (it is WallpaperList4SearchFragment) {
                it.setKeywordAndSearch(keyword)
            }
        }
    }

    /**
     * Keeps history newest-first, without duplicates and capped at 10. Example: stored [a, b, c],
     * search b: b is removed, giving [a, c], then inserted at the front, giving [b, a, c]. With 10
     * stored entries and a new keyword, the list grows to 11 and subList keeps the first 10,
     * dropping the oldest.
     */
    private fun saveHistory(keyword: String) {
        val bean = SearchHistoryBean().apply { name = keyword }
        val history = SPUtils.getInstance().getString(StringDecoder.decrypt(""))
        if (!TextUtils.isEmpty(history)) {
            val type = GsonUtils.getListType(SearchHistoryBean::class.java)
            val list: MutableList<SearchHistoryBean> =
                GsonUtils.fromJson<List<SearchHistoryBean>>(
                    history,
                    type
                ).toMutableList()
            val match = list.indexOfFirst { keyword == it.name }
            if (match != -1) {
                list.removeAt(match)
            }
            list.add(0, bean)
            // subList is a view of list, but it is serialized on the next line, before list could
            // change.
            val data = if (list.size > 10) list.subList(0, 10) else list
            val json = GsonUtils.toJson(data)
            SPUtils.getInstance().put(StringDecoder.decrypt(""), json)
        } else {
            val list: MutableList<SearchHistoryBean> = ArrayList()
            list.add(bean)
            val json = GsonUtils.toJson(list)
            SPUtils.getInstance().put(StringDecoder.decrypt(""), json)
        }
    }

    override fun finish() {
        super.finish()
        // The custom animation is applied after super.finish() so that it replaces the default
        // exit transition.
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initData, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ListLoadEvent) {
        // Each report sets its tab's field to 1 when event.isSelected is true and to 0 otherwise.
        if (event.type == 0) {
            //第一个fragment
            if (event.isSelected) {
                tabState.firstTab = 1
                Tag.log(StringDecoder.decrypt(""))
            } else {
                tabState.firstTab = 0
                Tag.log(StringDecoder.decrypt(""))
            }
        }
        if (event.type == 1) {
            //第二个fragment
            if (event.isSelected) {
                tabState.secondTab = 1
                Tag.log(StringDecoder.decrypt(""))
            } else {
                tabState.secondTab = 0
                Tag.log(StringDecoder.decrypt(""))
            }
        }
        // Decision table once both tabs have reported: first 0 and second 1 shows page 1; every
        // other pair (1/1, 1/0, 0/0) shows page 0. The switch is not animated. If one fragment
        // never reports, the progress dialog stays up.
        if (tabState.firstTab != -1 && tabState.secondTab != -1) {//都有结果了
            //如果第一位的结果为0，第二位为1，自动滑到第二位
            if (tabState.firstTab == 0 && tabState.secondTab == 1) {
                vpSearch.setCurrentItem(1, false)
                Tag.log(StringDecoder.decrypt(""))
            } else {
                vpSearch.setCurrentItem(0, false)
                Tag.log(StringDecoder.decrypt(""))
            }
            AppUserManager.dismissProgress(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard when the screen is no longer visible.
        KeyboardUtils.hideSoftInput(edtSearch)
    }

    override fun initData() {
        super.initData()
        EventTracker3.track(
            StringDecoder.decrypt(""),
            EventTracker3.buildParams(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                action = StringDecoder.decrypt("")
            )
        )
        // Registration happens here, so ListLoadEvents posted before initData runs are not
        // received.
        EventBus.getDefault().register(this)
        presenter = SearchPresenter()
        presenter.attachView(this)
        fragments.add(WallpaperList4SearchFragment().withCategory(0))
        fragments.add(WallpaperList4SearchFragment().withCategory(1))
        // The fragments are handed to the adapter before initView assigns it to vpSearch.
        pagerAdapter.setFragments(fragments)
    }

    override fun initView() {
        super.initView()
        setupRecyclerViews()
        // 构建ViewPager
        vpSearch.adapter = pagerAdapter
        // Keeps the neighbouring page alive, so with two pages both fragments stay created and can
        // receive keywords from doSearch.
        vpSearch.offscreenPageLimit = 1
        // 构建tabLayout
        tabMediator = TabLayoutMediator(tbSearch, vpSearch) { tab, position ->
            val tabView = LayoutInflater.from(this@SearchActivity)
                .inflate(R.layout.layout_mine_tab_item, null)
            val textView =
                tabView.findViewById<TextView>(R.id.tvTabItem)
            val content = tabTitles[position]
            textView.text = content
            tabView.tag = position
            if (position == 0) {
                val txtView = tabView.findViewById<TextView>(R.id.tvSelectView)
                txtView.visibility = View.VISIBLE
                val selectColor = Color.parseColor(StringDecoder.decrypt(""))
                tabView.findViewById<TextView>(R.id.tvTabItem).setTextColor(selectColor)
                tabView.findViewById<TextView>(R.id.tvTabItem)?.typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                val unSelectColor = Color.parseColor(StringDecoder.decrypt(""))
                tabView.findViewById<TextView>(R.id.tvTabItem).setTextColor(unSelectColor)
            }
            tab.customView = tabView
        }
        // Tabs and their custom views exist only after attach is called.
        tabMediator.attach()
    }

    override fun initListener() {
        super.initListener()
        tvSearchCancel.setOnClickListener { onBackPressed() }
        // Swaps the indicator visibility, text colour and weight between the selected and
        // unselected tab, matching the initial styling in the mediator.
        tbSearch.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                    val selectColor = Color.parseColor(StringDecoder.decrypt(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(selectColor)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.typeface =
                        Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvSelectView).visibility =
                        View.INVISIBLE
                    val unSelectColor = Color.parseColor(StringDecoder.decrypt(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(unSelectColor)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.typeface =
                        Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        // Only the IME search action is consumed; every other action returns false so default
        // handling continues.
        edtSearch.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            return@OnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimming makes whitespace-only input empty, so doSearch shows its toast instead
                // of searching.
                val keyword = edtSearch.text.trim().toString()
                EventTracker3.track(
                    StringDecoder.decrypt(""),
                    EventTracker3.buildParams(
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        keyword
                    )
                )
                doSearch(keyword)
                true
            } else {
                false
            }
        })
        imgSearchHistoryDelete.setOnClickListener {
            // Writes an empty string, which loadHistory and saveHistory both treat as having no
            // history.
            SPUtils.getInstance().put(StringDecoder.decrypt(""), "")
            groupHistory.visibility = View.GONE
        }
        //猜你想搜 item 的点击
        guessAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as SearchGuessItem
            val type = item.type
            // Type 0 is a plain keyword. With ads disabled, type 1 opens TransparentActivity, type
            // 2 opens the touch wallpaper list, and any other nonzero type does nothing. With ads
            // enabled, every type falls through to a keyword search.
            if (type != 0 && !AppUserManager.isAdEnabled()) {
                if (type == 1) {
                    startActivity(Intent(this, TransparentActivity::class.java))
                } else if (type == 2) {
                    TouchWallpaperListAct.launch(
                        context = this,
                        tag = PageTag.SEARCH
                    )
                }
                return@setOnItemClickListener
            }
            val keyword = item.guessName
            if (!TextUtils.isEmpty(keyword)) {
                edtSearch.setText(keyword)
                // The non-null assertion relies on the isEmpty check just above.
                edtSearch.setSelection(keyword!!.length)
                EventTracker3.track(
                    StringDecoder.decrypt(""),
                    EventTracker3.buildParams(
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        keyword
                    )
                )
                doSearch(keyword)
            }
        }
        //历史搜索 item 的点击
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as SearchHistoryBean
            val keyword = item.name
            if (!TextUtils.isEmpty(keyword)) {
                edtSearch.setText(keyword)
                //光标移动到末尾
                edtSearch.setSelection(keyword.length)
                // A repeated search goes through saveHistory again, which moves it to the front of
                // the stored list.
                doSearch(keyword)
            }
        }
        edtSearch.setOnClickListener {
            edtSearch.isCursorVisible = true
        }
        //清除输入框的内容
        imgSearchInputClear.setOnClickListener {
            edtSearch.isCursorVisible = true
            edtSearch.setText("")
            KeyboardUtils.showSoftInput(edtSearch)
        }
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The clear button is visible only while the box holds text.
            override fun afterTextChanged(s: Editable?) {
                val keyword = s.toString()
                if (TextUtils.isEmpty(keyword)) {
                    imgSearchInputClear.visibility = View.GONE
                } else {
                    imgSearchInputClear.visibility = View.VISIBLE
                }
            }
        })
        imgSetTransparentWallpaper.setOnClickListener {
            startActivity(Intent(this, TransparentActivity::class.java))
        }
    }

    /**
     * Needs presenter from initData. Suggested words come back through onGuessResult rather than
     * from this call.
     */
    override fun loadData() {
        super.loadData()
        presenter.loadGuessWords()
        loadHistory()
        placeholder()
        loadAd()
    }

    /**
     * A null bean changes nothing. An empty tip or placeholder falls back to a decoded default,
     * and an empty or null hot-word list hides the suggestion group.
     */
    override fun onGuessResult(bean: SearchGuessParentBean?) {
        if (bean != null) {
            val tipText = bean.tips
            tvGuessTitle.text =
                if (TextUtils.isEmpty(tipText)) StringDecoder.decrypt("") else tipText
            val inputTipText = bean.inputPlaceholder
            edtSearch.hint =
                if (TextUtils.isEmpty(inputTipText)) StringDecoder.decrypt("") else inputTipText
            val list = bean.configHotWords
            if (list != null && list.size > 0) {
                groupGuessList.visibility = View.VISIBLE
                guessAdapter.setNewData(list)
            } else {
                groupGuessList.visibility = View.GONE
            }
        }
    }

    private fun placeholder() {
    }

    private fun loadAd() {
        // Builds an auto-showing ad for slot AD_55002 and puts it into flAd through an
        // AdContainer.
        val builder = AdController2.Builder(AdTag.AD_55002).withAutoShow()
        val adContainer = AdContainer()
        adContainer.attachTo(flAd)
        builder
            .withContainer(adContainer)
            .build()
            .loadAd(this)
    }

    /**
     * Required by SearchGuessListener; the time value is ignored.
     */
    override fun accept(time: Int) {

    }

}
