/*
 * Draws the connecting line of a lock pattern. It walks the selected indices in order to build one
 * Path through their target centres, may extend it to the finger, then strokes it in a colour
 * chosen by the boolean state. One anti-aliased stroke Paint is created lazily and reused.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.annotation.ColorInt
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import unnamed.CellStyle
import unnamed.LinkedLineView
import unnamed.CircleTarget
import unnamed.StringDecoder

open class DefaultLockerLinkedLineView(val locker: CellStyle) : LinkedLineView {

    companion object {
        private val TAG = StringDecoder.decrypt("")
    }

    @ColorInt
    private fun getLineColor(state: Boolean): Int {
        return Color.parseColor(
            StringDecoder.decrypt(
                if (state) "" else ""
            )
        )
    }

    //lazy 延迟加载
    private val paint = lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    private fun getPaint() = paint.value

    init {
        paint.value.style = Paint.Style.STROKE
    }

//补充绘制逻辑，跟随手指，移动
    override fun draw(
        canvas: Canvas,
        selects: List<Int>,
        targets: List<CircleTarget>,
        fingerX: Float,
        fingerY: Float,
        state: Boolean,
        mode: LockViewMode,
        status: Int
    ) {
        // With nothing selected or no targets, nothing is drawn, not even the finger segment.
        if (selects.isEmpty() || targets.isEmpty()) return
        val save = canvas.save()
        val path = Path()
        var move = true
        // Indices outside targets are skipped silently, and the first valid one starts the path.
        // For example, selects [0, 4, 8] gives moveTo centre 0, then lines to centres 4 and 8.
        selects.forEach { index ->
            if (index >= 0 && index < targets.size) {
                val data = targets[index]
                if (move) {
                    path.moveTo(data.centerX, data.centerY)
                    move = false
                } else {
                    path.lineTo(data.centerX, data.centerY)
                }
            }
        }

        // A finger at exactly (0, 0) counts as no finger. The trailing segment is also dropped
        // once nine cells are selected.
        if (fingerX != 0f || fingerY != 0f) {
            if (selects.size<9){
                path.lineTo(fingerX, fingerY)
            }
        }


        getPaint().color = getLineColor(state)
        canvas.drawPath(path, getPaint())
        canvas.restoreToCount(save)
    }
}
