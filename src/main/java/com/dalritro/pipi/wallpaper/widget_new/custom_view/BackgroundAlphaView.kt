/*
 * Shows a seek bar with a percentage label and passes progress changes to a single listener.
 * Values set from code through applyAlpha still update the label, but the outCall flag keeps that
 * one change from reaching the listener. When a drag ends, the final progress and the current
 * widget codes from WidgetDetailAct.getUnlockInfo() are reported through EventTracker3.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.EventTracker3
import unnamed.Strings

class BackgroundAlphaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    interface OnProgressListener {
        fun onProgress(progress: Int)
    }

    private var listener: OnProgressListener? = null
    /**
     * A one-shot flag: when true, the next progress change came from code, so the listener is
     * skipped and the flag is cleared.
     */
    private var outCall = false //有外部同步的

    /**
     * Inflation must come first, because setupSeekBar looks up R.id.progress inside the inflated
     * layout.
     */
    init {
        inflateLayout()
        setupSeekBar()
    }

    private fun setupSeekBar() {
        findViewById<SeekBar>(R.id.progress).apply {
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    this@BackgroundAlphaView.findViewById<TextView>(R.id.progressDisplay).text = "${progress}%"
                    // The label has already been updated above, so programmatic changes still
                    // display. Clearing the flag here means only one change is suppressed.
                    if (isOutCall()) {
                        outCall = false
                        return
                    }
                    listener?.onProgress(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                // Runs only when a touch drag ends, so it reports the final value rather than
                // every step. If seekBar is null, the alpha is reported as 0, and missing unlock
                // info gives empty widget codes.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    EventTracker3.report(
                        category = Strings.decode(""),
                        event = EventTracker3.buildEvent(
                            action = Strings.decode(""),
                            eventName = Strings.decode(""),
                            widgetPageSource = Strings.decode(""),
                            oldWidgetCode = Strings.decode(""),
                            alpha = seekBar?.progress ?: 0,
                            widgetCode =
                            WidgetDetailAct.getUnlockInfo()?.weakAct?.get()?.resolveTitle() ?: "",
                            widgetPageWidgetCode = WidgetDetailAct.getUnlockInfo()?.currentWidgetCode
                                ?: ""
                        )
                    )
                }
            })
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_customization_background_transparent, this)
    }

    /**
     * Returns the pipi_dp_50 dimension in pixels, not the measured height of the inflated layout.
     */
    fun getLayoutHeight(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_50)
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setListeners(listener: OnProgressListener) {
        this.listener = listener
    }

    fun setOutCall(isCall: Boolean) {
        outCall = isCall
    }

    /**
     * For example, with alpha.alpha = 40 the label reads "40%", the listener is not called, and
     * outCall goes back to false.
     */
    fun applyAlpha(alpha: EditConfig.Alpha) {
        outCall = true
        findViewById<SeekBar>(R.id.progress).setProgress(alpha.alpha)
    }

    fun isOutCall(): Boolean = outCall

}
