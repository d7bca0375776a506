/*
 * Remote views for the mood widget list, built on BaseRemoteViews. It supplies fixed values for
 * the request code and layout id, builds its views from the mood list layout, and takes the item
 * count from dayUnit. bindData and resetViews do nothing here, so every row is left as the layout
 * defines it.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

/**
 * 心情组件布局Rv
 */
internal class MoodWidgetRemoteViews(context: Context, bean: WidgetBean) :
    BaseRemoteViews(context, bean) {
    override fun getRequestCode() = 4

    override fun getItemCount(): Int {
        return dayUnit
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_mood_widget)
    }

    override fun getLayoutId(): Int {
        return 2
    }

    override fun bindData() {

    }

    override fun resetViews() {

    }
}
