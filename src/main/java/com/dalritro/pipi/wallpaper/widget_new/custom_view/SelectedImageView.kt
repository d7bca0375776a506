/*
 * An image view that, while selected, strokes a black rounded-rectangle border over the drawn
 * image. The outline path is rebuilt on each size change, with its corner radius taken from a
 * dimension resource. It is used only for the border and never clips the image.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPx

class SelectedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    //圆角
    private val clipPath = Path()

    //设置外圆的宽度
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = context.getDimenPx(R.dimen.pipi_dp_4).toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Before the first onSizeChanged the path is empty, so a view selected that early draws no
        // border.
        if (isSelected) {  // 背景选中时绘制外圆边框
            canvas?.drawPath(clipPath, borderPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        clipPath.addRoundRect(
            RectF(0F, 0F, w * 1F, h * 1F),
            context.getDimenPx(R.dimen.pipi_dp_8).toFloat(),
            context.getDimenPx(R.dimen.pipi_dp_8).toFloat(),
            Path.Direction.CW
        )
    }
}
