/*
 * Room queries on offline_recording. They return all rows with the latest start first, the rows of
 * one program, and the saved watch position. updatePosition returns the number of rows it changed.
 */
package com.lanvonex.core.lpvr.offline.metadata

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class DorvaZaDao {
    @Query("SELECT * FROM offline_recording ORDER BY start DESC")
    abstract fun getAll(): List<DorvaZaEntity>

    @Query("SELECT * FROM offline_recording WHERE program_id = :programId")
    abstract fun getForProgram(programId: Long): List<DorvaZaEntity>

    @Query("UPDATE offline_recording SET position = :positionMs WHERE recording_id = :recordingId")
    abstract fun updatePosition(recordingId: Long, positionMs: Long): Int
}
