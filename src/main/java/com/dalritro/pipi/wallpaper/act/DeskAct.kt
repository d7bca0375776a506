/*
 * Activity that shows activity_desk. Once mWebView's posted block runs, it installs a callback.
 * The callback reports basic info through StatsReporter2 when the page is ready and sends each
 * event to EventDispatcher2.
 */
package com.dalritro.pipi.wallpaper.act

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import kotlinx.android.synthetic.main.activity_desk.*
import unnamed.EventDispatcher2
import unnamed.StatsReporter2
import unnamed.WebCallback

class DeskAct : BaseActivity() {
    override fun onActivityReady() {
        super.onActivityReady()
        // post delays installing the callback until the view's message queue runs the block, after
        // the view is attached.
        mWebView.post {
            mWebView.setCallback(object : WebCallback {
                override fun onReady() {
                    StatsReporter2.reportBasicInfo(this@DeskAct)
                }

                override fun onEvent() {
                    // Each event gets a new EventHelper rather than a shared one.
                    EventDispatcher2.dispatch(this@DeskAct, EventHelper())
                }
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_desk
    }

    companion object {
        /**
         * Launches with a plain explicit intent that carries no extras or flags.
         */
        fun start(context: Context) {
            val intent = Intent(context, DeskAct::class.java)
            context.startActivity(intent)
        }
    }
}
