/*
 * Stores and reads WidgetState rows through Room. Each row carries three values: the write
 * adapters bind them by position, and the reads fetch them by column name. Writes go through
 * entity adapters or one shared statement, all built once in the constructor. Each write runs in
 * its own transaction, which is kept only if setTransactionSuccessful is reached, so an exception
 * rolls it back. Reads either run once on the calling thread and return one row, null or a list,
 * or are wrapped in LiveData that reruns the query when the InvalidationTracker reports a change
 * to the watched table.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Overrides AppWidgetDao's data methods and routes each one through the database, adapters and
 * shared statement held in the fields below.
 */
public final class PageDaoImpl extends AppWidgetDao {

    /**
     * Every transaction, query and adapter in this class runs against this one database.
     */
    private final RoomDatabase database;
    /**
     * Positions 1 to 3 take getByWidgetIdsValue, observeWidgetValue and updateTimeValue, in that
     * order.
     */
    private final EntityInsertionAdapter<WidgetState> insertAdapter;
    /**
     * Binds only getByWidgetIdsValue, so deleteWidget depends on that value alone and ignores the
     * entity's other fields.
     */
    private final EntityDeletionOrUpdateAdapter<WidgetState> deleteAdapter;
    /**
     * Binds four values: the three that insertAdapter binds, then getByWidgetIdsValue again at
     * position 4, so the first and fourth placeholders always receive the same number.
     */
    private final EntityDeletionOrUpdateAdapter<WidgetState> updateAdapter;
    /**
     * Used by updateTime. Each acquire hands out the compiled statement and each release returns
     * it, so the two calls must stay paired.
     */
    private final SharedSQLiteStatement clearStatement;

