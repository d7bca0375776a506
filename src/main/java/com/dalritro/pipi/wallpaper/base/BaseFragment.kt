/*
 * onViewCreated runs every set-up hook once per view creation, so a fragment whose view is
 * destroyed and rebuilt runs its set-up and first load again. Every hook is empty in the base, so
 * a subclass overrides only the names it needs; the alias names differ only in where they fall in
 * the order. After each view creation, onFirstVisible and onLazyLoad run on the first resume. The
 * visible hooks then run on every resume and the invisible hooks on every pause.
 */
package com.dalritro.pipi.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments: inflates getLayoutId(), then, once the view exists, runs the subclass hooks in this
 * order: arguments, EventBus registration, data set-up, views, listeners, first load. Visibility hooks follow
 * onResume()/onPause() (a pager resumes only the page on screen).
 */
abstract class BaseFragment : Fragment() {

    /**
     * Stays true until the first onResume after the view is created. onViewCreated resets it, so a
     * rebuilt view gets its lazy load again.
     */
    private var firstVisible = true

    open fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        // A layout id of 0 falls back to Fragment's own onCreateView, which gives no view unless a
        // layout was passed to the Fragment constructor.
        return if (layoutId != 0) inflater.inflate(layoutId, container, false)
        else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstVisible = true
        initArgs()
        // Comes before any data or view set-up, so a subclass that registers here also receives
        // events posted while the later hooks run.
        registerEventBus()
        onInitData()
        initData()
        initView()
        initViews()
        onInitView()
        setupViews()
        populateViews()
        initAdapter()
        initRecyclerView()
        setupRecyclerView()
        loadFragments()
        setupViewPager()
        initListener()
        initListeners()
        bindListeners()
        setListeners()
        setupListeners()
        bindViewListeners()
        bindAdapterListeners()
        setupAdapterListeners()
        bindClickListeners()
        initClickListeners()
        initItemClickListener()
        initItemEvent()
        initViewEvent()
        initEvent()
        initTabListeners()
        initMoreListener()
        registerAndInitLoadMore()
        setupVipClick()
        setupEvents()
        onStartEvents()
        // The first-load hooks run last, after every adapter and listener is in place, so a load
        // that answers at once finds the views ready.
        loadData()
        loadCategories()
        requestData()
        loadAdapterData()
        loadSearchResults()
        onLoadData()
        postData()
        reload()
        showCharge()
        trackPageView()
        reportPageShow()
    }

    override fun onResume() {
        super.onResume()
        // The one-time hooks run before the per-resume ones, so the first load has already started
        // when onVisible runs.
        if (firstVisible) {
            firstVisible = false
            onFirstVisible()
            onLazyLoad()
        }
        onVisible()
        onFragmentVisible()
        onFragmentShow()
        onFragmentResume()
        onRefreshVisible()
        onShowPage()
        onPageShow()
    }

    override fun onPause() {
        super.onPause()
        onFragmentInvisible()
        pageHidden()
        onPageStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subclasses that keep looked-up views should drop them here, because the next
        // onCreateView makes new ones.
        clearViewCache()
    }

    /** Looks a view up in this fragment's view; subclasses may keep the result. */
    open fun findViewById(id: Int): View? = view?.findViewById(id)
    /**
     * In the base, findViewCached and findCachedView search the view every time, like
     * findViewById; only an override keeps results. All three return null before onCreateView and
     * after onDestroyView.
     */
    open fun findViewCached(id: Int): View? = view?.findViewById(id)
    open fun findCachedView(id: Int): View? = view?.findViewById(id)
    open fun clearViewCache() {}

    open fun initArgs() {}
    /** Subclasses that take events register here; the base registers nothing. */
    open fun registerEventBus() {}

    open fun onInitData() {}
    open fun initData() {}

    open fun initView() {}
    open fun initViews() {}
    open fun onInitView() {}
    open fun setupViews() {}
    open fun populateViews() {}
    open fun initAdapter() {}
    open fun initRecyclerView() {}
    open fun setupRecyclerView() {}
    open fun loadFragments() {}
    open fun setupViewPager() {}

    open fun initListener() {}
    open fun initListeners() {}
    open fun bindListeners() {}
    open fun setListeners() {}
    open fun setupListeners() {}
    open fun bindViewListeners() {}
    open fun bindAdapterListeners() {}
    open fun setupAdapterListeners() {}
    open fun bindClickListeners() {}
    open fun initClickListeners() {}
    open fun initItemClickListener() {}
    open fun initItemEvent() {}
    open fun initViewEvent() {}
    open fun initEvent() {}
    open fun initTabListeners() {}
    open fun initMoreListener() {}
    open fun registerAndInitLoadMore() {}
    open fun setupVipClick() {}
    open fun setupEvents() {}
    open fun onStartEvents() {}

    open fun loadData() {}
    open fun loadCategories() {}
    open fun requestData() {}
    open fun loadAdapterData() {}
    open fun loadSearchResults() {}
    open fun onLoadData() {}
    open fun postData() {}
    open fun reload() {}
    open fun showCharge() {}
    open fun trackPageView() {}
    open fun reportPageShow() {}

    /** Loads the content again (the no-network view's retry). */
    open fun reloadData() {}

    /** Brings the page's list up to date (a pager's page that is selected again). */
    open fun refreshData() {}
    /**
     * The base never calls refreshAdapter, refreshCurrentFragment or refreshSelectedFragment; when
     * they run is up to their callers.
     */
    open fun refreshAdapter() {}
    open fun refreshCurrentFragment() {}
    open fun refreshSelectedFragment() {}

    /** Event hooks of the category tab pages. */
    open fun trackCategoryExposure() {}
    open fun trackCategoryClick() {}
    /**
     * reportPageView receives the page position from its caller; the base calls none of these
     * three hooks.
     */
    open fun reportPageView(position: Int) {}

    open fun onFirstVisible() {}
    open fun onLazyLoad() {}
    open fun onVisible() {}
    open fun onFragmentVisible() {}
    /**
     * Unlike the hooks around it, onResume does not call this one.
     */
    open fun onSelectedInTab() {}
    open fun onFragmentShow() {}
    open fun onFragmentResume() {}
    open fun onRefreshVisible() {}
    open fun onShowPage() {}
    open fun onPageShow() {}

    open fun onFragmentInvisible() {}
    open fun pageHidden() {}
    open fun onPageStop() {}
}
