/*
 * Settings screen that shows the size of the cache root folder and lets the user clear it, sign
 * out, open the about screen, tap a policy row and toggle a checkbox behind a confirm dialog. The
 * overridden hooks supply the layout, read the cache path and sign-in state, set the title and
 * attach click handlers. File work runs inside executeCached, and results are handed back to views
 * with runOnUiThread. Clearing, sign-out and unchecking each open a GeneralDialog through
 * DialogHelper before acting.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.expand.executeCached
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import unnamed.AppUserManager
import unnamed.DialogHelper
import unnamed.LoginEvent
import unnamed.StatsReporter2
import unnamed.Strings

class SettingsActivity : BaseActivity() {

    /**
     * Cache root folder; stays empty until initData assigns it, so setCacheFileSize and the clean
     * action both depend on initData having set it first.
     */
    var cachePath = ""

    /**
     * Measures the folder with FileUtils.getSize, which yields a formatted size string, and posts
     * it to tvCleanAbleSize on the UI thread because the measurement runs inside executeCached.
     */
    private fun setCacheFileSize() {
        executeCached {
            val cacheSize = FileUtils.getSize(cachePath)
            runOnUiThread {
                findViewById<TextView>(R.id.tvCleanAbleSize)
                    .text = cacheSize
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_settings_activity
    }

    override fun initData() {
        super.initData()
        this.cachePath = WallPaperModuleHelper.getCacheRootPath(this)
        setCacheFileSize()
        // The sign-out row is visible only when AppUserManager reports a cached config, matching
        // the hide done after a confirmed sign-out.
        if (AppUserManager.hasCachedConfig()) {
            findViewById<TextView>(R.id.tvSettingQuit)
                .visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvSettingQuit)
                .visibility = View.GONE
        }
    }

    override fun bindViewData() {
        super.bindViewData()
        findViewById<TextView>(R.id.tvTitle)
            .text = Strings.decrypt("")
    }

    override fun initEvent() {
        super.initEvent()
        val context = this
        // Opens AboutAct with an explicit intent and no extras.
        findViewById<RelativeLayout>(R.id.rlSettingAbout)
            .setOnClickListener {
                startActivity(
                    Intent(
                        context,
                        AboutAct::class.java
                    )
                )
            }
        findViewById<RelativeLayout>(R.id.rlSettingClean)
            .setOnClickListener {
                DialogHelper.Builder(context)
                    .setDialog(GeneralDialog(context)
                        .setLeftText(Strings.decrypt(""))
                        .setRightText(Strings.decrypt(""))
                        .setListener(object : GeneralDialog.OnDialogClickListener {
                            override fun onCancel() {

                            }

                            override fun rightClick() {
                                // The delete result picks the toast; the download cache is cleared
                                // whatever that result is. The size label is recomputed only on
                                // success, so a failed delete leaves the old figure shown.
                                executeCached {
                                    val suc = FileUtils.deleteAllInDir(cachePath)
                                    DownloadHelper.clearDownloadCache()
                                    runOnUiThread {
                                        if (suc) {
                                            ToastUtils.showShort(Strings.decrypt(""))
                                            setCacheFileSize()
                                        } else {
                                            ToastUtils.showShort(Strings.decrypt(""))
                                        }
                                    }
                                }
                            }

                        }))
                    .show()
            }
        findViewById<TextView>(R.id.tvSettingQuit)
            .setOnClickListener {
                DialogHelper.Builder(context)
                    .setDialog(GeneralDialog(context)
                        .setLeftText(Strings.decrypt(""))
                        .setRightText(Strings.decrypt(""))
                        .setListener(object : GeneralDialog.OnDialogClickListener {
                            override fun onCancel() {

                            }

                            override fun rightClick() {
                                findViewById<TextView>(R.id.tvSettingQuit)
                                    .visibility = View.GONE
                                // Sign-out is broadcast as a LoginEvent with isLogin false on the
                                // default EventBus; this screen only hides its own row and leaves
                                // everything else to subscribers.
                                EventBus.getDefault()
                                    .post(LoginEvent(isLogin = false))
                            }

                        }))
                    .show()
            }
        findViewById<RelativeLayout>(R.id.rlSettingPolicy)
            .setOnClickListener {
                // Tapping the policy row has no local effect beyond this call.
                StatsReporter2.reportPrefixInfo(context)
            }

        val settingCB = findViewById<CheckBox>(R.id.cbSettingSpecial)
        settingCB.setOnClickListener {
            // Unchecking is only applied once the dialog's answer is known
            if (!settingCB.isChecked) {
                // The click has already flipped the box to unchecked, so it is forced back to
                // checked while the dialog is open. The left button then unchecks it and the right
                // one keeps it checked. Checking an unchecked box skips the dialog entirely.
                settingCB.isChecked = true
                DialogHelper.Builder(context)
                    .setDialog(GeneralDialog(context)
                        .setMode(GeneralDialog.Mode.LEFT.name)
                        .setLeftText(Strings.decrypt(""))
                        .setRightText(Strings.decrypt(""))
                        .setListener(object : GeneralDialog.OnDialogClickListener {
                            override fun onCancel() {
                                settingCB.isChecked = false
                            }

                            override fun rightClick() {
                                settingCB.isChecked = true
                            }

                        }))
                    .show()
            }
        }
    }

}
