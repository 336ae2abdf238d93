package com.lanvonex.core.lpvr.offline.metadata

import android.content.Context
import androidx.room.Room

/**
 * Opens the offline metadata database of the given name.
 */
class RoomDatabaseFactory {
    fun create(context: Context, name: String): DorvaZaDatabase =
        Room.databaseBuilder(context, DorvaZaDatabase::class.java, name).build()
}
