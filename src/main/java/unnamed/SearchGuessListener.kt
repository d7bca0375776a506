/*
 * Receives search guess results, possibly null, and inherits LevelSink's members.
 */
package unnamed

import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean

interface SearchGuessListener : LevelSink {
    fun onGuessResult(bean: SearchGuessParentBean?)
}
