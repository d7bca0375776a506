/*
 * Drives a password reset for the text lock through steps held in lockStep. The lock view starts
 * in text input mode, and the next-step button opens a forgot-password dialog; picking its option
 * at position 1 moves to step 1 and switches the view to line drawing. The view's state listener
 * then moves to step 2 after the first drawing, closes the screen after a matching second drawing,
 * or shows an error hint after a failed one. Each step change is reported through EventTracker3
 * with a label from getStepHint.
 */
package com.dalritro.pipi.wallpaper.lock

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.lock.dialog.PwdForgetDialog
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.Strings

/**
 * 文字锁重置密码页面
 */
class TextLockResetAct : BaseActivity() {

    /**
     * Current step: 0 before the dialog is confirmed, 1 while drawing the first line, and 2 while
     * drawing the repeat.
     */
    var lockStep = 0

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TextLockResetAct::class.java))
        }

        private fun handleCloseClick(act: TextLockResetAct, view: View) {
            act.onBackPressed()
        }

        private fun handleNextSetClick(act: TextLockResetAct, view: View) {
            // Step changes run only inside the dialog callback, so closing the dialog any other
            // way leaves the step and the text input mode unchanged.
            act.showPwdForgetDialog {
                act.setStep(1)
                EventTracker3.trackEvent(Strings.decrypt(""), EventTracker3.buildEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
                act.findViewById<TextLockerView>(R.id.textLockView).changeMode(LockViewMode.DRAW_LINE)
                act.findViewById<TextView>(R.id.tvHintInfo).text = Strings.decrypt("")
                // Set after the switch to drawing, so the button stops handling taps and cannot
                // open the dialog again.
                act.findViewById<TextView>(R.id.tvNextSet).isClickable = false
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_text_lock_reset
    }

    override fun initLockView() {
        super.initLockView()
        // The reset starts in text input; drawing mode is entered only after the dialog is
        // confirmed.
        findViewById<TextLockerView>(R.id.textLockView).changeMode(LockViewMode.INPUT_TEXT)
    }

    override fun initEvent() {
        super.initEvent()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener { view ->
            handleCloseClick(this, view)
        }

        findViewById<TextView>(R.id.tvNextSet).setOnClickListener { view ->
            handleNextSetClick(this, view)
        }

        findViewById<TextLockerView>(R.id.textLockView).setLockViewStateChangeListener { lockViewState ->
            when (lockViewState) {
                // A matching second drawing ends the flow: it reports, shows a short toast and
                // leaves through the back action.
                LockViewState.FINISH_DRAW_LINE_FOR_SECOND -> {
                    EventTracker3.trackEvent(Strings.decrypt(""), EventTracker3.buildEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
                    ToastUtils.showShort(Strings.decrypt(""))
                    onBackPressed()
                }
                LockViewState.FINISH_DRAW_LINE_FOR_FIRST -> {
                    // After the first drawing the view waits for a repeat, and step 2 labels that
                    // phase for tracking.
                    setStep(2)
                }
                // A mismatched second drawing only changes the hint text and colour; the step
                // stays 2 so the user can draw again.
                LockViewState.ERROR_DRAW_LINE_FOR_SECOND -> {
                    EventTracker3.trackEvent(Strings.decrypt(""), EventTracker3.buildEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
                    findViewById<TextView>(R.id.tvHintInfo).text = Strings.decrypt("")
                    findViewById<TextView>(R.id.tvHintInfo).setTextColor(Color.parseColor(Strings.decrypt("")))
                }
                LockViewState.CLICK_TEXT_CELL -> {
                    EventTracker3.trackEvent(Strings.decrypt(""), EventTracker3.buildEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")))
                }
                else -> {}
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sends the saved step again on each start, so returning to the screen at step 1 reports
        // step 1 rather than 0.
        setStep(lockStep)
    }

    private fun setStep(step: Int) {
        // Stored before tracking because getStepHint reads lockStep to build the action state.
        lockStep = step
        // The third parameter keeps its default value
        EventTracker3.trackEvent(Strings.decrypt(""), EventTracker3.buildEvent(Strings.decrypt(""), Strings.decrypt(""), actionName = Strings.decrypt(""), actionState = getStepHint()))
    }

    private fun getStepHint(): String {
        // Steps outside 0 to 2 give an empty label.
        return when (lockStep) {
            0 -> Strings.decrypt("")
            1 -> Strings.decrypt("")
            2 -> Strings.decrypt("")
            else -> ""
        }
    }

    private fun showPwdForgetDialog(callBack: () -> Unit) {
        DialogHelper.Builder(this)
            .setCustomView(PwdForgetDialog(this) { position ->
                if (position == 1) {
                    callBack()
                }
            })
            .show()
    }
}
