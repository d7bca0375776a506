/*
 * Receives a loaded topic's wallpaper bean through onTagLoaded, besides what LevelSink declares.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean

interface TopicView : LevelSink {
    fun onTagLoaded(topicWallPaperBean: TopicWallPaperBean)
}
