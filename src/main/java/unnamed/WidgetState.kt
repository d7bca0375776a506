package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A widget placed on the desktop (its AppWidgetManager id) and the saved widget config ([ExecEntity.id]) it shows. */
@Entity(tableName = "DesktopAppWidgetPo")
data class WidgetState(
    @PrimaryKey @ColumnInfo(name = "id") @get:JvmName("getByWidgetIdsValue") val widgetId: Int,
    @ColumnInfo(name = "myWidgetId") @get:JvmName("observeWidgetValue") val entryId: Int,
    @ColumnInfo(name = "updateTime") @get:JvmName("updateTimeValue") val time: Long,
)
