package unnamed

import android.view.View

/** Fills a super widget's detail view; its layout holds no views to fill yet, so this binds nothing. */
class QuasiObjectWidgetBinder {
    fun bind(view: View) {}
}
