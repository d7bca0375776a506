/*
 * Guides the user through two grants, drawing over other apps and the accessibility check read
 * from DecorateManager, each shown as its own card. Every onStart re-reads both states, restyles
 * each card as granted or pending, and closes the screen once both hold, so coming back from a
 * settings screen refreshes it. Back presses from the title row or the system go through
 * handleBack, which may show a retain dialog instead of leaving. onDestroy reports to
 * DecorateManager whether both grants hold at that moment.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.AdLifecycleObserver
import unnamed.Callback2
import unnamed.CourseLauncher
import unnamed.DecorateManager
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.LinkHelper
import unnamed.Strings

class PermissionForDecorateViewActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_permission_for_decorate_view

    
    override fun setupTitle() {
        super.setupTitle()
        findViewById<TextView>(R.id.tvTitle).text = Strings.decrypt("")
    }

    override fun initListeners() {
        // The safe call skips this listener when the layout has no llBackTitle view.
        findViewById<LinearLayout?>(R.id.llBackTitle)?.setOnClickListener(this::onBackClick)
        findViewById<TextView>(R.id.tvFloat).setOnClickListener(this::requestFloatPermission)
        findViewById<TextView>(R.id.tvAccessible).setOnClickListener(this::requestAccessibilityPermission)
        findViewById<TextView>(R.id.tvQQGroup).setOnClickListener(this::onQqGroupClick)
        findViewById<TextView>(R.id.tvCourse).setOnClickListener(this::startCourseActivity)
    }

    /**
     * Records a tracking event, then takes the same path as the system back key.
     */
    private fun onBackClick(view: View?) {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt("")
            )
        )
        handleBack()
    }

    /**
     * The dialog appears only on the ROMs that isSupportedRom accepts, and only while a grant is
     * missing. super.onBackPressed is called directly because this class's onBackPressed calls
     * handleBack, which would loop forever.
     */
    fun handleBack() {
        if (isSupportedRom() && !isAllPermissionsGranted()) {
            // 显示挽留弹窗
            showRetainDialog()
        } else {
            super.onBackPressed()
        }
    }
    
    private fun isFloatPermissionGranted(): Boolean {
        // Below API 23 (M) there is no runtime overlay grant, so it counts as granted.
        return if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) true else PermissionUtils.isGrantedDrawOverlays()
    }
    
    fun isAllPermissionsGranted(): Boolean {
        // With && the accessibility check runs only when the overlay grant is present.
        return isFloatPermissionGranted() && DecorateManager.isAccessibilityServiceEnabled(this)
    }
    
    fun isSupportedRom(): Boolean {
        // Logs the ROM name so the branch chosen below can be traced.
        Tag.log(Strings.decrypt("") + RomUtils.getRomInfo().name)
        return when { 
            RomUtils.isHuawei() -> true
            Strings.decrypt("") == RomUtils.getRomInfo().name -> true
            RomUtils.isOppo() -> true
            RomUtils.isVivo() -> true
            RomUtils.isXiaomi() -> true
            else -> false
        }
    }

    /**
     * Restyles the overlay card and returns the grant state so onStart can decide whether to
     * finish. While the grant holds, the tracking event below fires on every onStart, not just
     * once.
     */
    private fun updateFloatUi(): Boolean {
        val granted = isFloatPermissionGranted()
        if (granted) {
            // 已授权
            findViewById<ConstraintLayout>(R.id.clFloat).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<ImageView>(R.id.img31).setImageResource(R.mipmap.ic_permission_decorate_float_black)
            findViewById<TextView>(R.id.tv31).setTextColor(Color.parseColor(Strings.decrypt("")))
            findViewById<TextView>(R.id.tv32).setTextColor(Color.parseColor(Strings.decrypt("")))
            findViewById<TextView>(R.id.tv32).text = Strings.decrypt("")
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            findViewById<TextView>(R.id.tvFloat).text = ""
            // With the grant present the button is blanked and made unclickable, so it cannot
            // start a second request.
            findViewById<TextView>(R.id.tvFloat).isClickable = false

            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )

        } else {
            findViewById<ConstraintLayout>(R.id.clFloat).setBackgroundResource(R.drawable.bg_5687ff_c16)
            findViewById<ImageView>(R.id.img31).setImageResource(R.mipmap.ic_permission_decorate_float)
            findViewById<TextView>(R.id.tv31).setTextColor(Color.parseColor(Strings.decrypt("")))
            findViewById<TextView>(R.id.tv32).setTextColor(Color.parseColor(Strings.decrypt("")))
            // Builds a three-part text. setForegroundColor colours only the app-name part appended
            // just before it.
            val desc = SpanUtils.with(findViewById<TextView>(R.id.tv2))
                .append(Strings.decrypt(""))
                .append(resources.getString(R.string.app_name)).setForegroundColor(Color.parseColor(Strings.decrypt("")))
                .append(Strings.decrypt("")).create()
            findViewById<TextView>(R.id.tv32).text = desc
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<TextView>(R.id.tvFloat).text = Strings.decrypt("")
            // Clickability is restored so the button works again if the grant is later revoked.
            findViewById<TextView>(R.id.tvFloat).isClickable = true
        }
        return granted
    }
    
    /**
     * Mirrors updateFloatUi for the accessibility card, using the same layout pattern with the
     * img21/tv21/tv22 views.
     */
    private fun updateAccessibilityUi(): Boolean {

        val granted = DecorateManager.isAccessibilityServiceEnabled(this)
        if (granted) {

            // 已授权
            findViewById<ConstraintLayout>(R.id.clAccessible).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_permission_decorate_accessible_black)
            findViewById<TextView>(R.id.tv21).setTextColor(Color.parseColor(Strings.decrypt("")))
            findViewById<TextView>(R.id.tv22).setTextColor(Color.parseColor(Strings.decrypt("")))
            findViewById<TextView>(R.id.tv22).text = Strings.decrypt("")
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            findViewById<TextView>(R.id.tvAccessible).text = ""
            findViewById<TextView>(R.id.tvAccessible).isClickable = false

            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt("")
                )
            )

        } else {

            findViewById<ConstraintLayout>(R.id.clAccessible).setBackgroundResource(R.drawable.bg_5687ff_c16)
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_permission_decorate_accessible)
            findViewById<TextView>(R.id.tv21).setTextColor(Color.parseColor(Strings.decrypt("")))
            findViewById<TextView>(R.id.tv22).setTextColor(Color.parseColor(Strings.decrypt("")))
            val desc = SpanUtils.with(findViewById<TextView>(R.id.tv2))
                .append(Strings.decrypt(""))
                .append("" + resources.getString(R.string.app_name) + "").setForegroundColor(Color.parseColor(Strings.decrypt("")))
                .append(Strings.decrypt("")).create()
            findViewById<TextView>(R.id.tv22).text = desc
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<TextView>(R.id.tvAccessible).text = Strings.decrypt("")
            findViewById<TextView>(R.id.tvAccessible).isClickable = true
        }
        return granted
    }

    /**
     * The click is tracked even when the grant is already present. Only a missing grant leads to
     * the system request.
     */
    private fun requestFloatPermission(v: View?): Unit {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt("")
            )
        )
        if (!isFloatPermissionGranted()) {
            // Flagged before the app hands control to the system permission screen.
            AdLifecycleObserver.markAdShowPending()
            // 播放权限引导语音
            VoiceHintHelper.play(this, VoiceHintHelper.SceneType.FLOAT)
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                // Left empty because onStart redraws both cards when the user returns.
                override fun onGranted() {
                }

                override fun onDenied() {
                    // Shown when the overlay request is refused. The card stays in its pending
                    // state.
                    ToastUtils.showShort(Strings.decrypt(""), *emptyArray<Any>())
                }
            })
        }
    }

    private fun requestAccessibilityPermission(v: View?) {
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt("")
            )
        )
        // No result callback is used here. The new state is read by onStart when this activity
        // comes back to the foreground.
        if (!DecorateManager.isAccessibilityServiceEnabled(this)) {
            AdLifecycleObserver.markAdShowPending()
            // 播放权限引导语音
            VoiceHintHelper.play(this, VoiceHintHelper.SceneType.ACCESSIBILITY)
            DecorateManager.openAccessibilitySettings(this)
        }
    }

    private fun onQqGroupClick(view: View) {
        LinkHelper.openLink(this, LinkType.QQ_GROUP)
    }

    private fun startCourseActivity(view: View) {
        startActivity(Intent(this, Course4DecorateAct::class.java))
    }

    /**
     * Sends the system back key through the same retain check as the title-row back button.
     */
    override fun onBackPressed() {
        handleBack()
    }
    
    /**
     * Runs on the first display and after every return from a settings screen.
     */
    override fun onStart() {
        super.onStart()

        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""),
                Strings.decrypt(""),
                actionType = Strings.decrypt("")
            )
        )

        // 更新UI
        val accessibilityGranted = updateAccessibilityUi()
        // Both results are stored before they are combined, so both cards are always redrawn. For
        // example, with accessibility granted and the overlay grant missing, the accessibility
        // card shows as granted, the overlay card stays pending and the screen stays open.
        val floatGranted = updateFloatUi()

        // 如果两个权限都已经授权，关闭当前页面
        if (accessibilityGranted && floatGranted) {
            // Once both grants are present, closing here leads onDestroy to report success.
            finish()
        }
    }
    
    /**
     * 显示挽留弹窗
     */
    private fun showRetainDialog() {

        // The dialog reports the user's choice through a Callback2. Any event type other than the
        // two below is ignored.
        DialogHelper.Builder(this).asCustom(RetainUser4DecoratePermissionDialog(this, object : Callback2<RetainUser4DecoratePermissionDialog.EventType> {
            override fun call(eventType: RetainUser4DecoratePermissionDialog.EventType) {
                when (eventType) {
                    RetainUser4DecoratePermissionDialog.EventType.COURSE -> {
                        // Opens the course chosen for this device. The activity stays open.
                        onCourseSelected()
                    }
                    // Finishing with a grant still missing leads onDestroy to report failure,
                    // unless the state changed in the meantime.
                    RetainUser4DecoratePermissionDialog.EventType.BACK -> {
                        // 退出
                        finish()
                    }
                    else -> {}
                }
            }
        })).show()


    }
    
    private fun onCourseSelected() {
        CourseLauncher.showCourseForDevice(this)
    }

    /**
     * Re-checks the live grant state instead of a cached flag, so grants made while the screen was
     * in the background count. Every destroy path reports exactly one of the two outcomes.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 通知DecorateManager权限授予结果
        if (isAllPermissionsGranted()) {
            DecorateManager.notifyPermissionGranted()
        } else {
            DecorateManager.notifyPermissionFailed()
        }
    }
}