    /**
     * Builds each adapter and the shared statement once, all tied to the same database, with their
     * statement text coming from each createQuery.
     */
    public PageDaoImpl(RoomDatabase widgetDatabase) {
        database = widgetDatabase;
        insertAdapter = new EntityInsertionAdapter<WidgetState>(widgetDatabase) {
            @Override
            public String createQuery() {
                return Strings.decrypt("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WidgetState insert) {
                // This order must match the placeholders in the insert text returned by
                // createQuery.
                statement.bindLong(1, insert.getByWidgetIdsValue());
                statement.bindLong(2, insert.observeWidgetValue());
                statement.bindLong(3, insert.updateTimeValue());
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter<WidgetState>(widgetDatabase) {
            @Override
            public String createQuery() {
                return Strings.decrypt("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WidgetState page) {
                statement.bindLong(1, page.getByWidgetIdsValue());
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<WidgetState>(widgetDatabase) {
            @Override
            public String createQuery() {
                return Strings.decrypt("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WidgetState page) {
                statement.bindLong(1, page.getByWidgetIdsValue());
                statement.bindLong(2, page.observeWidgetValue());
                statement.bindLong(3, page.updateTimeValue());
                statement.bindLong(4, page.getByWidgetIdsValue());
            }
        };
        clearStatement = new SharedSQLiteStatement(widgetDatabase) {
            @Override
            public String createQuery() {
                Strings.decrypt("");
                return Strings.decrypt("");
            }
        };
    }

    @Override
    public int updateAll(final WidgetState... stateArr) {
        // Fails fast if a suspending transaction is already active, before any new transaction is
        // opened.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple runs the update once per element and sums the rows changed. For
            // example, three states whose updates change 1, 1 and 0 rows give 2. An empty array
            // gives 0.
            int _total = 0 + this.updateAdapter.handleMultiple(stateArr);
            // Reached only if every update succeeded; otherwise endTransaction rolls all of them
            // back together.
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<WidgetState> observeWidget(int widgetId) {
        Strings.decrypt("");
        final String _query = Strings.decrypt("");
        // Has one argument slot, bound right away; the same bound statement is reused on every
        // rerun of the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_query, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, widgetId);
        // The array names the table the InvalidationTracker watches, and a committed change there
        // reruns call and posts its result. The false argument means call is not wrapped in a
        // transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{Strings.decrypt("")}, false, new Callable<WidgetState>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public WidgetState call() throws Exception {
                final Cursor _cursor = DBUtil.query(PageDaoImpl.this.database, _statement, false, null);
                try {
                    // getColumnIndexOrThrow throws if the result lacks the named column, so a
                    // mismatch fails before any row is read.
                    final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
                    final WidgetState _result;
                    // Only the first row is used, and an empty result makes the LiveData emit
                    // null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpWidgetId;
                        _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
                        final int _tmpUid;
                        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        _result = new WidgetState(_tmpWidgetId,_tmpUid,_tmpUpdatedAt);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including when a column lookup throws.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public void updateTime(final int widgetId, final long nowFullTime) {
        this.database.assertNotSuspendingTransaction();
        // Values are bound before the transaction opens. Position 1 takes the time and position 2
        // the widget id, the reverse of the parameter order.
        final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, nowFullTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, widgetId);
        this.database.beginTransaction();
        try {
            // The returned row count is discarded, so an id with no matching row changes nothing
            // and raises no error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Runs in finally after endTransaction, so the statement goes back to clearStatement
            // even if the update throws.
            this.clearStatement.release(_stmt);
        }
    }

    @Override
    public void deleteWidget(WidgetState coffee) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The delete matches on the single value deleteAdapter binds, and the count of removed
            // rows is not passed back.
            this.deleteAdapter.handle(coffee);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<WidgetState> getAllWidgets() {
        Strings.decrypt("");
        final String _query = Strings.decrypt("");
        // Zero argument slots, since this query binds no values.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_query, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
            // The list is sized from the row count, so an empty result gives an empty list, never
            // null.
            final List<WidgetState> _result = new ArrayList<WidgetState>(_cursor.getCount());
            // Column indexes are looked up once above, and each row becomes one WidgetState in
            // cursor order.
            while (_cursor.moveToNext()) {
                final WidgetState _item;
                final int _tmpWidgetId;
                _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
                final int _tmpUid;
                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _item = new WidgetState(_tmpWidgetId,_tmpUid,_tmpUpdatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement returns to RoomSQLiteQuery's pool only after the cursor is closed.
            _statement.release();
        }
    }

    @Override
    public List<WidgetState> getByWidgetIds(List<Integer> widgetIds) {
        // The query text is built on each call because the number of placeholders depends on the
        // list size.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(Strings.decrypt(""));
        _stringBuilder.append(Strings.decrypt(""));
        _stringBuilder.append(Strings.decrypt(""));
        // Throws NullPointerException if widgetIds is null. Duplicate ids each get their own
        // placeholder.
        final int _inputSize = widgetIds.size();
        // Appends one comma-separated placeholder per id. For example, ids [3, 7] give ?,? and an
        // empty list appends nothing.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(Strings.decrypt(""));
        final String _query = _stringBuilder.toString();
        // The argument count equals the placeholder count, so the bind loop below fills every
        // slot.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_query, _argCount);
        int _argIndex = 1;
        for (Integer _item : widgetIds) {
            // A null element is bound as SQL NULL; unboxing it would throw.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
            final List<WidgetState> _result = new ArrayList<WidgetState>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WidgetState _item_1;
                final int _tmpWidgetId;
                _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
                final int _tmpUid;
                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _item_1 = new WidgetState(_tmpWidgetId,_tmpUid,_tmpUpdatedAt);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public WidgetState getById(final int widgetId) {
        Strings.decrypt("");
        final String _query = Strings.decrypt("");
        // One argument slot, filled with widgetId.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_query, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, widgetId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, Strings.decrypt(""));
            final WidgetState _result;
            // Returns the first row only, or null when widgetId matches nothing.
            if (_cursor.moveToFirst()) {
                final int _tmpWidgetId;
                _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
                final int _tmpUid;
                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _result = new WidgetState(_tmpWidgetId,_tmpUid,_tmpUpdatedAt);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(WidgetState widgetState) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the row id reported by the insert statement for this row.
            final long _result = this.insertAdapter.insertAndReturnId(widgetState);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateWidgetInfo(final int widgetId, final String uidValue) {
        // Wraps the inherited updateWidgetInfo so that all of its writes commit together, or roll
        // back if it throws.
        this.database.beginTransaction();
        try {
            super.updateWidgetInfo(widgetId, uidValue);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
