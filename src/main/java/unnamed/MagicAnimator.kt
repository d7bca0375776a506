package unnamed

import android.opengl.GLSurfaceView
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.dalritro.pipi.wallpaper.magic.element.ElementBean

/** Shows the elements' panel and draws one stroke across the effect view, so that the effect shows before a touch. */
class MagicAnimator(private val elementView: View, private val elements: ArrayList<ElementBean>, private val glView: GLSurfaceView) {

    fun start() {
        elementView.visibility = if (elements.isEmpty()) View.GONE else View.VISIBLE
        glView.post {
            val time = SystemClock.uptimeMillis()
            val y = glView.height / 2f
            listOf(MotionEvent.ACTION_DOWN to 0.2f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_MOVE to 0.8f,
                MotionEvent.ACTION_UP to 0.8f).forEach { (action, x) ->
                glView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, glView.width * x, y, 0))
            }
        }
    }
}
