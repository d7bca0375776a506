/*
 * Draws a cell's text label on a lock canvas. It measures the target's text and writes it centred
 * on the target's centre point. One Paint is created lazily and reused across every draw call, so
 * its colour carries over from one call to the next.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockStyle
import unnamed.CellStyle
import unnamed.CircleTarget
import unnamed.LockViewRenderer
import unnamed.StringDecoder

open class DefaultLockerCellTextView(val locker: CellStyle) : LockViewRenderer {

    private val paint = lazy {
        Paint().apply {
            textSize = ConvertUtils.sp2px(18f).toFloat()
            color = Color.parseColor(StringDecoder.decrypt(""))
        }
    }

    /**
     * Reading paint.value here builds the lazy Paint at construction time, so draw never pays for
     * creating it.
     */
    init {
        paint.value.style = Paint.Style.FILL
    }

    private fun getPaint() = paint.value

    override fun draw(
        canvas: Canvas,
        target: CircleTarget,
        state: Boolean,
        mode: LockViewMode,
        status: Int
    ) {
        val save = canvas.save()

        // Only NORMAL and RESET set the colour. Any other status draws with whatever colour the
        // shared paint last held.
        if (status == TextLockStyle.NORMAL.code) {
            getPaint().color = Color.parseColor(StringDecoder.decrypt(""))
        } else if (status == TextLockStyle.RESET.code) {
            getPaint().color = Color.parseColor(StringDecoder.decrypt(""))
        }
        // Empty or null text skips drawing entirely. The canvas is still saved and restored.
        if (!TextUtils.isEmpty(target.text)) {
            val dot = getPaint().measureText(target.text)
            Log.i(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt("")
                    + paint.value.fontMetrics.descent
                    + StringDecoder.decrypt("")
                    + paint.value.fontMetrics.ascent
            )
            // Baseline that centres the text vertically on the cell
            val baseline =
                target.centerY + (paint.value.fontMetrics.descent - paint.value.fontMetrics.ascent) / 2 - paint.value.fontMetrics.bottom
            Log.i(StringDecoder.decrypt(""), StringDecoder.decrypt("") + baseline)
            // x subtracts half the measured width so the text's middle sits on centerX. For
            // baseline, with descent 5, ascent -20 and bottom 6, the text is drawn at centerY +
            // 12.5 - 6 = centerY + 6.5.
            canvas.drawText(
                target.text,
                target.centerX - dot / 2,
                baseline,
                getPaint()
            )
        }


        canvas.restoreToCount(save)
    }
}
