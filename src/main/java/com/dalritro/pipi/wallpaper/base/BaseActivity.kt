package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens: sets the content view from the layout id, then runs the subclass hooks once, in this
 * order: intent reading, onCreate(), data set-up, onActivityReady(), views, listeners, first load.
 */
abstract class BaseActivity : AppCompatActivity() {

    companion object {
        /** The app's live activities, oldest first. */
        val activityStack = mutableListOf<Activity>()

        /** The activity last resumed. */
        var currentActivity: Activity? = null

        fun getTopActivity(): Activity? = activityStack.lastOrNull()
    }

    open fun getLayoutId(): Int = 0
    open fun getLayoutResId(): Int = 0
    open fun attachLayoutRes(): Int = 0

    open fun isFullScreen(): Boolean = true
    open fun isStatusBarDark(): Boolean = true
    open fun hasToolbar(): Boolean = true
    open fun shouldShowTitleBar(): Boolean = true
    open fun isTitleBarVisible(): Boolean = true
    open fun isTitleBarEnabled(): Boolean = true
    /** Whether the base makes the first requestData() call (a screen whose requestData is no first load says no). */
    open fun isAutoLoadEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityStack.add(this)
        setupWindow()
        readIntentExtras()
        readIntentData()
        parseIntentData()
        parseIntent()
        initIntentData()
        initExtra()
        initParams()
        val layoutId = listOf(getLayoutId(), getLayoutResId(), attachLayoutRes()).firstOrNull { it != 0 } ?: 0
        if (layoutId != 0) setContentView(layoutId)
        loadIntentData()
        onCreate()
        onCreateInit()
        onAttachView()
        onBeforeLayout()
        onInitialize()
        initData()
        initPageData()
        onActivityReady()
        initView()
        initViews()
        setupFragments()
        bindViews()
        setupViews()
        setupTitle()
        initLockView()
        initCloseButton()
        initAdapter()
        initAdapterAndMediator()
        initRecycler()
        initRecyclerView()
        setupPager()
        populateFragments()
        initContent()
        setupContent()
        setupPlayerView()
        initSelection()
        initListener()
        initListeners()
        bindListeners()
        setListeners()
        setupListeners()
        addListeners()
        bindClickListeners()
        setBackClickListener()
        initEvent()
        initEvents()
        initObserver()
        bindViewData()
        renderContent()
        onMessageEventPlaceholder()
        loadData()
        loadContent()
        loadPage()
        loadInitialData()
        loadWallPapers()
        loadPopularRecommend()
        loadAuthorStats()
        if (isAutoLoadEnabled()) requestData()
        requestPets()
        trackPageView()
        reportScreenShown()
    }

    private fun setupWindow() {
        var flags = window.decorView.systemUiVisibility
        if (isFullScreen()) {
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
        if (isStatusBarDark()) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
        if (!hasToolbar() || !shouldShowTitleBar() || !isTitleBarVisible() || !isTitleBarEnabled()) {
            supportActionBar?.hide()
        }
    }

    override fun onResume() {
        super.onResume()
        currentActivity = this
        refreshPermissionStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        activityStack.remove(this)
        if (currentActivity === this) currentActivity = null
        clearViewCache()
    }

    /** Looks a view up in the content; subclasses may keep the result. */
    open fun findCachedViewById(id: Int): View? = findViewById(id)
    open fun clearViewCache() {}

    // Intent reading, before the content view is set (loadIntentData right after it: it may show what it reads).
    open fun readIntentExtras() {}
    open fun readIntentData() {}
    open fun loadIntentData() {}
    open fun parseIntentData() {}
    open fun parseIntent() {}
    open fun initIntentData() {}
    open fun initExtra() {}
    open fun initParams() {}

    // Right after the content view is set.
    open fun onCreate() {}
    open fun onCreateInit() {}
    open fun onAttachView() {}
    open fun onBeforeLayout() {}
    open fun onInitialize() {}

    // Data and adapters, before the views use them.
    open fun initData() {}
    open fun initPageData() {}

    // Views.
    open fun initView() {}
    open fun initViews() {}
    open fun setupFragments() {}
    open fun bindViews() {}
    open fun setupViews() {}
    open fun setupTitle() {}
    open fun initLockView() {}
    open fun initCloseButton() {}
    open fun initAdapter() {}
    open fun initAdapterAndMediator() {}
    open fun initRecycler() {}
    open fun initRecyclerView() {}
    open fun setupPager() {}
    open fun populateFragments() {}
    open fun initContent() {}
    open fun setupContent() {}
    open fun setupPlayerView() {}
    open fun initSelection() {}

    // Listeners.
    open fun initListener() {}
    open fun initListeners() {}
    open fun bindListeners() {}
    open fun setListeners() {}
    open fun setupListeners() {}
    open fun addListeners() {}
    open fun bindClickListeners() {}
    open fun setBackClickListener() {}
    open fun initEvent() {}
    open fun initEvents() {}
    open fun initObserver() {}

    // Showing what is at hand.
    open fun bindViewData() {}
    open fun renderContent() {}
    open fun onMessageEventPlaceholder() {}

    // The first load.
    open fun loadData() {}
    open fun loadContent() {}
    open fun loadPage() {}
    open fun loadInitialData() {}
    open fun loadWallPapers() {}
    open fun loadPopularRecommend() {}
    open fun loadAuthorStats() {}
    open fun requestData() {}
    open fun requestPets() {}
    open fun trackPageView() {}
    open fun reportScreenShown() {}

    open fun onActivityReady() {}

    /** Whether the ad on coming back from the background may show over this screen. */
    open fun shouldShowAd(): Boolean = true

    /** Runs on every resume, so a permission granted in the settings shows on return. */
    open fun refreshPermissionStatus() {}
}
