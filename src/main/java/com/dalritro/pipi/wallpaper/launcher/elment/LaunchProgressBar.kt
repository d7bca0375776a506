/*
 * Custom view that draws a rounded horizontal progress bar and animates it from 0 to 95 percent
 * over 1.5 seconds. onDraw paints a full-width capsule track from two circles joined by a
 * rectangle, then paints a progress capsule of length progressWidth on top of it. setCurProgress
 * turns a percentage into that width and redraws. startAnimation drives it through the companion's
 * update handler, which also notifies an optional listener. onMeasure replaces the dp defaults
 * with the measured size, so the layout's width and height set the track length and the bar
 * thickness.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import unnamed.Strings

class LaunchProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progressWidth: Float = 0f
    /**
     * These dp values are used only until onMeasure runs, which overwrites both with the sizes
     * from the measure specs.
     */
    private var viewWidth: Int = ConvertUtils.dp2px(218f)
    private var barHeight: Int = ConvertUtils.dp2px(10f)
    private val backgroundPaint: Paint
    private val progressPaint: Paint

    init {
        backgroundPaint = Paint()
        progressPaint = Paint()
        backgroundPaint.color = Color.parseColor(Strings.decrypt(""))
        progressPaint.color = Color.parseColor(Strings.decrypt(""))
    }


    companion object {
        private fun onAnimationUpdate(
            progressBar: LaunchProgressBar,
            onCompleteListener: OnCompleteListener?,
            valueAnimator: ValueAnimator?
        ) {

            val progress = valueAnimator?.animatedValue as Float

            progressBar.setCurProgress(progress)

            // The listener fires only when the animated value equals exactly 95f, which is the
            // animator's end value.
            if (progress == 95f) {
                onCompleteListener?.onComplete()
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // 绘制背景区
        canvas?.drawCircle(
            barHeight / 2f, barHeight / 2f, barHeight / 2f,
            backgroundPaint
        )
        canvas?.drawRect(
            barHeight / 2f, 0f, (viewWidth - barHeight / 2).toFloat(),
            barHeight.toFloat(), backgroundPaint
        )
        canvas?.drawCircle(
            viewWidth - barHeight / 2f, barHeight / 2f, barHeight / 2f,
            backgroundPaint
        )

        // 在上面绘制
        canvas?.drawCircle(
            barHeight / 2f, barHeight / 2f, barHeight / 2f,
            progressPaint
        )
        canvas?.drawRect(
            barHeight / 2f, 0f,
            barHeight / 2f + progressWidth,
            barHeight.toFloat(),
            progressPaint
        )
        // The leading cap is centered on the rectangle's right edge, so at 100 percent it sits at
        // viewWidth - barHeight/2, exactly over the track's right cap.
        canvas?.drawCircle(
            barHeight / 2f + progressWidth, barHeight / 2f, barHeight / 2f,
            progressPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        barHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, barHeight)
    }

    fun setCurProgress(progress: Float) {
        // The span excludes one bar height to leave room for the two half-height caps. For
        // example, viewWidth 600, barHeight 30 and progress 50 give (600 - 30) * 0.5 = 285 px.
        progressWidth = (viewWidth - barHeight) * (progress / 100f)
        invalidate()
    }

    fun startAnimation(onCompleteListener: OnCompleteListener? = null) {
        val valueAnimator = ValueAnimator.ofFloat(0f, 95f)
        valueAnimator.addUpdateListener {
            onAnimationUpdate(this, onCompleteListener, it)
        }
        valueAnimator.duration = 1500
        valueAnimator.start()
    }

    interface OnCompleteListener {
        fun onComplete()
    }

}
