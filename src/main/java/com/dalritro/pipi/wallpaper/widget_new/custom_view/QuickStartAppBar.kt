/*
 * A rounded tile that shows a background image and an optional centred icon for a quick-start app
 * entry. The constructor reads the corner radius and orientation from XML attributes.
 * onSizeChanged turns the radius into a path, which dispatchDraw uses to clip every child and,
 * when the view is selected, to stroke a black border. setQuickStartAppBean chooses what to
 * display from the bean. The orientation set by setVertical or setHorizontal is only read there,
 * so changing it has no visible effect until a bean is set again.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.palette.graphics.Palette
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPx
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import unnamed.WidgetUtils

class QuickStartAppBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {

    private val bgImage : ImageView
    private val iconImage : ImageView

    //圆角
    private val clipPath = Path()

    //设置外圆的宽度
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = context.getDimenPx(R.dimen.pipi_dp_4).toFloat()
    }

    private var cornerRadius: Int = 0
    private var direction: Int = 0 //水平 1,垂直 0

    private var quickStartAppBean: QuickStartAppBean? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_quick_start_app_bar, this)
        bgImage =  findViewById<ImageView>(com.wallpaper.tactile.R.id.ivBg)
        iconImage =  findViewById<ImageView>(com.wallpaper.tactile.R.id.ivIcon)

        attrs?.let {
            // Attributes are read by position: index 0 is the corner radius in pixels and index 1
            // the orientation, and both default to 0 when absent.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.QuickStartAppBar)
            cornerRadius = typedArray.getDimensionPixelOffset(0, 0)
            direction = typedArray.getInt(1, 0)
            typedArray.recycle()
        }
    }

    override fun measureChildWithMargins(
        child: View?,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        // The icon is forced to an exact square 60% of the shorter parent side; for a 200x100
        // parent it is measured at 60x60. Every other child gets the parent's specs unchanged.
        if (child?.id == iconImage.id) {
            val parentWidth = MeasureSpec.getSize(parentWidthMeasureSpec)
            val parentHeight = MeasureSpec.getSize(parentHeightMeasureSpec)
            if (parentWidth > parentHeight) {
                val newWidthSpec = MeasureSpec.makeMeasureSpec((parentHeight * 0.6).toInt(), MeasureSpec.EXACTLY)
                val newHeightSpec = MeasureSpec.makeMeasureSpec((parentHeight * 0.6).toInt(), MeasureSpec.EXACTLY)
                super.measureChildWithMargins(child, newWidthSpec, widthUsed,newHeightSpec, heightUsed)
            } else {
                val newWidthSpec = MeasureSpec.makeMeasureSpec((parentWidth * 0.6).toInt(), MeasureSpec.EXACTLY)
                val newHeightSpec = MeasureSpec.makeMeasureSpec((parentWidth * 0.6).toInt(), MeasureSpec.EXACTLY)
                super.measureChildWithMargins(child, newWidthSpec, widthUsed,newHeightSpec, heightUsed)
            }
        }else {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilt on every size change so the rounded outline matches the current bounds; before
        // the first layout the path is empty and clips everything away.
        clipPath.reset()
        clipPath.addRoundRect(
            RectF(0F, 0F, w * 1F, h * 1F),
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            Path.Direction.CW
        )
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // The clip is never restored, so the border drawn below is clipped as well and only the
        // part of the stroke inside the outline shows.
        canvas?.clipPath(clipPath)
        super.dispatchDraw(canvas)
        if (isSelected) {  // 背景选中时绘制外圆边框
            canvas?.drawPath(clipPath, borderPaint)

        }
    }

    fun getDirection(): Int = direction

    fun getQuickStartAppBean(): QuickStartAppBean? {
       return quickStartAppBean
    }
    fun setVertical() {
        direction = 0
    }

    fun setHorizontal() {
        direction = 1
    }

    fun setQuickStartAppBean(bean: QuickStartAppBean) {
        quickStartAppBean = bean
        // Sources are tried in order: a non-empty file URL, then a non-zero resId, then a bitmap;
        // the first one present wins and the rest are ignored.
        if (bean.fileUrl.isNotEmpty()) {
            WidgetUtils.loadImageIntoView(bean.fileUrl, bgImage)
            iconImage.setImageDrawable(null)
        }else {
            if (bean.resId != 0) {
                // resId only gates this branch; for orientations 0 and 1 the orientation-specific
                // resource is shown instead of resId itself.
                when (direction) {
                    0 -> bgImage.setImageResource(bean.verticalResId)  // 加载竖屏背景
                    1 -> bgImage.setImageResource(bean.horizontalResId)  // 加载横屏背景
                    else -> bgImage.setImageResource(bean.resId)
                }
                iconImage.setImageDrawable(null)
            } else if (bean.bitmap != null) {

                // The background becomes the bitmap's dominant colour, or black when Palette finds
                // no dominant swatch, and the bitmap itself is drawn as the icon on top.
                val palette = Palette.from(bean.bitmap!!).generate()
                val dominantColor = palette.getDominantColor(Color.BLACK)

                bgImage.setImageDrawable(ColorDrawable(dominantColor))
                iconImage.setImageBitmap(bean.bitmap)
            } else {
                bgImage.setImageDrawable(null)
                iconImage.setImageDrawable(null)
            }
        }

    }
}
