/*
 * Room DAO over the MyAppWidgetPo table, where status 0 marks a live row and status 1 a
 * soft-deleted one; most queries filter on status 0, but getWidgetByCode, getAnyWidgetById and
 * getWidgetsByCodes also return deleted rows. saveWidget upserts by code through the DAO returned
 * by AppWidgetDatabase.getInstance().getEntryDao(), and findWidgets picks a category query from
 * the code.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Query
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase

@Dao
abstract class AppWidgetDao2 : BaseDao<ExecEntity>() {
    /**
     * Soft delete: the row stays and getAnyWidgetById still finds it, while every status-filtered
     * query skips it.
     */
    @Query("update MyAppWidgetPo set status=1 where id=:id")
    abstract fun markDeleted(id: Int)

    /**
     * Also resets status to 0, so updating a soft-deleted row brings it back to life.
     */
    @Query("update MyAppWidgetPo set config=:config, status=0 where id=:id")
    abstract fun updateConfig(id: Int, config: String)

    /**
     * No status filter and no order, so a deleted row can match, and when several rows share a
     * code, which one comes back is not fixed.
     */
    @Query("select * from MyAppWidgetPo where code=:code limit 1")
    abstract fun getWidgetByCode(code: String): ExecEntity?

    @Query("select * from MyAppWidgetPo where id=:id")
    abstract fun getAnyWidgetById(id: Int): ExecEntity?

    @Query("select * from MyAppWidgetPo where id=:id and status=0")
    abstract fun getWidgetById(id: Int): ExecEntity?

    @Query("select * from MyAppWidgetPo where code=:code and status=0")
    abstract fun getWidgetsByCode(code: String): List<ExecEntity>

    @Query("select * from MyAppWidgetPo where category=:category and status=0")
    abstract fun getWidgetsByCategory(category: String): List<ExecEntity>

    @Query("select * from MyAppWidgetPo where code in (:code)")
    abstract fun getWidgetsByCodes(code: List<String>): List<ExecEntity>

    /**
     * Upsert keyed by code: an existing row of any status gets the new config and is revived;
     * otherwise the widget is inserted and read back. The result comes from getWidgetById, so it
     * is null whenever the stored row's status is not 0.
     */
    fun saveWidget(widget: ExecEntity): ExecEntity? {
        val existing = AppWidgetDatabase.getInstance().getEntryDao().getWidgetByCode(widget.code)
        if (existing != null) {
            AppWidgetDatabase.getInstance().getEntryDao().updateConfig(existing.id, widget.config)
        } else {
            val insertedId = AppWidgetDatabase.getInstance().getEntryDao().insert(widget)
            // The value from insert is narrowed to Int and used as the id to read back.
            return AppWidgetDatabase.getInstance().getEntryDao().getWidgetById(insertedId.toInt())
        }
        // updateConfig has just set status to 0, so this re-read finds the updated row.
        return AppWidgetDatabase.getInstance().getEntryDao().getWidgetById(existing.id)
    }

    @Query("select * from MyAppWidgetPo where (category='super_small_h' or category='super_small_v') and status=0")
    abstract fun getSuperSmallWidgets(): List<ExecEntity>

    /**
     * Codes that match the super-small check get both super-small categories; any other code is
     * used directly as a category name.
     */
    fun findWidgets(widgetCode: String): List<ExecEntity> {
        return if (ScreenConfig.matchesSuperSmall(widgetCode)) {
            getSuperSmallWidgets()
        } else {
            getWidgetsByCategory(widgetCode)
        }
    }
}
