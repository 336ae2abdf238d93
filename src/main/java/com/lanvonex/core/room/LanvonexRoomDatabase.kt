package com.lanvonex.core.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.lanvonex.core.component.hub.vod.status.VodStatusDao
import com.lanvonex.core.epg.EpgDao
import com.lanvonex.core.epg.EpgEntity
import progress.ProgressDao
import progress.ProgressEntity

/**
 * The app's Room database ("lanvonex.db"): the EPG, the watch progress and the VOD statuses. Its implementation is
 * LanvonexRoomDatabase_Impl, written by hand as Room would generate it.
 */
@Database(entities = [EpgEntity::class, ProgressEntity::class], version = 1, exportSchema = false)
abstract class LanvonexRoomDatabase : RoomDatabase() {
    abstract fun epgDao(): EpgDao

    abstract fun progressDao(): ProgressDao

    abstract fun vodStatusDao(): VodStatusDao
}
