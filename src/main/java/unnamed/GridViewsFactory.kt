/*
 * Serves the widget's collection without a data source. The item count is fixed, the lifecycle
 * callbacks do nothing, and each row is built on demand in getViewAt using the platform's simple
 * list row layout.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.dalritro.pipi.wallpaper.widget_new.test.StackWidgetProvider

/** Items of the test stack widget: one numbered view per position, each sending its position on click. */
class GridViewsFactory(private val context: Context, intent: Intent) : RemoteViewsService.RemoteViewsFactory {
    private val count = 10

    override fun onCreate() {}
    override fun onDataSetChanged() {}
    override fun onDestroy() {}
    override fun getCount(): Int = count

    override fun getViewAt(position: Int): RemoteViews {
        val rv = RemoteViews(context.packageName, android.R.layout.simple_list_item_1)
        rv.setTextViewText(android.R.id.text1, position.toString())
        // A fill-in intent only takes effect when the collection has a pending intent template;
        // its extras are merged into that template on click.
        rv.setOnClickFillInIntent(android.R.id.text1, Intent().putExtra(StackWidgetProvider.EXTRA_ITEM_POSITION, position))
        return rv
    }

    /**
     * Returning null lets the system show its default loading view.
     */
    override fun getLoadingView(): RemoteViews? = null
    override fun getViewTypeCount(): Int = 1
    /**
     * Ids equal positions and the list never changes, which is what lets hasStableIds return true.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    override fun hasStableIds(): Boolean = true
}
