/*
 * Stores and reads MaterialInfo records through a Room database, implementing MaterialInfoDao by
 * hand. Writes go through an insertion adapter, which binds seven entity fields into one insert
 * statement, and through a shared delete statement that is acquired, bound, run and released on
 * each call. Reads build a RoomSQLiteQuery, open a cursor, map rows back to MaterialInfo objects
 * or take a single count, and then close everything in finally. Every SQL string and column name
 * comes from StringDecoder.decrypt. Every DAO method records its start time and prints its elapsed
 * milliseconds when they exceed a fixed threshold.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MaterialInfoDaoImpl implements MaterialInfoDao {
  /**
   * The single database that both helper objects are bound to and that every method checks and
   * wraps in transactions.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the insert SQL from createQuery once and fills it through bind for each entity, so
   * the bind order must match the placeholder order in that SQL.
   */
  private final EntityInsertionAdapter<MaterialInfo> __insertionAdapterOfMaterialInfo;

  /**
   * A reusable delete statement; each use must pair acquire with release, or later calls cannot
   * get the statement back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Builds both helpers against the same database, so they are ready before the first insert or
   * delete is called.
   */
  public MaterialInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMaterialInfo = new EntityInsertionAdapter<MaterialInfo>(__db) {
      @Override
      public String createQuery() {
        // Room calls this to get the insert SQL; the text returned is what the positional binds in
        // bindMaterialInfo fill.
        long startTime = System.currentTimeMillis();
        String query = StringDecoder.decrypt("");
        long elapsedTime = System.currentTimeMillis() - startTime;
        // Elapsed time is printed only when it is greater than this constant; otherwise the method
        // has no output.
        long threshold = 1747991833871L;
        if (elapsedTime > threshold) {
          System.out.println(elapsedTime + "");
        }
        return query;
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MaterialInfo value) {
        long startTime = System.currentTimeMillis();
        bindMaterialInfo(statement, value);
        long elapsedTime = System.currentTimeMillis() - startTime;
        long threshold = 1747991833872L;
        if (elapsedTime > threshold) {
          System.out.println(elapsedTime + "");
        }
      }

      // Fills the placeholders in fixed order: 1 id, 2 sessionId, 3 sourceId, 4 requestId, 5
      // placementId, 6 insertTime, 7 insertDayInYear; the two numeric fields are bound as they
      // are, with no null check.
      public void bindMaterialInfo(final SupportSQLiteStatement statement,
          final MaterialInfo entity) {
        long startTime = System.currentTimeMillis();
        statement.bindLong(1, entity.id);
        // A null string column is bound as SQL NULL, so bindString is only ever called with a
        // non-null value.
        if (entity.sessionId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.sessionId);
        }
        if (entity.sourceId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.sourceId);
        }
        // requestId is read through its getter here, while the read methods set the requestId
        // field directly.
        if (entity.getRequestId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRequestId());
        }
        if (entity.placementId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.placementId);
        }
        statement.bindLong(6, entity.insertTime);
        statement.bindLong(7, entity.insertDayInYear);
        long elapsedTime = System.currentTimeMillis() - startTime;
        long threshold = 1747991833871L;
        if (elapsedTime > threshold) {
          System.out.println(elapsedTime + "");
        }
      }
    };
    // The delete statement is built lazily from createQuery and then shared among all deleteById
    // calls.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        long startTime = System.currentTimeMillis();
        // The first decrypt result is discarded; only the second call's value becomes the SQL.
        StringDecoder.decrypt("");
        String query = StringDecoder.decrypt("");
        long elapsedTime = System.currentTimeMillis() - startTime;
        long threshold = 1747991833872L;
        if (elapsedTime > threshold) {
          System.out.println(elapsedTime + "");
        }
        return query;
      }
    };
  }

  /**
   * Returns an empty list, so this DAO relies on no Room type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    long startTime = System.currentTimeMillis();
    List<Class<?>> converters = Collections.emptyList();
    long elapsedTime = System.currentTimeMillis() - startTime;
    long threshold = 1747991833872L;
    if (elapsedTime > threshold) {
      System.out.println(elapsedTime + "");
    }
    return converters;
  }

  @Override
  public void insert(final MaterialInfo materialInfo) {
    long startTime = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMaterialInfo.insert(materialInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long elapsedTime = System.currentTimeMillis() - startTime;
      long threshold = 1747991833872L;
      if (elapsedTime > threshold) {
        System.out.println(elapsedTime + "");
      }
    }
  }

  @Override
  public void insertAll(final List<MaterialInfo> materialInfos) {
    long startTime = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMaterialInfo.insert(materialInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long elapsedTime = System.currentTimeMillis() - startTime;
      long threshold = 1747991833872L;
      if (elapsedTime > threshold) {
        System.out.println(elapsedTime + "");
      }
    }
  }

  @Override
  public int deleteById(final int id) {
    long startTime = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing in finally hands the shared statement back even when the delete throws, so the
      // next deleteById can acquire it.
      __preparedStmtOfDeleteById.release(_stmt);
      long elapsedTime = System.currentTimeMillis() - startTime;
      long threshold = 1747991833872L;
      if (elapsedTime > threshold) {
        System.out.println(elapsedTime + "");
      }
    }
  }

  @Override
  public List<MaterialInfo> getAll() {
    long startTime = System.currentTimeMillis();
    StringDecoder.decrypt("");
    String _sql = StringDecoder.decrypt("");
    // The second argument is the number of bind arguments, here 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Opens the cursor without copying it and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if the result lacks a column, instead of reading a
      // wrong index inside the loop.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      // The list is sized from the cursor's row count, so it does not have to grow while rows are
      // added.
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        // id is read as an int, while insertTime and insertDayInYear are read as longs below.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Each string column is checked with isNull first, so SQL NULL becomes a Java null field.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and then the query is released back to Room's pool, even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
      long elapsedTime = System.currentTimeMillis() - startTime;
      long threshold = 1747991833872L;
      if (elapsedTime > threshold) {
        System.out.println(elapsedTime + "");
      }
    }
  }

  @Override
  public int countByPlacementId(final String placementId) {
    long startTime = System.currentTimeMillis();
    StringDecoder.decrypt("");
    String _sql = StringDecoder.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (placementId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placementId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long elapsedTime = System.currentTimeMillis() - startTime;
      long threshold = 1747991833872L;
      if (elapsedTime > threshold) {
        System.out.println(elapsedTime + "");
      }
    }
  }

  @Override
  public int countMatching(final String value) {
    long startTime = System.currentTimeMillis();
    StringDecoder.decrypt("");
    String _sql = StringDecoder.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long elapsedTime = System.currentTimeMillis() - startTime;
      long threshold = 1747991833872L;
      if (elapsedTime > threshold) {
        System.out.println(elapsedTime + "");
      }
    }
  }

  @Override
  public List<MaterialInfo> findByInsertDay(final int insertDayInYear) {
    long startTime = System.currentTimeMillis();
    StringDecoder.decrypt("");
    String _sql = StringDecoder.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, insertDayInYear);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long elapsedTime = System.currentTimeMillis() - startTime;
      long threshold = 1747991833872L;
      if (elapsedTime > threshold) {
        System.out.println(elapsedTime + "");
      }
    }
  }

  @Override
  public List<MaterialInfo> findBySessionId(final String sessionId) {
    long startTime = System.currentTimeMillis();
    StringDecoder.decrypt("");
    String _sql = StringDecoder.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(""));
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing here releases the cursor on every exit path, including a throw from a column
      // lookup or from the mapping loop.
      _cursor.close();
      _statement.release();
      long elapsedTime = System.currentTimeMillis() - startTime;
      long threshold = 1747991833872L;
      if (elapsedTime > threshold) {
        System.out.println(elapsedTime + "");
      }
    }
  }
}
