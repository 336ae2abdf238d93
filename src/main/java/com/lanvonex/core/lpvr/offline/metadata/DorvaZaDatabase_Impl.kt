/*
 * Opens the offline metadata database at schema version 1 with one table, whose columns match
 * DorvaZaEntity and DorvaZaDao_Impl's reader. It hands out a single DAO that is created on first
 * use. createOpenHelper builds the delegate below, which creates and drops the table. On open, the
 * delegate binds the database and starts the invalidation tracker.
 */
package com.lanvonex.core.lpvr.offline.metadata

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Room's implementation of [DorvaZaDatabase] (found by Room.databaseBuilder by its name).
 */
@Suppress("ClassName")
class DorvaZaDatabase_Impl : DorvaZaDatabase() {
    private val dao by lazy { DorvaZaDao_Impl(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            // Column names and nullability must stay in step with DorvaZaEntity and read.
            // recording_id is the primary key, so each recording has one row.
            override fun createAllTables(db: SupportSQLiteDatabase) = db.execSQL(
                "CREATE TABLE IF NOT EXISTS `offline_recording` (`recording_id` INTEGER NOT NULL, `program_id` INTEGER NOT NULL, " +
                    "`cid` TEXT NOT NULL, `title` TEXT, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `duration` INTEGER NOT NULL, " +
                    "`position` INTEGER NOT NULL, `valid_until` INTEGER, `completed` INTEGER NOT NULL, `stream_type` TEXT, " +
                    "`program_json` TEXT NOT NULL, PRIMARY KEY(`recording_id`))",
            )

            override fun dropAllTables(db: SupportSQLiteDatabase) = db.execSQL("DROP TABLE IF EXISTS `offline_recording`")

            override fun onCreate(db: SupportSQLiteDatabase) = Unit

            // Binds the opened database and starts change tracking for offline_recording, the one
            // table the tracker is given below.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, "dorvaza-1", "dorvaza-1")
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build(),
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(0), HashMap(0), "offline_recording")

    override fun clearAllTables() = openHelper.writableDatabase.execSQL("DELETE FROM `offline_recording`")

    override fun dorvaZaDao(): DorvaZaDao = dao
}
