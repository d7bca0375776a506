/*
 * Stores and reads the ExecEntity rows of the MyAppWidgetPo table through Room. Each write runs in
 * its own transaction and reuses a compiled statement. Deleting only sets status to 1, so the row
 * stays in the table. Every read goes through the private query helper, which binds arguments,
 * maps all seven columns into a new ExecEntity and closes the cursor. Four reads keep only rows
 * with status 0; getWidgetByCode, getAnyWidgetById and getWidgetsByCodes ignore status.
 */
package unnamed;

import android.database.Cursor;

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

/** Room's implementation of {@link AppWidgetDao2} (the saved widget configs), with the SQL of its @Query annotations. */
public final class RecordDaoImpl extends AppWidgetDao2 {

    private final RoomDatabase database;
    private final EntityInsertionAdapter<ExecEntity> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<ExecEntity> updateAdapter;
    private final SharedSQLiteStatement markDeletedStatement;
    private final SharedSQLiteStatement updateConfigStatement;

    public RecordDaoImpl(RoomDatabase widgetDatabase) {
        database = widgetDatabase;
        insertAdapter = new EntityInsertionAdapter<ExecEntity>(widgetDatabase) {
            @Override
            public String createQuery() {
                // nullif binds an id of 0 as NULL rather than 0. OR REPLACE makes a row that
                // clashes on a unique column, such as the same id, be replaced instead of failing
                // the insert.
                return "INSERT OR REPLACE INTO `MyAppWidgetPo` (`id`,`code`,`name`,`category`,`config`,`vipStatus`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ExecEntity entity) {
                // Fills slots 1 to 7 in the column order listed in the query.
                bindEntity(statement, entity);
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<ExecEntity>(widgetDatabase) {
            @Override
            public String createQuery() {
                // OR ABORT stops this statement on a constraint violation.
                return "UPDATE OR ABORT `MyAppWidgetPo` SET `id` = ?,`code` = ?,`name` = ?,`category` = ?,`config` = ?,`vipStatus` = ?,`status` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ExecEntity entity) {
                bindEntity(statement, entity);
                // Slot 8 is the WHERE id, the same value as slot 1, so a row is matched by the id
                // it keeps.
                statement.bindLong(8, entity.getId());
            }
        };
        markDeletedStatement = new SharedSQLiteStatement(widgetDatabase) {
            @Override
            public String createQuery() {
                // Marks the row deleted without removing it, which hides it from the reads that
                // filter on status=0.
                return "update MyAppWidgetPo set status=1 where id=?";
            }
        };
        updateConfigStatement = new SharedSQLiteStatement(widgetDatabase) {
            @Override
            public String createQuery() {
                // Writing a config also sets status back to 0, so a row marked deleted shows up
                // again in the filtered reads.
                return "update MyAppWidgetPo set config=?, status=0 where id=?";
            }
        };
    }

    /**
     * The order here must match the column lists of both the insert and the update query.
     */
    private static void bindEntity(SupportSQLiteStatement statement, ExecEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getCode());
        statement.bindString(3, entity.getName());
        statement.bindString(4, entity.getCategory());
        statement.bindString(5, entity.getConfig());
        statement.bindLong(6, entity.getVipStatus());
        statement.bindLong(7, entity.getStatus());
    }

    @Override
    public long insert(ExecEntity entity) {
        // Room checks that this blocking call is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final long result = insertAdapter.insertAndReturnId(entity);
            // Without this mark, endTransaction in the finally block rolls the insert back.
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int updateAll(ExecEntity... entities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the update once per entity and sums the changed rows. For example, two entities
            // whose ids exist give 2, and an entity whose id matches no row adds 0.
            final int total = updateAdapter.handleMultiple(entities);
            database.setTransactionSuccessful();
            return total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void markDeleted(int id) {
        database.assertNotSuspendingTransaction();
        // Takes the shared compiled statement. It is released in the finally block after the
        // transaction ends, so it returns even when the update throws.
        final SupportSQLiteStatement stmt = markDeletedStatement.acquire();
        stmt.bindLong(1, id);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markDeletedStatement.release(stmt);
        }
    }

    @Override
    public void updateConfig(int id, String config) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = updateConfigStatement.acquire();
        // Slot 1 is config and slot 2 is id, in the order of the placeholders in the query.
        stmt.bindString(1, config);
        stmt.bindLong(2, id);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateConfigStatement.release(stmt);
        }
    }

    @Override
    public ExecEntity getWidgetByCode(String code) {
        // Rows marked deleted can match here too. No match gives null.
        return first(query("select * from MyAppWidgetPo where code=? limit 1", code));
    }

    @Override
    public ExecEntity getAnyWidgetById(int id) {
        // Matches regardless of status, unlike getWidgetById below.
        return first(query("select * from MyAppWidgetPo where id=?", id));
    }

    @Override
    public ExecEntity getWidgetById(int id) {
        return first(query("select * from MyAppWidgetPo where id=? and status=0", id));
    }

    @Override
    public List<ExecEntity> getWidgetsByCode(String code) {
        return query("select * from MyAppWidgetPo where code=? and status=0", code);
    }

    @Override
    public List<ExecEntity> getWidgetsByCategory(String category) {
        return query("select * from MyAppWidgetPo where category=? and status=0", category);
    }

    @Override
    public List<ExecEntity> getWidgetsByCodes(List<String> code) {
        final StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("select * from MyAppWidgetPo where code in (");
        // Appends one placeholder per code; for example, three codes give "in (?,?,?)". An empty
        // list gives "in ()", which SQLite treats as matching no row.
        StringUtil.appendPlaceholders(sql, code.size());
        sql.append(")");
        // The elements are Strings, so query binds each of them with bindString.
        return query(sql.toString(), code.toArray());
    }

    @Override
    public List<ExecEntity> getSuperSmallWidgets() {
        return query("select * from MyAppWidgetPo where (category='super_small_h' or category='super_small_v') and status=0");
    }

    private static ExecEntity first(List<ExecEntity> list) {
        // Null when nothing matched; otherwise the first row in cursor order.
        return list.isEmpty() ? null : list.get(0);
    }

    private List<ExecEntity> query(String sql, Object... args) {
        // Room's pooled query object, sized to hold one binding per argument.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            // Placeholders are 1-based, hence i + 1.
            if (args[i] == null) {
                statement.bindNull(i + 1);
            } else if (args[i] instanceof Integer) {
                // Only Integer is bound as a number. Any other non-null type is bound as the text
                // of its toString.
                statement.bindLong(i + 1, (Integer) args[i]);
            } else {
                statement.bindString(i + 1, args[i].toString());
            }
        }
        database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and there is no cancellation
        // signal.
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Throws if the selected columns lack any of these names.
            final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int code = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            final int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int category = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            final int config = CursorUtil.getColumnIndexOrThrow(cursor, "config");
            final int vipStatus = CursorUtil.getColumnIndexOrThrow(cursor, "vipStatus");
            final int status = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final List<ExecEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new ExecEntity(cursor.getInt(id), cursor.getString(code), cursor.getString(name),
                        cursor.getString(category), cursor.getString(config), cursor.getInt(vipStatus), cursor.getInt(status)));
            }
            return result;
        } finally {
            // Closes the cursor, then returns the query object to Room's pool; the statement must
            // not be used after release.
            cursor.close();
            statement.release();
        }
    }
}
