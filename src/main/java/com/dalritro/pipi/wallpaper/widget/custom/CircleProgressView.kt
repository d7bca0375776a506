/*
 * Draws a circular progress ring: a full track circle, an arc from the top sweeping clockwise by
 * the progress share of 360 degrees, a dot at the arc's end, and optional centered text. Both
 * constructors store the context and run initAttributes, which creates the single paint and reads
 * colors, the bold flag and the stroke width. setProgress and setText update state and invalidate.
 * onDraw reuses that one paint, changing its color, style and stroke for each part in turn.
 */
package com.dalritro.pipi.wallpaper.widget.custom

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout

import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R

import kotlin.jvm.JvmOverloads

import unnamed.Strings

class CircleProgressView : FrameLayout
{

    companion object {
        private const val MAX_PROGRESS = 100
    }

    private var baseColor = 0
    private var progressColor = 0
    private var paint: Paint? = null
    private var strokeWidth = 0
    private var ringColor = 0
    private var textColor = 0
    private var progress = 0
    private var text: String? = null
    // Arc length in degrees, set only by setProgress.
    private var sweepAngle = 0
    private var textSize = 0f
    private var boldText = false
    private var padding = 0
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

    fun getText(): String? {
        return text
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 基画笔准备
        val center = width / 2
        // Both center coordinates come from width, so the ring assumes a square view; width 200
        // with stroke 8 gives center 100 and radius 96, which keeps the stroke inside the bounds.
        val radius = center - strokeWidth / 2
        paint!!.color = ringColor
        paint!!.strokeWidth = strokeWidth.toFloat()
        paint!!.style = Paint.Style.STROKE
        paint!!.isAntiAlias = true
        canvas.drawCircle(center.toFloat(), center.toFloat(), radius.toFloat(), paint!!)

        // 绘制圆环进度
        paint!!.color = progressColor
        val rectF = RectF(
                (center - radius).toFloat(),
                (center - radius).toFloat(),
                (center + radius).toFloat(),
                (center + radius).toFloat()
        )
        // An angle of -90 degrees starts the arc at twelve o'clock, and a positive sweep runs
        // clockwise.
        canvas.drawArc(rectF, -90f, sweepAngle.toFloat(), false, paint!!)

        // 画小圆点
        canvas.save()
        paint!!.style = Paint.Style.FILL
        // 位移画布到圆心
        canvas.translate(center.toFloat(), center.toFloat())
        // 小圆点旋转角度
        canvas.rotate((sweepAngle - 90).toFloat())
        canvas.translate(radius.toFloat(), 0f)
        canvas.drawCircle(0f, 0f, strokeWidth.toFloat() / 2, paint!!)
        canvas.restore()
        // After restore, the origin moves to the center, so the text below is laid out around (0,
        // 0).
        canvas.translate(center.toFloat(), center.toFloat())

        // 画进度字
        paint!!.strokeWidth = 0f

        // 进度字颜色
        paint!!.color = textColor
        if (boldText) {
            paint!!.typeface = Typeface.DEFAULT_BOLD
        }
        if (!TextUtils.isEmpty(text)) {
            // Font size shrinks with text length; radius 96 and four characters give size 24, and
            // a baseline at half the size roughly centers the text vertically.
            textSize = radius.toFloat() / text!!.length
            paint!!.textSize = textSize
            val textWidth = paint!!.measureText(text)
            canvas.drawText(text!!, -textWidth / 2, textSize / 2, paint!!)
        }
    }

    fun setProgress(progress: Int) {
        // Values above 100 clamp to a full circle.
        if (progress > MAX_PROGRESS) {
            this.progress = MAX_PROGRESS
            sweepAngle = 360
        } else {
            this.progress = progress
            // Multiplying before dividing keeps integer precision; for example, 45 gives 45 * 360
            // / 100 = 162 degrees.
            sweepAngle = this.progress * 360 / MAX_PROGRESS
        }
        invalidate()
    }

    fun setText(text: String?) {
        this.text = text
        this.invalidate()
    }

    fun initAttributes(attrs: AttributeSet?) {
        paint = Paint()
        val a = mContext.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)
        ringColor = a.getColor(2, Color.parseColor(Strings.decrypt("")))
        baseColor = a.getColor(0, resources.getColor(R.color.blue))
        progressColor = a.getColor(3, Color.parseColor(Strings.decrypt("")))
        boldText = a.getBoolean(4, false)
        textColor = a.getColor(5, Color.BLACK)
        // The stroke width defaults to 4 dp converted to pixels.
        strokeWidth = a.getDimensionPixelOffset(
                1,
                ConvertUtils.dp2px(4f)
        )
        // Recycling releases the TypedArray, so every read must come before this call.
        a.recycle()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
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
