/*
 * Scales a widget's content to fit this view: children are measured and laid out at a target
 * widget size, then drawn through a canvas scaled to the view's real size. The target size is
 * either a forced [width, height] array or looked up from ScreenConfig for the current category,
 * with the forced array winning. dispatchDraw computes and stores the scale factors, and
 * dispatchTouchEvent divides touch coordinates by those stored factors so taps land on the right
 * child. A flag can stop touches reaching children, and window visibility changes are forwarded to
 * an optional listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import unnamed.ScreenConfig
import unnamed.Strings

/**
 * 自定义Layout，提供小部件的缩放功能
 * 当作为小部件的容器使用时，可以通过设置目标小部件的类型或尺寸来实现缩放功能
 *
 * 尺寸为 IntArray(2) 的 2个Int 表示 【宽】【高】
 */
class WidgetScaleLayout @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = -1
) : FrameLayout(context, attr, defStyleAttr) {

    /**
     * view缓存池
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    /**
     * Category key passed to ScreenConfig.getDimens when no forced size is set; setCategory and
     * setForceWidgetSize are its only writers here.
     */
    private var category: String = Strings.decrypt("")

    /**
     * 强制目标小部件的尺寸，不为空时优先使用
     */
    private var cachedSize: IntArray? = null

    /**
     * 小部件的尺寸
     */
    private fun getWidgetSize() =
        cachedSize ?: ScreenConfig.getDimens(context, category)

    /**
     * 缩放倍率
     *  - scaleX 表示当前布局宽度相对于目标宽度的缩放倍率
     *  - scaleY 表示当前布局高度相对于目标高度的缩放倍率
     */
    private var scaleX: Float = 1f
    private var scaleY: Float = 1f

    /**
     * 重写 dispatchDraw 方法来实现缩放效果
     * 在绘制子视图前，对画布进行缩放
     */
    override fun dispatchDraw(canvas: Canvas?) {
        val widgetSize = getWidgetSize()
        // 计算缩放比例
        if (canvas == null) return
        // Example: a 200x100 target in a 400x200 view gives scaleX 2 and scaleY 2, so children
        // laid out at 200x100 fill the whole view.
        scaleX = width * 1f / widgetSize[0]
        scaleY = height * 1f / widgetSize[1]
        // save and restore bracket the scale so drawing done after this view by its parent uses
        // the unscaled canvas.
        canvas.save()
        // 缩放画布
        canvas.scale(scaleX, scaleY)
        // 调用 super.dispatchDraw 来绘制子视图
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    /**
     * 强制拦截所有触摸事件
     */
    private var forceInterceptTouchEvent: Boolean = false

    /**
     * 设置强制拦截所有触摸事件
     */
    fun setForceInterceptTouchEvent(forceIntercept: Boolean) {
        forceInterceptTouchEvent = forceIntercept
    }

    /**
     * 重写 dispatchTouchEvent 方法来转换坐标
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return false
        // 如果强制拦截所有触摸事件，则直接返回false
        if (forceInterceptTouchEvent) return false
        // 将原始的event坐标转换
        val originalEvent = ev
        // Uses the factors stored by the last dispatchDraw; before the first draw they are 1, so
        // coordinates pass through unchanged. With scale 2, a touch at (100, 50) reaches children
        // as (50, 25).
        val newX = originalEvent.x / scaleX
        val newY = originalEvent.y / scaleY
        // 创建新的MotionEvent对象
        val newEvent = MotionEvent.obtain(originalEvent)
        // Only the copy is moved, not the caller's event, and the copy is recycled once super has
        // dispatched it.
        newEvent.setLocation(newX, newY)
        // 调用super.dispatchTouchEvent处理新的event
        val result = super.dispatchTouchEvent(newEvent)
        // 释放newEvent对象
        newEvent.recycle()
        return result
    }

    private var windowVisibilityListener: OnWindowVisibilityChangedListener? = null

    var onWindowVisibilityChangedListener: OnWindowVisibilityChangedListener?
        get() = windowVisibilityListener
        set(value) {
            windowVisibilityListener = value
        }

    /**
     * 重写 onInterceptTouchEvent 方法来拦截触摸事件
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // 如果强制拦截所有触摸事件，则直接返回true
        if (forceInterceptTouchEvent) return true
        return super.onInterceptTouchEvent(event)
    }

    /**
     * 按目标尺寸布局子视图，范围为 (left, top) 到 (left + 宽, top + 高)
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val widgetSize = getWidgetSize()
        // Children are positioned within a box of the target size starting at (left, top) instead
        // of the view's real bounds, matching how they were measured.
        super.onLayout(changed, left, top, left + widgetSize[0], top + widgetSize[1])
    }

    /**
     * 子视图按目标大小测量，自身保持传入的大小，实际的缩放在 [dispatchDraw] 中进行计算和处理
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widgetSize = getWidgetSize()
        // 获取传入的测量大小
        val specSizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val specSizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        // 按目标大小生成精确的测量规格
        val width = widgetSize[0]
        val height = widgetSize[1]
        val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        // Children get EXACTLY specs at the target size, whatever specs this view received.
        val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        // 调用 super.onMeasure 以应用调整后的测量大小
        super.onMeasure(widthSpec, heightSpec)

        // Replaces the size super.onMeasure set, so the view itself takes the incoming spec sizes;
        // dispatchDraw scales across the gap between the two sizes.
        setMeasuredDimension(specSizeWidth, specSizeHeight)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // The listener is told after the framework handling has run.
        windowVisibilityListener?.onWindowVisibilityChanged(visibility)
    }

    /**
     * 设置目标小部件的类型
     */
    fun setCategory(category: String) {
        this.category = category
        // Clearing the forced size makes getWidgetSize fall back to the category lookup on the
        // next measure, layout and draw.
        this.cachedSize = null
    }

    /**
     * 强制设置目标小部件的尺寸
     */
    fun setForceWidgetSize(widgetSize: IntArray) {
        this.category = Strings.decrypt("")
        // The array is kept as given and read as [width, height] on each pass.
        this.cachedSize = widgetSize
    }

    fun <T : View?> findCachedViewById(id: Int): T? {
        // Only found views are cached; a miss returns null and is looked up again next time.
        // Cached views stay until clearViewCache, even if removed from the hierarchy.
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

    fun clearViewCache() {
        viewCache.clear()
    }

    interface OnWindowVisibilityChangedListener {
        fun onWindowVisibilityChanged(visibility: Int)
    }

}
