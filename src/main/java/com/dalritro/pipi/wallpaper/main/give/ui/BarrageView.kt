/*
 * Scrolls user entries, each an icon plus a name, from right to left in an endless chain. setData
 * appends entries and starts the first item. Each item moves its x linearly over 10 seconds and
 * removes itself at the end. When a moving item reaches the left third of the view and at most two
 * items are present, it adds the entry after its own index once, wrapping to 0 past the end so the
 * list loops. reset empties the list, which stops the chain.
 */
package com.dalritro.pipi.wallpaper.main.give.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.give.bean.UserInfo
import kotlin.jvm.internal.Ref
import unnamed.ImageLoader
import unnamed.ImageOptions
import unnamed.Strings

/***
 * 弹幕
 */
class BarrageView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Item views store their index into this list as their tag.
     */
    private val items: ArrayList<UserInfo> = arrayListOf()

    /**
     * 开启动画
     */
    private fun startAnimation(itemView: View, startX: Float, endX: Float) {
        val valueAnimator = ValueAnimator.ofFloat(startX, endX)
        // Shared by one item's update callbacks so that item adds at most one successor.
        val nextVisible = Ref.BooleanRef().apply {
            element = true
        }
        valueAnimator.addUpdateListener {
            onAnimationUpdate(itemView, this, nextVisible, it)
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                // Removing finished items lowers childCount, letting the childCount <= 2 check
                // admit new ones.
                this@BarrageView.removeView(itemView)
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {}
        })
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.duration = 10000
        valueAnimator.start()
    }

    private fun onAnimationUpdate(
        itemView: View,
        barrageView: BarrageView,
        nextVisible: Ref.BooleanRef,
        it: ValueAnimator
    ) {
        itemView.x = it.animatedValue as Float
        // Example: width 900 triggers at x <= 300. If three items are present the flag stays true,
        // so later frames retry while x is still at most 300.
        if (itemView.x <= barrageView.width.toFloat() / 3 && barrageView.childCount <= 2 && nextVisible.element) {
            nextVisible.element = false
            val tag = (itemView.tag as Int) + 1
            barrageView.addItem(tag)
        }
    }

    /**
     * 添加一条弹幕
     */
    private fun addItem(tag: Int) {
        // Also returns after reset, so running items stop adding successors.
        if (items.size <= 0) return
        // Wraps past the end: with 3 entries, tag 3 becomes 0.
        val itemView = createItemView(if (tag >= items.size) 0 else tag)
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_32)
        )
        this@BarrageView.addView(itemView, layoutParams)
        // Uses the measured width; before layout the width is 0, so the item moves from 0 to 200.
        itemView.x = this@BarrageView.width.toFloat()
        // Example: width 1080 moves the item from x 1080 to -880.
        startAnimation(itemView, itemView.x, -this@BarrageView.width.toFloat() + 200)
    }


    /**
     * 加载数据
     */
    fun setData(items: ArrayList<UserInfo>) {
        // Appends rather than replaces; each call also starts another chain at index 0.
        this.items.addAll(items)
        addItem(0)
    }

    /**
     * 创建一个弹幕view
     */
    fun createItemView(tag: Int): View {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.layout_barrage_item, null)
        val iconUrl = items[tag].iconUrl
        ImageLoader.with(context).load(iconUrl)
            .apply(ImageOptions().toOptions())
            .into(itemView.findViewById<ImageView>(R.id.userInfoIcon))
        var userName = items[tag].userName
        // Names longer than 5 characters keep only their first 5.
        if (userName.length > 5) {
            userName = userName.substring(0, 5)
        }
        itemView.findViewById<TextView>(R.id.userName).text = userName + Strings.decrypt("")
        itemView.tag = tag
        return itemView
    }

    fun reset() {
        this.items.clear()
        this.clearAnimation()
        this.removeAllViews()
    }
}
