package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** Debug builds show a list item's bean under it; release builds hide the debug row. */
object DebugViewBinder {
    fun bindDebug(root: LinearLayout, item: Any?) {
        root.removeAllViews()
        if (!App.isDebug() || item == null) {
            root.visibility = View.GONE
            return
        }
        root.visibility = View.VISIBLE
        root.addView(TextView(root.context).apply { text = item.toString() })
    }
}
