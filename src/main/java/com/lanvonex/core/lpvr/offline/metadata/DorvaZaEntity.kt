package com.lanvonex.core.lpvr.offline.metadata

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The stored metadata of one recording downloaded from the local recorder. programJson holds the
 * recorded program (ProgramInfo) as JSON.
 */
@Entity(tableName = "offline_recording")
data class DorvaZaEntity(
    @PrimaryKey @ColumnInfo(name = "recording_id") val recordingId: Long,
    @ColumnInfo(name = "program_id") val programId: Long,
    @ColumnInfo(name = "cid") val cid: String,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "start") val startTimeMs: Long,
    @ColumnInfo(name = "end") val endTimeMs: Long,
    @ColumnInfo(name = "duration") val durationMs: Long,
    @ColumnInfo(name = "position") val progressPosition: Long,
    @ColumnInfo(name = "valid_until") val validUntil: Long?,
    @ColumnInfo(name = "completed") val isCompleted: Boolean,
    @ColumnInfo(name = "stream_type") val streamType: String?,
    @ColumnInfo(name = "program_json") val programJson: String,
)
