/*
 * Reads and writes Stat rows through a RoomDatabase, and every SQL text and column name comes from
 * Strings.decrypt. The constructor builds one insertion adapter and two reusable statements; the
 * rest of the methods run them or compile one-off statements, each write inside its own
 * transaction. Three methods build an IN-style statement from a list of ids, binding one string
 * parameter per id. Two methods read through a cursor, one mapping every row to a Stat and one
 * reading a single integer. Every method times itself and prints the elapsed milliseconds only
 * above a fixed threshold.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatEventDaoImpl implements StatEventDao {
  private final RoomDatabase __db;

  // Compiles the insert text from createQuery and binds each Stat's seven columns through bindStat
  // before executing it.
  private final EntityInsertionAdapter<Stat> __insertionAdapterOfStat;

  // Reused statement run by deleteUploaded; acquire and release must be paired so the cached
  // statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStatement;

  // Reused statement run by resetPendingUploads, with the same acquire and release pairing.
  private final SharedSQLiteStatement __preparedStmtOfClearStatement;

  public StatEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStat = new EntityInsertionAdapter(__db) {
        @Override
        public String createQuery() {
            long lStart = System.currentTimeMillis();
            // The insert SQL is whatever this call returns; its parameter order must match the
            // seven positions bound in bindStat.
            final String _result = Strings.decrypt("");
            long lDiff = System.currentTimeMillis() - lStart;
            if(lDiff > 1747991832814L) System.out.println(lDiff+"");
            return _result;
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, Object __object) {
            long lStart2 = System.currentTimeMillis();
            bindStat(stmt, (Stat)__object);
            long lDiff2 = System.currentTimeMillis() - lStart2;
            if(lDiff2 > 1747991832814L) System.out.println(lDiff2+"");
        }

        // Binds parameters 1 to 7 in this order: id, sessionId, eventName, content, statCacheTime,
        // uploadEnable, uploadSuccess.
        public void bindStat(final SupportSQLiteStatement stmt, final Stat value) {
            long lStart3 = System.currentTimeMillis();
            stmt.bindLong(1, value.id);
            // Null strings are bound as SQL NULL rather than passed to bindString, which does not
            // accept null.
            if (value.sessionId == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, value.sessionId);
            }
            if (value.eventName == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, value.eventName);
            }
            if (value.content == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindString(4, value.content);
            }
            stmt.bindLong(5, value.statCacheTime);
            final int _tmp;
            // SQLite has no boolean type, so flags are stored as integers: true becomes 1 and
            // false becomes 0, which loadPendingStats reverses with a non-zero test.
            _tmp = value.uploadEnable ? 1 : 0;
            stmt.bindLong(6, _tmp);
            final int _tmp_1;
            _tmp_1 = value.uploadSuccess ? 1 : 0;
            stmt.bindLong(7, _tmp_1);
            long lDiff3 = System.currentTimeMillis() - lStart3;
            if(lDiff3 > 1747991832814L) System.out.println(lDiff3+"");
        }
      };
    this.__preparedStmtOfDeleteAllStatement = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            long lStart4 = System.currentTimeMillis();
            Strings.decrypt("");
            final String _result2 = Strings.decrypt("");
            long lDiff4 = System.currentTimeMillis() - lStart4;
            if(lDiff4 > 1747991832814L) System.out.println(lDiff4+"");
            return _result2;
        }
      };
    this.__preparedStmtOfClearStatement = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            long lStart5 = System.currentTimeMillis();
            Strings.decrypt("");
            final String _result3 = Strings.decrypt("");
            long lDiff5 = System.currentTimeMillis() - lStart5;
            if(lDiff5 > 1747991832814L) System.out.println(lDiff5+"");
            return _result3;
        }
      };
  }

  // No type converters are needed because every Stat field maps to a long or a string column; the
  // list is empty and immutable.
  public static List<Class<?>> getRequiredConverters() {
    long lStart6 = System.currentTimeMillis();
    long lDiff6 = System.currentTimeMillis() - lStart6;
    if(lDiff6 > 1747991832815L) System.out.println(lDiff6+"");
    return Collections.emptyList();
  }

  @Override
  public void insertStat(final Stat stat) {
    long lStart7 = System.currentTimeMillis();
    // Room throws here if the call is made from inside a suspending transaction, where a blocking
    // transaction must not be opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStat.insert(stat);
      // Only marking success lets endTransaction commit; if insert throws, this is skipped and the
      // finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long lDiff7 = System.currentTimeMillis() - lStart7;
      if(lDiff7 > 1747991832814L) System.out.println(lDiff7+"");
    }
  }

  @Override
  public void insertStats(final List<Stat> stats) {
    long lStart8 = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStat.insert(stats);
      __db.setTransactionSuccessful();
    } catch (Throwable e) {
      __db.endTransaction();
      long lDiff8 = System.currentTimeMillis() - lStart8;
      if(lDiff8 > 1747991832814L) System.out.println(lDiff8+"");
      throw e;
    }
    // Reached only after success, so the transaction commits; each path ends it exactly once.
    __db.endTransaction();
    long lDiff8 = System.currentTimeMillis() - lStart8;
    if(lDiff8 > 1747991832815L) System.out.println(lDiff8+"");
  }

  @Override
  public void deleteUploaded() {
    long lStart9 = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the finally block
    // after it ends, whether or not the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllStatement.release(_stmt);
      long lDiff9 = System.currentTimeMillis() - lStart9;
      if(lDiff9 > 1747991832815L) System.out.println(lDiff9+"");
    }
  }

  @Override
  public void markUploaded(final List<String> ids) {
    long lStart10 = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    // The SQL is built per call as prefix, then one placeholder per id, then suffix; for three ids
    // the middle part is "?,?,?", and an empty list adds no placeholders at all.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(Strings.decrypt(""));
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(Strings.decrypt(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite parameter indexes start at 1, so the first id binds to 1 and the last to ids.size();
    // a null id binds SQL NULL.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction opens; only executing the update runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long lDiff10 = System.currentTimeMillis() - lStart10;
      if(lDiff10 > 1747991832815L) System.out.println(lDiff10+"");
    }
  }

  @Override
  public void markAsUploading(final List<String> ids) {
    long lStart11 = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(Strings.decrypt(""));
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(Strings.decrypt(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long lDiff11 = System.currentTimeMillis() - lStart11;
      if(lDiff11 > 1747991832815L) System.out.println(lDiff11+"");
    }
  }

  @Override
  public void resetUploadFlag(final List<String> ids) {
    long lStart12 = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(Strings.decrypt(""));
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(Strings.decrypt(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long lDiff12 = System.currentTimeMillis() - lStart12;
      if(lDiff12 > 1747991832815L) System.out.println(lDiff12+"");
    }
  }

  @Override
  public void resetPendingUploads() {
    long lStart13 = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    // Runs the second shared statement with the same acquire, transaction and release order as
    // deleteUploaded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearStatement.release(_stmt);
      long lDiff13 = System.currentTimeMillis() - lStart13;
      if(lDiff13 > 1747991832815L) System.out.println(lDiff13+"");
    }
  }

  @Override
  public List<Stat> loadPendingStats() {
    long lStart14 = System.currentTimeMillis();
    Strings.decrypt("");
    final String _sql = Strings.decrypt("");
    // Acquires a pooled query with zero bind arguments, since the SQL text takes no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query outside any transaction; passing false asks Room not to copy the cursor into
    // memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by column name and throws if the name is missing from the result,
      // so a schema mismatch fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
      final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
      final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
      final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
      // Sized to the cursor's row count so that adding every row does not grow the list.
      final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Stat _item;
        _item = new Stat();
        // The id is read as an int although bindStat writes it with bindLong.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
        // Reverses the 1 and 0 encoding from bindStat: any non-zero value reads as true.
        _item.uploadEnable = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
        _item.uploadSuccess = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query back to its pool run even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
      long lDiff14 = System.currentTimeMillis() - lStart14;
      if(lDiff14 > 1747991832815L) System.out.println(lDiff14+"");
    }
  }

  @Override
  public int countPending() {
    long lStart15 = System.currentTimeMillis();
    Strings.decrypt("");
    final String _sql = Strings.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // moveToFirst is false for an empty result, which is why the 0 fallback exists.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long lDiff15 = System.currentTimeMillis() - lStart15;
      if(lDiff15 > 1747991832815L) System.out.println(lDiff15+"");
    }
  }
}
