package com.lanvonex.core.component.hub.vod.status

import androidx.room.RoomDatabase

/**
 * Room's implementation of [VodStatusDao], written by hand.
 */
@Suppress("ClassName")
class VodStatusDao_Impl(private val db: RoomDatabase) : VodStatusDao() {
    override fun deleteAll() {
        db.beginTransaction()
        try {
            db.compileStatement("DELETE FROM vod_status").executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
