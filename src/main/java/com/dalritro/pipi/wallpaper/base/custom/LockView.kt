/*
 * A lock-screen overlay that the user swipes upward to dismiss. Touch moves drag the content up
 * directly through scrollTo. On release, the view either animates off the top or springs back,
 * using a Scroller that computeScroll advances frame by frame. Once the view is dismissed, touch
 * is turned off and dismissCallback receives 1. setWallPaperBean loads the wallpaper's image into
 * the inflated background view.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Scroller
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.Callback2
import unnamed.ImageLoader
import unnamed.Strings

class LockView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    init {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.layout_lock_view, this, false)
        addView(inflate)
    }

    private val mScroller by lazy {
        Scroller(context)
    }
    private var startY = 0f
    private var currentY = 0f
    private var measuredHeight = 0
    /**
     * Upward scroll in pixels that must be passed on release to dismiss.
     */
    private var dismissThreshold = 350

    private var touchEnabled = true
    var dismissCallback: Callback2<Int>? =null
    /**
     * 平滑滚动
     */
    private fun smoothScrollTo(x: Int, y: Int) {
        // Turns the target position into a distance from the current scroll for the Scroller.
        startScrolling(x - scrollX, y - scrollY)
    }

    /**
     * 开始滚动
     */
    private fun startScrolling(dx: Int, dy: Int) {
        Tag.log("${Strings.decode("")}$scrollY${Strings.decode("")}$dy ")
        mScroller.startScroll(0, scrollY, dx, dy)
        // Requests a redraw, so computeScroll runs and drives the animation.
        invalidate()
    }


    override fun computeScroll() {
        super.computeScroll()
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            // Keeps requesting frames until the Scroller reports that it is finished.
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the offered height as the scroll target that takes the view fully off screen.
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> startY = event.y.toFloat()
            MotionEvent.ACTION_MOVE -> {
                currentY = event.y
                val deltaY = currentY - startY
                // A negative delta means the finger moved up. The scrollY check also lets a drag
                // come back down. For example, a press at 900 followed by a move to 500 gives a
                // delta of -400, so the view scrolls to 400.
                if (deltaY < 0 || scrollY > 0) {
                    val dy = -1 * deltaY
                    scrollTo(0, dy.toInt())
                }
            }
            MotionEvent.ACTION_UP -> {
                // A scroll of 400 is over 350, so the view dismisses. A scroll of 300 springs back
                // to 0.
                if (scrollY > dismissThreshold) {
                    smoothScrollTo(0, measuredHeight)
                    touchEnabled = false
                    dismissCallback?.call(1)
                } else smoothScrollTo(0, 0)
                invalidate()
            }
        }
        return true
    }

    fun setDismissListener(r: Callback2<Int>?) {
        this.dismissCallback = r

    }
    fun setWallPaperBean(wallPaperBean: WallPaperBean){
        val paperUrl = wallPaperBean.videoImg
        val imgBg = findCachedViewById<ImageView>(R.id.imgBg)
        // Posting waits until the image view is attached before the image is loaded.
        imgBg!!.post {
            ImageLoader.with(context)
                .load(paperUrl)
                .into(imgBg)
        }
    }


    private val viewCache = mutableMapOf<Int, View>()

    fun <T : View> findCachedViewById(id: Int): T? {
        return viewCache.getOrPut(id) {
            // A missing view returns null from the whole method and is not cached.
            findViewById<T>(id) ?: return null
        } as T?
    }

    fun clearViewCache() {
        viewCache.clear()
    }

}
