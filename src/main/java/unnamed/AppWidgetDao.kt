/*
 * Room DAO over the DesktopAppWidgetPo table of WidgetState rows, inheriting shared operations
 * from BaseDao. Reads come back either as plain results or as LiveData. The one multi-step write
 * sets a widget's configuration through the entry DAO and then stamps its updateTime in the same
 * transaction. Some queries match the id column and others the myWidgetId column.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Transaction

import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase

@Dao
abstract class AppWidgetDao : BaseDao<WidgetState>() {
    /**
     * Room runs both steps as one transaction, so the config change and the new timestamp are
     * written together or not at all.
     */
    @Transaction
    open fun updateWidgetInfo(widgetId: Int, info: String) {
        AppWidgetDatabase.getInstance().getEntryDao().updateConfig(widgetId, info)
        updateTime(widgetId)
    }

    @Query("select * from DesktopAppWidgetPo where id = :appWidgetId")
    abstract fun observeWidget(appWidgetId: Int): LiveData<WidgetState?>

    /**
     * Matches on myWidgetId, not id; updateTime defaults to the current wall-clock time in
     * milliseconds.
     */
    @Query("update DesktopAppWidgetPo set updateTime=:updateTime where myWidgetId=:myWidgetId")
    abstract fun updateTime(myWidgetId: Int, updateTime: Long = System.currentTimeMillis())

    @Delete
    abstract fun deleteWidget(widget: WidgetState)

    @Query("select * from DesktopAppWidgetPo")
    abstract fun getAllWidgets(): List<WidgetState>

    /**
     * Matches myWidgetId, unlike getById, which matches id.
     */
    @Query("select * from DesktopAppWidgetPo where myWidgetId in (:ids)")
    abstract fun getByWidgetIds(ids: List<Int>): List<WidgetState>

    @Query("select * from DesktopAppWidgetPo where id = :appWidgetId")
    abstract fun getById(appWidgetId: Int): WidgetState?
}
