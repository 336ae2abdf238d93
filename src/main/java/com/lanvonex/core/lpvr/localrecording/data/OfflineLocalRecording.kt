/*
 * Turns a stored DorvaZaEntity into the recording model, which lists hold as a RecordedSeriesInfo.
 * The factory parses the entity's program JSON into ProgramInfo and copies the other columns
 * across. cid and programId are read from lpvrInfo and the program, so they are not held twice.
 */
package com.lanvonex.core.lpvr.localrecording.data

import android.os.Parcelable
import app.recording.RecordedSeriesInfo
import com.google.gson.Gson
import com.lanvonex.core.lpvr.offline.metadata.DorvaZaEntity
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.StreamType
import kotlinx.parcelize.Parcelize

/**
 * A local-recorder recording whose copy is stored on the device. Times are epoch millis; the
 * recording may run past its program (see LocalRecordingStatusResolver).
 */
@Parcelize
data class OfflineLocalRecording(
    override val id: Long,
    val lpvrInfo: LpvrInfo,
    val programBaseInfo: ProgramInfo,
    val startTimeMs: Long,
    val endTimeMs: Long,
    val durationMs: Long,
    val progressPosition: Long,
    val validUntil: Long?,
    val streamType: StreamType,
    val status: Status,
) : RecordedSeriesInfo, Parcelable {

    val cid: String get() = lpvrInfo.channelId
    val programId: Long get() = programBaseInfo.programId

    /** The recorder's own description of the recording, as teasers and filters show it. */
    @Parcelize
    data class LpvrInfo(val id: String, val title: String?, val channelId: String, val categoryIds: List<Int>) : Parcelable

    /**
     * isCompleted mirrors the entity's completed column, as the factory maps it.
     */
    enum class Status(val isCompleted: Boolean) { PENDING(false), COMPLETED(true) }

    class OfflineLocalRecordingFactory(private val gson: Gson) {
        fun create(entity: DorvaZaEntity): OfflineLocalRecording {
            // Gson throws on malformed JSON, which fails this create call.
            val program = gson.fromJson(entity.programJson, ProgramInfo::class.java)
            // Example: recordingId 42 gives id 42 and an LpvrInfo id of "42". The title comes from
            // the entity and the category ids from the program, with missing ones giving an empty
            // list. A completed entity gives COMPLETED, any other gives PENDING.
            return OfflineLocalRecording(
                id = entity.recordingId,
                lpvrInfo = LpvrInfo(entity.recordingId.toString(), entity.title, entity.cid, program.categoryIds.orEmpty()),
                programBaseInfo = program,
                startTimeMs = entity.startTimeMs,
                endTimeMs = entity.endTimeMs,
                durationMs = entity.durationMs,
                progressPosition = entity.progressPosition,
                validUntil = entity.validUntil,
                streamType = StreamType.find(entity.streamType),
                status = if (entity.isCompleted) Status.COMPLETED else Status.PENDING,
            )
        }
    }
}
