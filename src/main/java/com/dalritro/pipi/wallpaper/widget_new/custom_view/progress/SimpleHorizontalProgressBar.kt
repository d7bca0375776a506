/*
 * Draws a horizontal progress bar: a rounded background across the whole view, plus a
 * left-anchored segment whose width is progress divided by max, times the width. That segment is
 * painted either with a supplied drawable or as a solid rounded rectangle. onSizeChanged
 * recomputes the bounds and a rounded clip path, and onDraw applies that clip so the drawable
 * follows the same corner radius. The setters store their value and invalidate, and the XML
 * attributes read in init seed the colors, drawable, radius and starting progress.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.progress

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPx
import unnamed.Strings

class SimpleHorizontalProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private var cornerRadius: Float = 0f
    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = context.getDimenPx(R.dimen.pipi_dp_3).toFloat()
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.FILL
    }
    private val progressPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = context.getDimenPx(R.dimen.pipi_dp_3).toFloat()
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.FILL
    }
    private var progressState = 0f
    private var progressMax = DEFAULT_MAX
    private var progressBarDrawable: Drawable? = null
    private val bounds = RectF()
    /**
     * Rebuilt in onSizeChanged from bounds and cornerRadius. onDraw clips to it so a
     * square-cornered drawable is trimmed to the rounded shape.
     */
    private val clipPath = Path()

    init {
        // Default radius, replaced by the XML value when attributes exist. It must be final before
        // onSizeChanged builds the clip path.
        cornerRadius = context.getDimenPx(R.dimen.pipi_dp_3).toFloat()
        progressMax = DEFAULT_MAX

        attrs?.let {
            // Attributes are read by raw index into the SimpleProgressBar styleable array: 0 is
            // the background color, 2 the progress, 3 the progress color, 4 the drawable and 5 the
            // corner radius.
            val typedArray: TypedArray = context.obtainStyledAttributes(it, R.styleable.SimpleProgressBar)
            val color = typedArray.getColor(3, Color.WHITE)
            setProgressBarDrawable(typedArray.getDrawable(4))
            cornerRadius = typedArray.getDimensionPixelSize(5, context.getDimenPx(R.dimen.pipi_dp_3)).toFloat()
            progressPaint.color = color
            backgroundPaint.color = typedArray.getColor(0, Color.parseColor(Strings.decrypt("")))
            // progressMax is still DEFAULT_MAX at this point, so a starting progress of 150 is
            // clamped to 100.
            setProgress(typedArray.getFloat(2, 0f))
            typedArray.recycle()
        }
    }

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        canvas.clipPath(clipPath)

        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint)

        // Scales the progress fraction to the width: with width 200, progress 30 and max 100, the
        // filled part ends at 60.
        val currentRight = bounds.right * progressState / progressMax
        // A drawable, when set, replaces the solid progressPaint fill.
        progressBarDrawable?.let { drawable ->
            drawable.setBounds(
                bounds.left.toInt(),
                bounds.top.toInt(),
                currentRight.toInt(),
                bounds.bottom.toInt()
            )

            drawable.draw(canvas)
        } ?: canvas.drawRoundRect(bounds.left, bounds.top, currentRight, bounds.bottom, cornerRadius, cornerRadius, progressPaint)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // width and height already hold the new size when this callback runs.
        bounds.set(0f, 0f, width * 1f, height * 1f)
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
    }

    fun getProgress(): Float = progressState

    fun setProgress(progressState: Float) {
        // Only the upper end is clamped, and only against the max current at call time.
        this.progressState = if (progressState <= progressMax) progressState else progressMax
        invalidate()
    }

    fun getProgressMax(): Float = progressMax

    fun setProgressMax(progressMax: Float) {
        // A negative max falls back to DEFAULT_MAX, and the stored progress is not re-clamped
        // against the new max.
        this.progressMax = if (progressMax >= 0) progressMax else DEFAULT_MAX
        invalidate()
    }

    fun getProgressBarDrawable(): Drawable? = progressBarDrawable

    fun setProgressBarDrawable(drawable: Drawable?) {
        this.progressBarDrawable = drawable
        invalidate()
    }

    /**
     * 视图缓存
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * 获取缓存的视图（优化findViewById）
     */
    fun getCachedView(id: Int): View? {
        // On a plain View, findViewById matches only the view itself. A miss returns null without
        // being cached.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }

    /**
     * 清除视图缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    companion object {
        private const val DEFAULT_MAX = 100F
    }
}
