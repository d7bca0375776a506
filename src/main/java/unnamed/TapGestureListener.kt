/*
 * Implements GestureDetector.OnDoubleTapListener, but every callback throws NotImplementedError. A
 * detector using it throws on the first double tap or confirmed single tap.
 */
package unnamed

import android.view.GestureDetector
import android.view.MotionEvent

class TapGestureListener: GestureDetector.OnDoubleTapListener {

    override fun onDoubleTap(e: MotionEvent?): Boolean {
        throw NotImplementedError(StringDecoder.decode("") + StringDecoder.decode(""))
    }

    override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
        throw NotImplementedError(StringDecoder.decode("") + StringDecoder.decode(""))
    }

    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        throw NotImplementedError(StringDecoder.decode("") + StringDecoder.decode(""))
    }
}
