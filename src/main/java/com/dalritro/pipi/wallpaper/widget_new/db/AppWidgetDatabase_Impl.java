/*
 * Implements the abstract Room database for two tables and hands out lazily created DAO objects.
 * createOpenHelper wires a RoomOpenHelper delegate into the SQLite helper, and that delegate
 * creates, drops, opens and validates the schema at version 1. When the database opens, the
 * delegate stores it in mDatabase and starts the invalidation tracker, which watches the same two
 * tables. clearAllTables and both DAO getters run against that helper, so they rely on it having
 * been built first.
 */
package com.dalritro.pipi.wallpaper.widget_new.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppWidgetDao;
import unnamed.AppWidgetDao2;
import unnamed.PageDaoImpl;
import unnamed.RecordDaoImpl;
import unnamed.Strings;

public final class AppWidgetDatabase_Impl extends AppWidgetDatabase {
    /**
     * Volatile so that the unsynchronized first read in getWidgetDao sees a fully constructed
     * instance written by another thread.
     */
    private volatile AppWidgetDao widgetDao;

    /**
     * Backs getEntryDao and follows the same lazy, volatile pattern as widgetDao.
     */
    private volatile AppWidgetDao2 configDao;

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the statements below block on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // The two statements commit together, so either both take effect or neither does.
        try {
            super.beginTransaction();
            _db.execSQL(Strings.decrypt(""));
            _db.execSQL(Strings.decrypt(""));
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even after an exception, so the connection is never left with an
            // open transaction.
            super.endTransaction();
            // The cursor from this query is closed at once; the statement runs only for its side
            // effect.
            _db.query(Strings.decrypt("")).close();
            // Skipped while an outer transaction is still open on this connection, because that
            // statement cannot run inside one.
            if (!_db.inTransaction()) {
                _db.execSQL(Strings.decrypt(""));
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so the tracker watches only the two tables named in the constructor
        // call and maps no views or shadow tables onto them.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, Strings.decrypt(""),
                Strings.decrypt(""));
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version, and the two strings after the delegate are the identity
        // hash and legacy hash that Room checks against the stored schema.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Four statements run in order on a fresh database; this delegate runs no other
                // creation SQL.
                _db.execSQL(Strings.decrypt(""));
                _db.execSQL(Strings.decrypt(""));
                _db.execSQL(Strings.decrypt(""));
                _db.execSQL(Strings.decrypt(""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(Strings.decrypt(""));
                _db.execSQL(Strings.decrypt(""));
                // After the tables are dropped, each registered callback is told of the
                // destructive migration in list order; a null list means none were registered.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the tracker starts, because
                // internalInitInvalidationTracker and the onOpen callbacks expect a usable
                // database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears full-text-search sync triggers before migrating so that old triggers do
                // not fire against tables that are being changed.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // In each Column, true means NOT NULL, and a primary-key position of 1 marks the
                // only key column, while 0 means the column is not part of the key.
                final HashMap<String, TableInfo.Column> _columnsAppWidgets = new HashMap<String, TableInfo.Column>(7);
                _columnsAppWidgets.put(Strings.decrypt(""), new TableInfo.Column(Strings.decrypt(""), Strings.decrypt(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppWidgets.put(Strings.decrypt(""), new TableInfo.Column(Strings.decrypt(""), Strings.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppWidgets.put(Strings.decrypt(""), new TableInfo.Column(Strings.decrypt(""), Strings.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppWidgets.put(Strings.decrypt(""), new TableInfo.Column(Strings.decrypt(""), Strings.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppWidgets.put(Strings.decrypt(""), new TableInfo.Column(Strings.decrypt(""), Strings.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppWidgets.put(Strings.decrypt(""), new TableInfo.Column(Strings.decrypt(""), Strings.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppWidgets.put(Strings.decrypt(""), new TableInfo.Column(Strings.decrypt(""), Strings.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The expected schema has no foreign keys and no indices, so any found on disk
                // makes equals fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppWidgets = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppWidgets = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppWidgets = new TableInfo(Strings.decrypt(""), _columnsAppWidgets, _foreignKeysAppWidgets, _indicesAppWidgets);
                final TableInfo _existingAppWidgets = TableInfo.read(_db, Strings.decrypt(""));
                // Validation stops at the first mismatch: if this table differs, the second table
                // is never read, and the result's message holds the expected and found TableInfo.
                if (!_infoAppWidgets.equals(_existingAppWidgets)) {
                    return new RoomOpenHelper.ValidationResult(false, Strings.decrypt("") + _infoAppWidgets + Strings.decrypt("") + _existingAppWidgets);
                }
                // This is the second table, with three columns and again a single-column primary
                // key.
                final HashMap<String, TableInfo.Column> _columnsAppWidgetPages = new HashMap<String, TableInfo.Column>(3);
                _columnsAppWidgetPages.put(Strings.decrypt(""), new TableInfo.Column(Strings.decrypt(""), Strings.decrypt(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppWidgetPages.put(Strings.decrypt(""), new TableInfo.Column(Strings.decrypt(""), Strings.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppWidgetPages.put(Strings.decrypt(""), new TableInfo.Column(Strings.decrypt(""), Strings.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppWidgetPages = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppWidgetPages = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppWidgetPages = new TableInfo(Strings.decrypt(""), _columnsAppWidgetPages, _foreignKeysAppWidgetPages, _indicesAppWidgetPages);
                final TableInfo _existingAppWidgetPages = TableInfo.read(_db, Strings.decrypt(""));
                if (!_infoAppWidgetPages.equals(_existingAppWidgetPages)) {
                    return new RoomOpenHelper.ValidationResult(false, Strings.decrypt("") + _infoAppWidgetPages + Strings.decrypt("") + _existingAppWidgetPages);
                }
                // Both tables matched, so no message is needed.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, Strings.decrypt(""), Strings.decrypt(""));
        // Uses the name from the Room configuration, so every helper built from the same
        // configuration opens the same database file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public AppWidgetDao getWidgetDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the check
        // inside synchronized stops two threads from each creating one.
        if (widgetDao != null) {
            return widgetDao;
        } else {
            synchronized(this) {
                if(widgetDao == null) {
                    // The DAO is bound to this database instance and shares its open helper and
                    // transactions.
                    widgetDao = new PageDaoImpl(this);
                }
                return widgetDao;
            }
        }
    }

    @Override
    public AppWidgetDao2 getEntryDao() {
        // Same double-checked pattern as getWidgetDao; both getters lock on this, so they never
        // create DAOs at the same time.
        if (configDao != null) {
            return configDao;
        } else {
            synchronized(this) {
                if(configDao == null) {
                    configDao = new RecordDaoImpl(this);
                }
                return configDao;
            }
        }
    }
}
