/*
 * Draws a cell in its resting look. NORMAL status draws a 4 dp ring at the target radius, RESET
 * draws a filled disc of the same radius, and any other status draws nothing. Each helper sets the
 * shared Paint's style and colour itself before drawing, so the previous call's settings never
 * leak into the next.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockStyle
import unnamed.CellStyle
import unnamed.CircleTarget
import unnamed.LockViewRenderer2
import unnamed.StringDecoder

open class DefaultLockerNormalCellView(val locker: CellStyle) : LockViewRenderer2 {

    /**
     * Round joins and caps, dithering and anti-aliasing are set once here. The initial colour is
     * overwritten by both helpers before they draw.
     */
    private val paint = lazy {
        Paint().apply {
            isDither = true
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color =
                Color.parseColor(StringDecoder.decrypt(""))
        }
    }

    private fun drawStroke(canvas: Canvas, target: CircleTarget, mode: LockViewMode) {
        getPaint().style = Paint.Style.STROKE
        // The width is converted from dp so the ring thickness follows screen density. It stays on
        // the paint afterwards, but fill style ignores it.
        getPaint().strokeWidth = ConvertUtils.dp2px(4f).toFloat()
        getPaint().color =
            Color.parseColor(StringDecoder.decrypt(""))
        canvas.drawCircle(target.centerX, target.centerY, target.radius, getPaint())
    }

    private fun drawFill(canvas: Canvas, target: CircleTarget, mode: LockViewMode) {
        getPaint().style = Paint.Style.FILL
        getPaint().color =
            Color.parseColor(StringDecoder.decrypt(""))
        canvas.drawCircle(target.centerX, target.centerY, target.radius, getPaint())
    }

    private fun getPaint() = paint.value

    init {
        paint.value.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas, target: CircleTarget, mode: LockViewMode, status: Int) {
        // Saving and restoring to this count keeps any canvas state change inside this call.
        val save = canvas.save()
        if (status == TextLockStyle.NORMAL.code) {
            drawStroke(canvas, target, mode)
        } else if (status == TextLockStyle.RESET.code) {
            drawFill(canvas, target, mode)
        }
        canvas.restoreToCount(save)

    }
}
