package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Database to be used for persisting data.
 */
public interface DatabaseProvider {

  /** The name of the library. */
  String LIBRARY_NAME = "ExoPlayer";

  /** Returns a readable database. */
  SQLiteDatabase getReadableDatabase();

  /** Returns a writable database. */
  SQLiteDatabase getWritableDatabase();
}
