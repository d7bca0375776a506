/*
 * Horizontal slider view drawn as a rounded track across the middle, with the part up to progress
 * restroked in a second colour and a circular thumb centred at that fraction of the track.
 * onSizeChanged lays out trackPath and its PathMeasure, whose length both onDraw and onTouchEvent
 * read; initPaints runs in init because those fields start null and are used with !!. Dragging the
 * thumb shifts progress by the horizontal finger delta, clamped to the track, and every draw
 * reports the value as a whole percent to the optional ProgressCallBack.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import kotlin.math.floor
import kotlin.math.min
import unnamed.Strings

class DragProgressBar @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokeWidth = ConvertUtils.dp2px(4f).toFloat()

    /**
     * thumb 尺寸
     */
    private val thumbSize = ConvertUtils.dp2px(16f).toFloat()

    /**
     * 未完成 track 颜色
     */
    private val trackColor = Color.parseColor(Strings.decrypt(""))

    /**
     * 已经完成 track 颜色
     */
    private val progressColor = Color.parseColor(Strings.decrypt(""))

    /**
     * thumb 的颜色
     */
    private val thumbColor = Color.parseColor(Strings.decrypt(""))

    /**
     * thumb 最内部的颜色
     */
    private val thumbInnerColor = Color.WHITE

    /**
     * 用来画 track
     */
    private var trackPaint: Paint? = null

    /**
     * 用来画 thumb
     */
    private var thumbPaint: Paint? = null

    /**
     * 用来画 thumb 内圈的白色
     */
    private var thumbInnerPaint: Paint? = null

    /**
     * 表示未完成的 track
     */
    private var trackPath: Path? = null

    /**
     * 表示已经完成的 track
     */
    private var segmentPath: Path? = null

    /**
     * 用于计算 trackPath 长度
     */
    private var pathMeasure: PathMeasure? = null

    /**
     * 百分之多少的进度
     */
    var progress = 0.5f
        set(value) {
            // Any float is stored as is; only the drag code clamps to 0..1, and invalidate makes
            // each assignment trigger a redraw that also re-reports the percent.
            field = value
            invalidate()
        }

    /**
     * thumb 的矩形范围，主要是用来判断触摸事件
     */
    private var thumbRect: RectF? = null

    private var textPaint: Paint? = null

    private val textSize = 30f
    private var fontMetrics: Paint.FontMetricsInt? = null
    private val textColor = Color.WHITE
    private val padding = 10f
    private val labelOffset = 20f
    private val margin = 10f
    private var dragging = false
    private var lastTouchX = 0f
    private val label = Strings.decrypt("")

    private var progressCallBack: ProgressCallBack? = null

    init {
        initPaints()
    }

    fun setProgressCallBack(callBack: ProgressCallBack) {
        progressCallBack = callBack
    }

    private fun measureWidth(widthMeasureSpec: Int): Int {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val width: Int
        // Outside EXACTLY the width is capped at 200 px, e.g. wrap_content in a 600 px parent
        // measures 200.
        width = when (widthSpecMode) {
            MeasureSpec.EXACTLY -> widthSize
            else -> min(widthSize, 200)
        }
        return width
    }

    private fun measureHeight(heightMeasureSpec: Int): Int {
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val height: Int
        // Non-exact height is just the thumb diameter, 16 dp in pixels.
        height = if (heightSpecMode == MeasureSpec.EXACTLY) heightSize else thumbSize.toInt()
        return height
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trackPath!!.reset()
        // The track is inset half a thumb from each side at mid-height so the thumb circle fits at
        // both ends; with w = 200 and thumbSize = 48 it runs 24..176, length 152.
        trackPath!!.moveTo(thumbSize / 2, h / 2f)
        trackPath!!.lineTo(w - thumbSize / 2, h / 2f)
        pathMeasure!!.setPath(trackPath, false)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTrack(canvas)
        drawThumb(canvas)
        dispatchProgress(canvas)
    }

    /**
     * 绘制轨道
     */
    private fun drawTrack(canvas: Canvas) {
        // getSegment adds to its destination path, so the previous frame's segment is cleared
        // first.
        segmentPath!!.reset()
        trackPaint!!.color = trackColor
        val length = pathMeasure!!.length
        canvas.drawPath(trackPath!!, trackPaint!!)
        // Copies the first progress fraction of the track into segmentPath, which is then stroked
        // in the progress colour over the full track.
        pathMeasure!!.getSegment(0f, length * progress, segmentPath!!, true)
        trackPaint!!.color = progressColor
        canvas.drawPath(segmentPath!!, trackPaint!!)
    }

    private fun dispatchProgress(canvas: Canvas) {
        // floor turns 0.999 into 99; the callback runs on every draw, so listeners can receive the
        // same value repeatedly.
        val p = floor(100 * progress).toInt()
        progressCallBack?.onProgressChanged(p)
    }

    /**
     * 根据进度绘制 thumb
     */
    private fun drawThumb(canvas: Canvas) {
        val len = pathMeasure!!.length
        // Maps progress onto the inset track: with length 152 and thumbSize 48, progress 0.5 puts
        // the centre at 76 + 24 = 100, the middle of a 200 px view.
        val cx = len * progress + thumbSize / 2
        val cy = height / 2f
        thumbRect = RectF(
            cx - thumbSize / 2, cy - thumbSize / 2, cx + thumbSize / 2,
            height / 2f + thumbSize / 2
        )
        val rectF = thumbRect
        val centerX = rectF!!.centerX()
        val centerY = rectF.centerY()
        canvas.drawCircle(centerX, centerY, thumbSize / 2, thumbPaint!!)
        // The white disc is 4 dp smaller in radius, leaving a 4 dp coloured ring around it.
        canvas.drawCircle(
            centerX, centerY, thumbSize / 2 - ConvertUtils.dp2px(4f), thumbInnerPaint!!
        )
    }

    private fun initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        trackPaint!!.strokeCap = Paint.Cap.ROUND
        trackPaint!!.style = Paint.Style.STROKE
        trackPaint!!.strokeJoin = Paint.Join.ROUND
        trackPaint!!.strokeWidth = strokeWidth
        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        thumbPaint!!.style = Paint.Style.FILL
        thumbPaint!!.color = thumbColor
        thumbInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        thumbInnerPaint!!.style = Paint.Style.FILL
        thumbInnerPaint!!.color = thumbInnerColor
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint!!.strokeWidth = 1f
        textPaint!!.style = Paint.Style.FILL
        textPaint!!.color = textColor
        textPaint!!.textSize = textSize
        textPaint!!.textAlign = Paint.Align.CENTER
        fontMetrics = textPaint!!.fontMetricsInt
        trackPath = Path()
        segmentPath = Path()
        pathMeasure = PathMeasure()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Sent on every event, so an enclosing scrolling parent cannot take over the gesture once
        // it reaches this view.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // thumbRect stays null until the first onDraw, so touches before then never start
                // a drag; a down outside the thumb's square bounds also leaves dragging false.
                if (thumbRect != null) {
                    if (thumbRect!!.contains(event.x, event.y)) {
                        lastTouchX = event.x
                        dragging = true
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    val deltaX = event.x - lastTouchX
                    // Converts progress to pixels, adds the finger's movement and clamps to the
                    // track: length 152 at 0.5 is 76, a +100 move gives 176, clamped to 152, so
                    // progress becomes 1.
                    var newProgressX = pathMeasure!!.length * progress + deltaX
                    if (newProgressX < 0) {
                        newProgressX = 0f
                    } else if (newProgressX > pathMeasure!!.length) {
                        newProgressX = pathMeasure!!.length
                    }
                    progress = newProgressX / pathMeasure!!.length
                    invalidate()
                    lastTouchX = event.x
                }
            }

            MotionEvent.ACTION_UP -> {
                dragging = false
            }
        }
        // Returning true only while dragging keeps the rest of the gesture here after a down on
        // the thumb; a down elsewhere returns false.
        return dragging
    }

    interface ProgressCallBack {
        fun onProgressChanged(progress: Int)
    }
}
