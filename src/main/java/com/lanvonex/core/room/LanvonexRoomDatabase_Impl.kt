/*
 * Supplies Room with the open helper, the invalidation tracker and the DAOs of the app database.
 * createOpenHelper wraps a RoomOpenHelper delegate around the configured SQLite factory. The
 * delegate creates or drops the epg, progress and vod_status tables. On open it stores the
 * database and starts invalidation tracking, which RoomRx.observe depends on to rerun queries
 * after writes.
 */
package com.lanvonex.core.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.lanvonex.core.component.hub.vod.status.VodStatusDao
import com.lanvonex.core.component.hub.vod.status.VodStatusDao_Impl
import com.lanvonex.core.epg.EpgDao
import com.lanvonex.core.epg.EpgDao_Impl
import progress.ProgressDao
import progress.ProgressDao_Impl

/**
 * Room's implementation of [LanvonexRoomDatabase] (found by Room.databaseBuilder by its name):
 * creates the tables and hands out the DAOs.
 */
@Suppress("ClassName")
class LanvonexRoomDatabase_Impl : LanvonexRoomDatabase() {
    /**
     * by lazy builds each DAO on its first request and then returns the same instance. Kotlin's
     * default lazy is synchronized, so concurrent first calls still share one DAO.
     */
    private val epgDao by lazy { EpgDao_Impl(this) }
    private val progressDao by lazy { ProgressDao_Impl(this) }
    private val vodStatusDao by lazy { VodStatusDao_Impl(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Keyed by the text id; every NOT NULL column must be given a value on insert, and
                // connected_contents is the only NOT NULL text column besides id and cid.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `epg` (`id` TEXT NOT NULL, `show_id` INTEGER NOT NULL, `title` TEXT, " +
                        "`episode_title` TEXT, `cid` TEXT NOT NULL, `category_list` TEXT, `category_ids` TEXT, " +
                        "`start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `description` TEXT, `production_year` INTEGER, " +
                        "`production_country_code` TEXT, `credits` TEXT, `is_blackout` INTEGER NOT NULL, `image_token` TEXT, " +
                        "`genres` TEXT, `series_recording_eligible` INTEGER NOT NULL, `recording_eligible` INTEGER NOT NULL, " +
                        "`series_id` INTEGER NOT NULL, `fsk` TEXT, `episode` INTEGER, `season` INTEGER, " +
                        "`hide_unless_recording` INTEGER NOT NULL, `continue_watching` INTEGER NOT NULL, `cast` TEXT, " +
                        "`crew` TEXT, `replay_until` INTEGER NOT NULL, `recording_until` INTEGER NOT NULL, " +
                        "`youth_protection_required` INTEGER NOT NULL, `connected_contents` TEXT NOT NULL, PRIMARY KEY(`id`))",
                )
                // One row per show_id, so saving the progress of a show again replaces its
                // position under BaseDao's REPLACE inserts.
                db.execSQL("CREATE TABLE IF NOT EXISTS `progress` (`show_id` INTEGER NOT NULL, `progress_position` INTEGER NOT NULL, PRIMARY KEY(`show_id`))")
                // Holds only ids.
                db.execSQL("CREATE TABLE IF NOT EXISTS `vod_status` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }

            // Room calls this when it recreates the database destructively; all three tables go.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `epg`")
                db.execSQL("DROP TABLE IF EXISTS `progress`")
                db.execSQL("DROP TABLE IF EXISTS `vod_status`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) = Unit

            // Stores the opened database for RoomDatabase and starts invalidation tracking on it.
            // Without this step, observers registered through RoomRx.observe would receive no
            // invalidations.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, "lanvonex-1", "lanvonex-1")
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build(),
        )
    }

    /**
     * No shadow tables or views. The three names must match the table names exactly, because
     * observers such as RoomRx.observe register by table name.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(0), HashMap(0), "epg", "progress", "vod_status")

    /**
     * Deletes the rows but keeps the tables; the three statements run one after another without a
     * surrounding transaction.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        db.execSQL("DELETE FROM `epg`")
        db.execSQL("DELETE FROM `progress`")
        db.execSQL("DELETE FROM `vod_status`")
    }

    override fun epgDao(): EpgDao = epgDao

    override fun progressDao(): ProgressDao = progressDao

    override fun vodStatusDao(): VodStatusDao = vodStatusDao
}
