/*
 * Draws a horizontal bar of ten equal segments and tints the first few with a progress color to
 * show a level out of 100. Both constructors store the context and call initAttributes. That
 * method creates the paint and reads the two colors from styled attributes. setProgress reduces
 * the value to a segment count and invalidates, so onDraw repaints the bar.
 */
package com.dalritro.pipi.wallpaper.widget.custom

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import android.content.Context

import com.dalritro.pipi.wallpaper.R

import kotlin.jvm.JvmOverloads

import unnamed.Strings

class ChargeProgressView : FrameLayout {
    private var backgroundColor = 0
    private var progressColor = 0
    private var progress = 0
    private var paint: Paint? = null
    private var mContext: Context

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        mContext = context
        initAttributes(attrs)
    }

    fun getProgress(): Int {
        return progress
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = this.width
        val maxVal = 10
        // Ten columns plus nine gaps of a third of a column each add up to 13 columns, so the last
        // segment ends at the right edge; for example, width 130 gives a column of 10 and a gap of
        // about 3.33.
        val column: Float = width / 13.0f
        val gap: Float = column / 3.0f
        paint!!.color = backgroundColor
        paint!!.isAntiAlias = true
        for (i in 0 until maxVal) {
            canvas.drawRect(
                i * gap + i * column,
                0.0f,
                i * gap + (i + 1) * column,
                this.height.toFloat(),
                paint!!
            )
        }
        paint!!.color = progressColor
        // Paints over the first background segments with the same geometry, so only the color
        // changes.
        for (i in 0 until getProgress()) {
            canvas.drawRect(
                i * gap + i * column,
                0.0f,
                i * gap + (i + 1) * column,
                this.height.toFloat(),
                paint!!
            )
        }
    }

    fun setProgress(progress: Int) {
        // Integer division maps 0..100 to 0..10 segments; for example, 57 becomes 5, so a segment
        // fills only once its whole tenth is reached.
        this.progress = (progress / 10)
        this.invalidate()

    }

    fun initAttributes(attrs: AttributeSet?) {
        paint = Paint()
        val a = mContext.obtainStyledAttributes(attrs, R.styleable.ChargeProgressView)
        // Indices 0 and 1 are positions in R.styleable.ChargeProgressView, and missing attributes
        // fall back to parsed decrypted color strings.
        backgroundColor = a.getColor(0, Color.parseColor(Strings.decrypt("")))
        progressColor = a.getColor(1, Color.parseColor(Strings.decrypt("")))
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        mContext = context
        initAttributes(attrs)
    }
}
