/*
 * Reads and writes recordings through the ContentResolver at the recordings URI. Queries return
 * RxJava 3 observables. Each one builds a SqlBrite wrapper over the resolver, runs on the query
 * scheduler, and re-runs when the provider notifies the URI; RecordingCursorMapper turns the
 * cursors into recordings. Writes are synchronous. An SQLiteException from delete or insert is
 * logged and swallowed, so callers never see it. toContentValues fixes the column names and the
 * 1/0 encoding of flags used by insert.
 */
package com.lanvonex.core.component.recording

import android.content.ContentResolver
import android.content.ContentValues
import android.database.sqlite.SQLiteException
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.provider.CountProjection
import com.lanvonex.core.provider.RecordingCursorMapper
import com.lanvonex.core.provider.RecordingUris
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Observable
import scheduling.SchedulerProvider
import com.squareup.sqlbrite3.QueryObservable
import com.squareup.sqlbrite3.SqlBrite

class RecordingDataSource(private val contentResolver: ContentResolver) {
    val contentUri: Uri
        @VisibleForTesting
        get() = RecordingUris.recordingsUri

    /**
     * A new SqlBrite instance is built for each query, and the query runs on the RxJava 2
     * scheduler bridged from the query scheduler. Selection args are always null, so any values in
     * where must already be part of the string. Passing false for notifyForDescendants means
     * changes notified on child URIs of uri do not re-run the query.
     */
    private fun createQuery(uri: Uri, where: String?, orderBy: String, projection: Array<String>?): QueryObservable =
        SqlBrite.Builder()
            .build().wrapContentProvider(contentResolver, RxJavaBridge.toV2Scheduler(SchedulerProvider.queryScheduler()))
            .createQuery(uri, projection, where, null, orderBy, false)

    /**
     * Deletes a recording based on the given [id].
     *
     * @param id of the recording to delete
     */
    fun deleteById(id: Long) {
        try {
            // The id goes directly into the IN clause. A thrown SQLiteException is only logged,
            // and the row count that delete returns is dropped.
            contentResolver.delete(contentUri, "id IN ($id)", null)
        } catch (e: SQLiteException) {
            Logger.error(
                "RecordingDataSource",
                "Exception while deleting recording: ${e.message}",
            )
        }
    }

    /**
     * Deletes all recording based on the given list of [recordingIds].
     *
     * @param recordingIds of the recordings to delete
     */
    fun deleteByIds(recordingIds: List<Long>) {
        try {
            // joinToString separates ids with ", ", so [3, 7] becomes "id IN (3, 7)" and every id
            // is removed in a single delete call.
            contentResolver.delete(
                contentUri,
                "id IN (${recordingIds.joinToString()})",
                null,
            )
        } catch (e: SQLiteException) {
            Logger.error(
                "RecordingDataSource",
                "Exception while deleting recording: ${e.message}",
            )
        }
    }

    /**
     * Returns null both for a null info and when the insert throws SQLiteException, so a caller
     * cannot tell these two cases apart.
     */
    fun insert(info: RecordingInfo?): Uri? {
        if (info == null) return null
        val values = toContentValues(info)

        var uri: Uri? = null
        try {
            uri = contentResolver.insert(
                RecordingUris.recordingsUri,
                values,
            )
        } catch (e: SQLiteException) {
            Logger.error(
                "RecordingDataSource",
                "Exception while inserting recordings: ${e.message}",
            )
        }
        return uri
    }

    /**
     * With the defaults, it queries every recording, newest start first.
     * RecordingCursorMapper.mapRecordings maps the cursor. When the query yields no row, an empty
     * list is emitted. The observable stays open and emits again on each change notification.
     */
    fun query(
        uri: Uri = contentUri,
        where: String? = null,
        sortOrder: String = DEFAULT_SORT_ORDER,
        projection: Array<String>? = null,
    ): Observable<List<RecordingInfo>> = RxJavaBridge.toV3Observable(createQuery(uri, where, sortOrder, projection).mapToOneOrDefault(
        { RecordingCursorMapper.mapRecordings(it) },
        emptyList(),
    ))

    @Suppress("MemberVisibilityCanBePrivate")
    fun queryAll(): Observable<List<RecordingInfo>> = query()

    fun queryByProgramId(programId: Long): Observable<List<RecordingInfo>> {
        // For a program id of -1, a one-shot empty list is returned without touching the provider,
        // so this stream completes instead of staying open.
        return if (programId == -1L) {
            Observable.just(emptyList())
        } else {
            val uri = RecordingUris.programRecordingsUri(programId)
            query(uri)
        }
    }

    fun queryById(id: Long): Observable<List<RecordingInfo>> {
        val uri = RecordingUris.recordingUri(id)
        return query(uri)
    }

    /**
     * Uses the same query mechanics as query, but with the count projection. mapToOne has no
     * default value, so nothing stands in when no row comes back.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun queryCount(): Observable<Int> =
        RxJavaBridge.toV3Observable(createQuery(contentUri, null, DEFAULT_SORT_ORDER, CountProjection.countColumns)
            .mapToOne { RecordingCursorMapper.readCount(it) })

    companion object {
        // Sorts on the start column, largest value first.
        private const val DEFAULT_SORT_ORDER = "start DESC"

        // The keys must match the provider's recordings columns. Boolean flags are stored as 1 or
        // 0, and isDalnoVikEligible is written to series_recording_eligible.
        @JvmStatic
        fun toContentValues(recording: RecordingInfo): ContentValues = ContentValues().apply {
            put("id", recording.id)
            put("cid", recording.cid)
            put("start", recording.startInMillis)
            put("end", recording.endInMillis)
            put("episode_title", recording.episodeTitle)
            put("title", recording.title)
            put("image_url", recording.imageUrl)
            put("level", recording.level)
            put("partial", if (recording.isPartial) 1 else 0)
            put("program_id", recording.programId)
            put("image_token", recording.imageToken)
            put("tv_series_id", recording.tvSeriesId)
            put("series_recording_eligible", if (recording.isDalnoVikEligible) 1 else 0)
            put("resume_allowed", if (recording.isResumeAllowed) 1 else 0)
            put("expiration", recording.expiration)
        }
    }
}
