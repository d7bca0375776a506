/*
 * A LevelSink that also receives the loaded list of widget info beans.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

interface WidgetInfoCallback : LevelSink {

    /**
     * widget列表加载完成
     */
    fun onWidgetInfosLoaded(list:ArrayList<WidgetInfoBean>)

}
