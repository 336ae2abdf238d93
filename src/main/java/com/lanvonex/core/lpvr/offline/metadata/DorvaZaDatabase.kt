package com.lanvonex.core.lpvr.offline.metadata

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The metadata of the recordings downloaded from the local recorder, one Room database per
 * storage (see DorvaZaDatabaseNameProvider). Its implementation is DorvaZaDatabase_Impl.
 */
@Database(entities = [DorvaZaEntity::class], version = 1, exportSchema = false)
abstract class DorvaZaDatabase : RoomDatabase() {
    abstract fun dorvaZaDao(): DorvaZaDao
}
