/*
 * Holds one lazily built Room database, stat_event.db, opened on the application context, and
 * hands out its stat DAO.
 */
package unnamed;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The Room database of the cached statistics events (StatEventDao) that StatDispatcher keeps, reads and marks. */
public abstract class StatStorage extends RoomDatabase {
    static final String TABLE = "table_stat_event";
    /**
     * It is volatile so that the double-checked lock in getDatabase publishes a fully built
     * instance to other threads.
     */
    private static volatile StatStorage database;

    public abstract StatEventDao statDao();

    public static StatStorage getDatabase() {
        if (database == null) {
            synchronized (StatStorage.class) {
                if (database == null) {
                    database = Room.databaseBuilder(AppFacade.getApplication(), StatStorage.class, "stat_event.db").build();
                }
            }
        }
        return database;
    }

    public static StatEventDao getStatDao() {
        // Each call goes through getDatabase, so the first use builds the database.
        return getDatabase().statDao();
    }
}
