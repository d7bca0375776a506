/*
 * Room database holding the ExecEntity and WidgetState tables, exposed through two DAOs and one
 * process-wide instance built on the first getInstance call. A schema version change drops the
 * data instead of migrating it, and queries may run on the main thread.
 */
package com.dalritro.pipi.wallpaper.widget_new.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import unnamed.App
import unnamed.AppWidgetDao
import unnamed.AppWidgetDao2
import unnamed.ExecEntity
import unnamed.Strings
import unnamed.WidgetState

/**
 * 组件信息
 */
@Database(entities = [ExecEntity::class, WidgetState::class], version = 1, exportSchema = true)
abstract class AppWidgetDatabase : RoomDatabase() {

    abstract fun getWidgetDao(): AppWidgetDao
    abstract fun getEntryDao(): AppWidgetDao2

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first callers share one built instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(App.application, AppWidgetDatabase::class.java, Strings.decrypt(""))
                .fallbackToDestructiveMigration().allowMainThreadQueries().build()
        }

        fun getInstance(): AppWidgetDatabase {
            return instanceLazy.value
        }
    }
}
