/*
 * Splits its height into 27 equal cells, draws each letter centered in its cell, and maps a
 * touch's y position to the letter of the cell under it.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** A column of the letters A to Z and #; touching one hands it to the listener. */
class FastIndexView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = 11 * resources.displayMetrics.scaledDensity
    }
    private var listener: ((String) -> Unit)? = null

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val cell = height.toFloat() / letters.size
        // The baseline sits at three quarters of each cell. With a 540 px tall view each cell is
        // 20 px, so A is drawn at 15 and # at 535.
        letters.forEachIndexed { i, s -> canvas.drawText(s, width / 2f, cell * (i + 0.75f), paint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            // Clamped so that a drag above or below the view still picks A or #. Every down and
            // move event calls the listener, even when the letter is the same as before.
            val i = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
            listener?.invoke(letters[i])
        }
        return true
    }
}
