/*
 * Shows the about screen: bindViewData fills the title, version line and app name once, and
 * bindListeners wires the rows and the logo. The disclaimer row builds an email body around the
 * platform label and a support address and passes it to IntentExtras.sendEmail. The policy and
 * agreement rows open their pages through PageNavigator. Logo taps by a logged-in user increase
 * clickCount, and the main-thread handler clears it once the taps pause.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import unnamed.AppUserManager
import unnamed.IntentExtras
import unnamed.PageNavigator
import unnamed.Strings

class AboutAct : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun bindViewData() {
        super.bindViewData()
        findViewById<TextView>(R.id.tvTitle).text = Strings.decrypt("")
        // The version line is a decoded prefix followed by the installed version name.
        val versionName = Strings.decrypt("") + AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tvAboutVersion).text = versionName
        findViewById<TextView>(R.id.tvAboutName).text = getString(R.string.app_name)
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener {
            val supportEmail = Strings.decrypt("")
            val deviceId = AppUserManager.getPlatformLabel()
            // The body puts decoded text pieces between the platform label and the support
            // address, in this order.
            val content = Strings.decrypt("")+
                    deviceId+
                    Strings.decrypt("")+
                    supportEmail+
                    Strings.decrypt("")
            IntentExtras.sendEmail(this, content)
        }
        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener {
            PageNavigator.openPrivacyPolicy(this)
        }
        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener {
            PageNavigator.openUserAgreement(this)
        }
        // Counts quick taps on the logo; the handler resets the count 500 ms after the last tap.
        findViewById<ImageView>(R.id.imgAboutLogo).setOnClickListener {
            if (AppUserManager.isLoggedIn()) {
                // Once the device id text is visible, taps return here and leave the count
                // unchanged.
                if (findViewById<TextView>(R.id.tvDevicesId).visibility == View.VISIBLE)return@setOnClickListener
                // Dropping the pending reset first makes each tap restart the 500 ms window; taps
                // at 0, 300 and 600 ms give a count of 3, cleared at 1100 ms.
                handler.removeCallbacksAndMessages(null)
                clickCount++
                handler.sendEmptyMessageDelayed(0x1000, 500)
            }

        }
    }


    var clickCount = 0

    /**
     * The handler is bound to the main looper, so the reset runs on the UI thread like the click
     * listener and the two never change clickCount at the same time.
     */
    var handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            clickCount = 0
        }
    }
}
