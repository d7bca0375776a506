package unnamed

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/** The writes that the widget DAOs share. */
abstract class BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(widgetState: T): Long

    @Update
    abstract fun updateAll(vararg items: T): Int
}
