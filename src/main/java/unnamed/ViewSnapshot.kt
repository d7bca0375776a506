package unnamed

import android.view.View

/** Fills the iOS-style super widget's view before it is shown or drawn to a bitmap; its layout holds only click areas, so this fills nothing. */
class ViewSnapshot {
    fun bind(view: View) {}
    fun capture(view: View) = bind(view)
}
