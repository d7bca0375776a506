/*
 * A settings panel that inflates its own layout, labels each row, shows the saved text-lock state
 * and wires each row to TextLockManager, dialogs or system settings. Construction runs in a fixed
 * order: inflate and label, load state into the controls, then attach listeners. Switches write
 * straight through to TextLockManager. The two permission rows open system screens only when the
 * permission is missing. refreshPermissionHints is public, so the host can re-read both permission
 * states and repaint the hint text and colour whenever it chooses.
 */
package com.dalritro.pipi.wallpaper.lock.parameter

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.lock.TextLockResetAct
import com.dalritro.pipi.wallpaper.lock.dialog.TextLockSelectAppDialog
import unnamed.DecorateManager
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.Strings

class TextLockParameterView : RelativeLayout {

    /**
     * Set only when the view's context is itself an Activity. Otherwise it is null and the dialogs
     * fall back to ActivityUtils.getTopActivity().
     */
    private var activity: Activity? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        activity = context as? Activity
        // initViews must come first: until the layout is inflated into this view, every later
        // findViewById would return null and the non-null calls would throw.
        initViews()
        // State is loaded before listeners exist. Setting isChecked here therefore does not fire
        // the checked-change handlers, which would otherwise log events and re-enable or disable
        // the lock on every construction.
        refreshState()
        initViewEvent()
    }

    /**
     * Same three steps as the primary constructor, for callers that also pass a default style
     * resource.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        activity = context as? Activity
        initViews()
        refreshState()
        initViewEvent()
    }

    private fun initViews() {
        // attachToRoot is true, so the rows become children of this RelativeLayout and can be
        // found with this view's findViewById.
        LayoutInflater.from(context).inflate(R.layout.layout_text_lock_parameter, this, true)
        findViewById<View>(R.id.screenLockSwitch).findViewById<TextView>(R.id.title).text = Strings.decrypt("")
        findViewById<View>(R.id.appLockSwitch).findViewById<TextView>(R.id.title).text = Strings.decrypt("")
        findViewById<View>(R.id.selectApp).findViewById<TextView>(R.id.title).text = Strings.decrypt("")
        findViewById<View>(R.id.lockSoundSwitch).findViewById<TextView>(R.id.title).text = Strings.decrypt("")
        findViewById<View>(R.id.unlockSetting).findViewById<TextView>(R.id.title).text = Strings.decrypt("")
        findViewById<View>(R.id.exemptDisturbTime).findViewById<TextView>(R.id.title).text = Strings.decrypt("")
        findViewById<View>(R.id.appUsePermission).findViewById<TextView>(R.id.title).text = Strings.decrypt("")
        findViewById<View>(R.id.appUsePermission).findViewById<TextView>(R.id.titleExplain).text = Strings.decrypt("")
        findViewById<View>(R.id.windowPermission).findViewById<TextView>(R.id.title).text = Strings.decrypt("")
        findViewById<View>(R.id.windowPermission).findViewById<TextView>(R.id.titleExplain).text = Strings.decrypt("")
    }

    /**
     * Every handler logs a tracking event before doing its work, including clicks that end up
     * doing nothing.
     */
    private fun initViewEvent() {
        // User toggles write through at once; there is no separate save step.
        findViewById<View>(R.id.appLockSwitch).findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { buttonView, isChecked ->
            trackEvent(Strings.decrypt(""))
            if (isChecked) {
                TextLockManager.enableTextLock()
            } else {
                TextLockManager.disableTextLock()
            }
        }

        findViewById<View>(R.id.selectApp).setOnClickListener {
            trackEvent(Strings.decrypt(""))
            // The dialog's callback receives the chosen package names and persists them through
            // TextLockManager.
            val selectApp = TextLockSelectAppDialog(activity ?: ActivityUtils.getTopActivity(), PageTag.LOCK_SETTING_PARAMETER) {
                TextLockManager.saveAppPackageNames(it)
            }
            DialogHelper.Builder(context)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setView(selectApp)
                .show()
        }

        // This switch is backed by TextLockManager's shown flag, which refreshState reads back
        // through isShown().
        findViewById<View>(R.id.lockSoundSwitch).findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { buttonView, isChecked ->
            trackEvent(Strings.decrypt(""))
            if (isChecked) {
                TextLockManager.markShown()
            } else {
                TextLockManager.clearShown()
            }
        }

        findViewById<View>(R.id.appUsePermission).setOnClickListener {
            trackEvent(Strings.decrypt(""))
            // When the accessibility service is already enabled, the click is only logged and the
            // settings screen is not opened.
            if (TextLockManager.isAccessibilityServiceEnabled(context)) {
                return@setOnClickListener
            }
            DecorateManager.openAccessibilitySettings(context)
        }

        findViewById<View>(R.id.windowPermission).setOnClickListener {
            trackEvent(Strings.decrypt(""))
            // Overlay permission is requested only when missing. A grant does not repaint the
            // hint, so refreshPermissionHints has to be called again to show the new state.
            if (TextLockManager.hasOverlayPermission()) {
                return@setOnClickListener
            }
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {

                }

                override fun onDenied() {
                    ToastUtils.showShort(Strings.decrypt(""))
                }
            })
        }
        findViewById<View>(R.id.unlockSetting).setOnClickListener {
            trackEvent(Strings.decrypt(""))
            // The reset screen is blocked with a toast until TextLockManager reports the needed
            // permissions granted.
            if (!TextLockManager.isPermissionGranted()) {
                ToastUtils.showShort(Strings.decrypt(""))
                return@setOnClickListener
            }
            TextLockResetAct.start(context)
        }

        findViewById<View>(R.id.exemptDisturbTime).setOnClickListener {
            trackEvent(Strings.decrypt(""))
            // On selection the row hint shows the choice at once. The interval and label are
            // stored, and refreshState later restores the hint from getSearchText.
            val exemptDisturbTime = TextLockExemptDisturbTimeDialog(activity ?: ActivityUtils.getTopActivity()) {
                findViewById<View>(R.id.exemptDisturbTime).findViewById<TextView>(R.id.hint).text = it.enumName.toString()
                TextLockManager.setMinInterval(it.time)
                TextLockManager.saveSearchText(it.enumName)
            }
            DialogHelper.Builder(context)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setView(exemptDisturbTime)
                .show()
        }
    }

    /**
     * from has a default, so most call sites pass only the label. Both values go into the event
     * built by EventTracker3.buildEvent.
     */
    private fun trackEvent(label: String, from: String = Strings.decrypt("")) {
        EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildEvent(Strings.decrypt(""), Strings.decrypt(""), label.toString(), from.toString())
        )
    }


    /**
     * Each call replaces any earlier close listener. If the layout has no close view, the nullable
     * lookup makes this a no-op.
     */
    fun setCloseEvent(listeners: () -> Unit) {
        findViewById<ImageView?>(R.id.close).also {
            it?.setOnClickListener { listeners() }
        }
    }

    /**
     * Each hint's colour and text are chosen from the current permission state. The safe calls
     * skip any row or hint missing from the layout.
     */
    fun refreshPermissionHints() {
        if (TextLockManager.isAccessibilityServiceEnabled(context)) {
            findViewById<View>(R.id.appUsePermission)?.findViewById<TextView?>(R.id.hint)?.apply {
                setTextColor(Color.parseColor(Strings.decrypt("")))
            }
            findViewById<View>(R.id.appUsePermission)?.findViewById<TextView?>(R.id.hint)?.text = Strings.decrypt("")
        } else {
            findViewById<View>(R.id.appUsePermission)?.findViewById<TextView?>(R.id.hint)?.apply {
                setTextColor(Color.parseColor(Strings.decrypt("")))
            }
            findViewById<View>(R.id.appUsePermission)?.findViewById<TextView?>(R.id.hint)?.text = Strings.decrypt("")
        }
        if (TextLockManager.hasOverlayPermission()) {
            findViewById<View>(R.id.windowPermission)?.findViewById<TextView?>(R.id.hint)?.apply {
                setTextColor(Color.parseColor(Strings.decrypt("")))
            }
            findViewById<View>(R.id.windowPermission)?.findViewById<TextView?>(R.id.hint)?.text = Strings.decrypt("")
        } else {
            findViewById<View>(R.id.windowPermission)?.findViewById<TextView?>(R.id.hint)?.apply {
                setTextColor(Color.parseColor(Strings.decrypt("")))
            }
            findViewById<View>(R.id.windowPermission)?.findViewById<TextView?>(R.id.hint)?.text = Strings.decrypt("")
        }
        // Because refreshState calls this method, a tracking event is also sent every time the
        // view is constructed.
        trackEvent("", Strings.decrypt(""))
    }

    /**
     * Reads persisted state into the controls. It runs only during construction, before listeners
     * are attached.
     */
    private fun refreshState() {
        findViewById<View>(R.id.appLockSwitch).findViewById<CheckBox>(R.id.checkBox).apply {
            isChecked = TextLockManager.isEnabled()
        }
        findViewById<View>(R.id.exemptDisturbTime).findViewById<TextView>(R.id.hint).text = TextLockManager.getSearchText()
        findViewById<View>(R.id.lockSoundSwitch).findViewById<CheckBox>(R.id.checkBox).apply {
            isChecked = TextLockManager.isShown()
        }
        refreshPermissionHints()
    }
}
