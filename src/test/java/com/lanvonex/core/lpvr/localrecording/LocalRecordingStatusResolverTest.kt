/*
 * Checks which LocalRecordingStatus the resolver gives for a recording, from its programme's times
 * and from the download that the data source returns for id "7". The checks show the programme
 * times deciding first: a programme that ended two hours ago gives Unknown, and one airing now
 * gives Downloading, whatever the download says. For a programme that starts an hour from now, the
 * download state decides: none gives Failed, and a completed download gives Completed or
 * CompletedPartially. A failed one gives FailedPartially or Failed depending on its percent, and a
 * queued one gives Unknown.
 */
package com.lanvonex.core.lpvr.localrecording

import android.net.Uri
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadProgress
import androidx.media3.exoplayer.offline.DownloadRequest
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.model.PowerGuide
import com.lanvonex.core.model.StreamType
import download.DownloadDataSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalRecordingStatusResolverTest {
    /**
     * One hour in milliseconds.
     */
    private val hour = 3_600_000L
    /**
     * Read once per instance, so every time in a test is relative to the same instant.
     */
    private val now = System.currentTimeMillis()

    /**
     * recordingEnd defaults to the programme's end; a shorter value makes the recording cover only
     * part of the programme.
     */
    private fun recording(start: Long, end: Long, recordingEnd: Long = end) = OfflineLocalRecording(
        id = 7L,
        lpvrInfo = OfflineLocalRecording.LpvrInfo("7", "Show", "cid", emptyList()),
        programBaseInfo = PowerGuide.INVALID_PROGRAM_INFO.copy(startInMillis = start, endInMillis = end),
        startTimeMs = start, endTimeMs = recordingEnd, durationMs = end - start, progressPosition = 0L,
        validUntil = null, streamType = StreamType.UNKNOWN, status = OfflineLocalRecording.Status.COMPLETED,
    )

    /**
     * Only STATE_FAILED gets a failure reason; every other state has none.
     */
    private fun download(state: Int, percent: Float = 100f): Download {
        val progress = DownloadProgress().apply { percentDownloaded = percent }
        val request = DownloadRequest.Builder("7", Uri.parse("https://recorder.invalid/7")).build()
        val failure = if (state == Download.STATE_FAILED) Download.FAILURE_REASON_UNKNOWN else Download.FAILURE_REASON_NONE
        return Download(request, state, 0L, 0L, 0L, 0, failure, progress)
    }

    /**
     * The data source returns the download only for id "7" and null for any other id.
     */
    private fun resolver(download: Download?) = LocalRecordingStatusResolver(object : DownloadDataSource {
        override fun getDownload(id: String) = download.takeIf { id == "7" }
    })

    private fun status(recording: OfflineLocalRecording, download: Download?): LocalRecordingStatus =
        resolver(download).getRecordingStatus(Param(recording))

    @Test
    fun expiryAndAiringWinOverTheDownloadState() {
        val completed = download(Download.STATE_COMPLETED)
        // The programme ended two hours ago, so the result is Unknown despite a completed
        // download.
        assertEquals(LocalRecordingStatus.Unknown, status(recording(now - 3 * hour, now - 2 * hour), completed))
        // The programme airs from an hour ago to an hour ahead, so the result is Downloading.
        assertEquals(LocalRecordingStatus.Downloading, status(recording(now - hour, now + hour), completed))
        // With no recording, the result is Unknown.
        assertEquals(LocalRecordingStatus.Unknown, resolver(null).getRecordingStatus(Param(null)))
    }

    @Test
    fun downloadStateGivesTheStatusOfAFinishedProgram() {
        val program = recording(now + hour, now + 2 * hour)
        // With no download at all, the programme is Failed.
        assertEquals(LocalRecordingStatus.Failed, status(program, null))
        assertEquals(LocalRecordingStatus.Completed, status(program, download(Download.STATE_COMPLETED)))
        assertEquals(
            LocalRecordingStatus.CompletedPartially,
            status(recording(now + hour, now + 2 * hour, recordingEnd = now + hour + hour / 2), download(Download.STATE_COMPLETED)),
        )
        // A failed download at 40 percent gives FailedPartially; at 0 percent it gives Failed.
        assertEquals(LocalRecordingStatus.FailedPartially, status(program, download(Download.STATE_FAILED, 40f)))
        assertEquals(LocalRecordingStatus.Failed, status(program, download(Download.STATE_FAILED, 0f)))
        // A queued download gives Unknown.
        assertEquals(LocalRecordingStatus.Unknown, status(program, download(Download.STATE_QUEUED)))
    }
}
