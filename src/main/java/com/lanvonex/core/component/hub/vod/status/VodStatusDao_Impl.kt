package com.lanvonex.core.component.hub.vod.status

import androidx.room.RoomDatabase
import com.lanvonex.core.room.RoomRx

/**
 * Room's implementation of [VodStatusDao], written by hand.
 */
@Suppress("ClassName")
class VodStatusDao_Impl(private val db: RoomDatabase) : VodStatusDao() {
    override fun deleteAll() {
        RoomRx.update(db, "DELETE FROM vod_status")
    }
}
