/*
 * Screen that hosts a TextLockParameterView. It refreshes the view's permission hints every time
 * the activity becomes visible, and it finishes when the view fires its close event.
 */
package com.dalritro.pipi.wallpaper.lock.parameter

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity

class TextLockParameterActivity : BaseActivity() {
    companion object Launcher {
        /**
         * The Intent names this class explicitly, so it carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, TextLockParameterActivity::class.java))
        }
    }

    override fun onStart() {
        super.onStart()
        // Running in onStart rather than onCreate lets the hints update again when the user comes
        // back to this screen. The safe call skips the refresh if the layout has no parameterView.
        findViewById<TextLockParameterView>(R.id.parameterView)?.refreshPermissionHints()
    }

    override fun initEvents() {
        findViewById<TextLockParameterView>(R.id.parameterView)?.setCloseEvent {
            finish()
        }
    }

    override fun getLayoutId() = R.layout.activity_text_lock_parameter
}
