/*
 * Builds the remote views for an image widget from a fixed widget layout. It loads the bean's
 * cover image into the image view and makes that view fire a pending intent on tap. It binds no
 * other data and reports zero items.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class ImgWidgetRemoteViews(context: Context,widgetBean:WidgetBean):BaseRemoteViews(context,widgetBean) {
    override fun getLayoutId(): Int {
        return 1
    }

    override fun getRequestCode(): Int {
        return 2
    }

    override fun bindCover() {
        loadImage(widgetBean.coverUrl,R.id.imgSet)
        // The intent is built from the values returned by getLayoutId and getRequestCode.
        val pendingIntent: PendingIntent = createPendingIntent(getLayoutId(),getRequestCode())
        remoteViews.setOnClickPendingIntent(R.id.imgSet,pendingIntent)
    }

    override fun bindData() {

    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.widget_img_21)
    }

    override fun getItemCount(): Int {
        return 0
    }

}
