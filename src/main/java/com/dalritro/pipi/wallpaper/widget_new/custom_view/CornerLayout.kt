/*
 * Clips this layout's children to a rounded rectangle and, while the view is selected, strokes
 * that same outline in black. The radius comes from the first CornerLayout styleable attribute or
 * from setRadius. Both onSizeChanged and setRadius rebuild the shared path from the current
 * measured size, and dispatchDraw clips to it before the children draw and strokes it afterwards.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPx

class CornerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyle:Int = -1
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * The outline used both for clipping and for the selection border. It stays empty until
     * onSizeChanged or setRadius fills it.
     */
    private val path = Path()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = context.getDimenPx(R.dimen.pipi_dp_4).toFloat()
    }

    private var radius = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_quick_start_app_bar, this)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornerLayout)
            // If the attribute is absent, the radius stays 0, and the path is a plain rectangle
            // with square corners.
            radius = typedArray.getDimensionPixelOffset(0, 0)
            typedArray.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // The clip is never restored, so the border drawn later is clipped too, and only the inner
        // half of the stroke width shows.
        canvas?.clipPath(path)
        super.dispatchDraw(canvas)
        if (isSelected) {
            canvas?.drawPath(path, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path.reset()
        path.addRoundRect(
            RectF(0.0f, 0.0f, measuredWidth.toFloat(), measuredHeight.toFloat()),
            radius.toFloat(),
            radius.toFloat(),
            Path.Direction.CW
        )
    }


    fun setRadius(radius: Int) {
        this.radius = radius
        path.reset()
        path.addRoundRect(
            RectF(0.0f, 0.0f, measuredWidth.toFloat(), measuredHeight.toFloat()),
            this.radius.toFloat(),
            this.radius.toFloat(),
            Path.Direction.CW
        )
    }
}
