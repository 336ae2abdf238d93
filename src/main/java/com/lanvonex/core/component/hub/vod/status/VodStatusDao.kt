/*
 * Room DAO for the vod_status table, whose one query deletes all rows.
 */
package com.lanvonex.core.component.hub.vod.status

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class VodStatusDao : VodStatusStore {
    @Query("DELETE FROM vod_status")
    abstract override fun deleteAll()
}
