/*
 * Draws a cell as two filled concentric circles. The outer one uses the target radius and the
 * inner one has a fixed 32-pixel radius, and the boolean state picks the colour of each.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import unnamed.CellStyle
import unnamed.LockViewRenderer
import unnamed.LockerDefaults
import unnamed.CircleTarget
import unnamed.StringDecoder

open class DefaultLockerHitCellView(val locker: CellStyle) : LockViewRenderer {

    private val paint = lazy {
        LockerDefaults.createPaint()
    }

    /**
     * Sets the lazy paint to fill style once. draw never changes the style, so both circles are
     * filled.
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
        getPaint().color =
            Color.parseColor(if (state) StringDecoder.decrypt("") else StringDecoder.decrypt(""))
        canvas.drawCircle(target.centerX, target.centerY, target.radius, getPaint())

        getPaint().color =
            Color.parseColor(if (state) StringDecoder.decrypt("") else StringDecoder.decrypt(""))
        // The inner radius is in raw pixels and does not follow target.radius, so a target smaller
        // than 32 px is hidden under the inner circle.
        canvas.drawCircle(target.centerX, target.centerY, 32f, getPaint())
        canvas.restoreToCount(save)
    }
}
