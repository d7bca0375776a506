/*
 * A LevelSink that also receives the loaded widget list DTO.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto

interface WidgetListCallback : LevelSink {

    /**
     * widget列表加载完成
     */
    fun onWidgetListLoaded(widgetList:WidgetListDto)

}
