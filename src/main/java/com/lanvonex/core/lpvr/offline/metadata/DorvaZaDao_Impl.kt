/*
 * Implements the three queries through RoomRx. Each SQL text goes with its arguments in
 * placeholder order, and the reads use read as the row mapper.
 */
package com.lanvonex.core.lpvr.offline.metadata

import android.database.Cursor
import androidx.room.RoomDatabase
import com.lanvonex.core.room.RoomRx

/**
 * Room's implementation of [DorvaZaDao], written by hand.
 */
@Suppress("ClassName")
class DorvaZaDao_Impl(private val db: RoomDatabase) : DorvaZaDao() {

    /**
     * Column indexes are looked up by name, so column order does not matter, but a missing column
     * throws IllegalArgumentException. Nullable columns are checked with isNull first, so a null
     * valid_until stays null instead of reading as 0. completed is true for any non-zero value.
     */
    private fun read(c: Cursor): DorvaZaEntity {
        fun i(column: String) = c.getColumnIndexOrThrow(column)
        return DorvaZaEntity(
            c.getLong(i("recording_id")), c.getLong(i("program_id")), c.getString(i("cid")),
            if (c.isNull(i("title"))) null else c.getString(i("title")), c.getLong(i("start")), c.getLong(i("end")),
            c.getLong(i("duration")), c.getLong(i("position")), if (c.isNull(i("valid_until"))) null else c.getLong(i("valid_until")),
            c.getInt(i("completed")) != 0, if (c.isNull(i("stream_type"))) null else c.getString(i("stream_type")),
            c.getString(i("program_json")),
        )
    }

    override fun getAll(): List<DorvaZaEntity> = RoomRx.query(db, "SELECT * FROM offline_recording ORDER BY start DESC", emptyList(), ::read)

    override fun getForProgram(programId: Long): List<DorvaZaEntity> =
        RoomRx.query(db, "SELECT * FROM offline_recording WHERE program_id = ?", listOf(programId), ::read)

    override fun updatePosition(recordingId: Long, positionMs: Long): Int =
        RoomRx.update(db, "UPDATE offline_recording SET position = ? WHERE recording_id = ?", listOf(positionMs, recordingId))
}
