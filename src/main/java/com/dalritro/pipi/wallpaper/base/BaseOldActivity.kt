package com.dalritro.pipi.wallpaper.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Base of the launcher screen: sets the content view from getLayoutId(), then runs initView() and initData(). */
abstract class BaseOldActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    /** Whether the screen may be closed by a swipe; no swipe-back is wired in this build, so nothing reads it yet. */
    open fun isSwipeBackEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initData()
    }

    open fun initView() {}
    open fun initData() {}
}
