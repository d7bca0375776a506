/*
 * Draws a round progress as an oval that fills the view with a pie sector over it; the sector's
 * angle follows progress, and every new value or colour redraws the view.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A round progress: the share [progress] (0..100) of the circle is drawn as a sector over the background circle. */
class SimpleSectorProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val bounds = RectF()

    var progress: Float = 0f
        set(value) {
            // Clamped, so 150 draws a full circle and -5 draws none.
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    fun setProgress(progress: Int) {
        this.progress = progress.toFloat()
    }

    fun setProgressBarColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setBackgroundProgressBarColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The bounds follow the view's full size, so a view that is not square draws an ellipse.
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawOval(bounds, backgroundPaint)
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives 90 degrees.
        // useCenter true closes the arc into a sector.
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, true, progressPaint)
    }
}
