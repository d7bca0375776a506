/*
 * Draws a horizontal gallery in which items shrink as they move away from the middle. Before each
 * child is drawn, its left edge is compared with the left edge a centred item would have, and the
 * child is scaled about its own centre to a value between minScale and 1. The scale is written
 * onto the child view, so it stays until a later draw pass sets it again.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GalleryRecyclerView : RecyclerView {

    /**
     * Smallest scale, reached when an item's left edge is one item width past the left side, or at
     * the right edge.
     */
    private val minScale = 0.5f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)


    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val childWidth = child.width - child.paddingLeft - child.paddingRight
        val childHeight = child.height - child.paddingTop - child.paddingBottom
        val recyclerWidth = width
        //列表宽度不大于条目宽度，则不用缩放
        if (recyclerWidth <= child.width) {
            return super.drawChild(canvas, child, drawingTime)
        }
        val center = (recyclerWidth - childWidth) / 2
        var scale = 0f
        val childX = child.left
        Log.d(unnamed.Strings.decrypt(""), unnamed.Strings.decrypt("") + child.hashCode() + unnamed.Strings.decrypt("") + childX)
        //该条目的缩放值是根据其水平中线 与 屏幕中线的距离算出来的
        val temp = Math.abs(childX - center)
        // Both branches give 1 when the left edge is at center and fall linearly to minScale; e.g.
        // width 1000 and item 400 give center 300, so left 300 gives 0.5 + 0.5*2*700/1400 = 1.0,
        // and left 1000 gives 0.5 + 0.5*2*0/1400 = 0.5.
        if (childX <= center) {
            //左半屏
            scale = minScale + (1 - minScale) * 2 * (childWidth + childX) / (recyclerWidth + childWidth)
        } else {
            scale = minScale + (1 - minScale) * 2 * (recyclerWidth - childX) / (recyclerWidth + childWidth)
            //右半屏
        }

        //围绕条目的中心点缩放
        child.pivotX = (childWidth / 2).toFloat()
        child.pivotY = (childHeight / 2).toFloat()
        child.scaleX = scale
        child.scaleY = scale
        return super.drawChild(canvas, child, drawingTime)
    }
}
