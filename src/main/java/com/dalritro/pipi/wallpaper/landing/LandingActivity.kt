/*
 * Landing screen: initView sets the title from a decoded string, then adds a
 * LandingWallpaperFragment into landingContainer in a single fragment transaction.
 */
package com.dalritro.pipi.wallpaper.landing

import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import unnamed.StringDecoder

/**
 * 落地页
 */
class LandingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_landing
    }

    override fun initView() {
        /**
         * 设置标题
         */
        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decrypt("")

        /**
         * 添加Fragment
         */
        supportFragmentManager.beginTransaction()
            .add(R.id.landingContainer, LandingWallpaperFragment())
            .commit()
    }

}
