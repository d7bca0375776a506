/*
 * Draws the clock text twice per frame, first as an outline in the stroke color and then filled in
 * the normal text color on top, giving outlined text. Stroke color and width come from the
 * WidgetStrokeTextClock attributes when given, else black and the pipi_dp_2 dimension. It keeps
 * its own view cache, separate from the one in WidgetTextClock.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPx

/**
 * 自定义TextClock，提供描边功能
 */
class WidgetStrokeTextClock @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : WidgetTextClock(context, attrs, defStyle) {

    private var strokeColor = Color.BLACK
    private var strokeWidth = context.getDimenPx(R.dimen.pipi_dp_2)

    init {
        if (attrs != null) {
            // Attribute index 0 is read as the stroke color and index 1 as the stroke width in
            // pixels.
            val array = context.obtainStyledAttributes(attrs, R.styleable.WidgetStrokeTextClock)
            strokeColor = array.getColor(0, Color.BLACK)
            strokeWidth = array.getDimensionPixelOffset(1, context.getDimenPx(R.dimen.pipi_dp_2))
            array.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        val paint = paint
        // The normal color is saved before swapping in the stroke color so the fill pass and later
        // frames use it again.
        val origColor: Int = currentTextColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        setTextColor(strokeColor)
        super.onDraw(canvas)
        // The fill pass covers the inner half of the centered stroke, so only the part outside the
        // glyph edges stays visible as the outline.
        paint.style = Paint.Style.FILL
        setTextColor(origColor)
        super.onDraw(canvas)
    }

    /**
     * view缓存池
     */
    private val viewCache = mutableMapOf<Int, View?>()

    override fun <T : View?> findCachedViewById(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view == null) {
                return null
            }
            viewCache[id] = view
        }
        return view as T
    }

    override fun clearViewCache() {
        viewCache.clear()
    }


}
