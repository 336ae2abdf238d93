/*
 * Derives a local recording's status from its time window and its media3 download.
 * getRecordingStatus handles only OfflineLocalRecording. It tests expiry and the airing window
 * first, and only otherwise maps the download state. Failures are split using download progress,
 * and completions by comparing the recording's end with the program's end.
 */
package com.lanvonex.core.lpvr.localrecording

import androidx.media3.exoplayer.offline.Download
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.util.DurationUtils
import download.DownloadDataSource

class LocalRecordingStatusResolver(
    private val downloadDataSource: DownloadDataSource
) {

    private fun resolveStatus(
        recording: OfflineLocalRecording,
        download: Download?
    ): LocalRecordingStatus {
        // With no download stored under the recording's id, the status is Failed.
        download ?: return LocalRecordingStatus.Failed

        // Other download states, such as queued or stopped, give Unknown.
        return when (download.state) {
            Download.STATE_DOWNLOADING -> LocalRecordingStatus.Downloading
            Download.STATE_FAILED -> {
                if (isPartiallyDownloaded(download)) LocalRecordingStatus.FailedPartially else LocalRecordingStatus.Failed
            }
            Download.STATE_COMPLETED -> {
                if (isOverrun(recording)) {
                    LocalRecordingStatus.CompletedPartially
                } else {
                    LocalRecordingStatus.Completed
                }
            }
            else -> LocalRecordingStatus.Unknown
        }
    }

    private fun getDownload(recording: OfflineLocalRecording): Download? =
        downloadDataSource.getDownload(recording.id.toString())

    /**
     * Progress above 1 percent counts as partial: a failure at 0.5 gives Failed, while one at 40
     * gives FailedPartially.
     */
    private fun isPartiallyDownloaded(download: Download?) = download?.percentDownloaded?.let { it > 1f } ?: false

    private fun isExpired(recording: OfflineLocalRecording) = DurationUtils.isInPast(recording.endTimeMs)

    /**
     * True while the program airs, that is, its start is in the past and its end still ahead.
     */
    private fun isPending(recording: OfflineLocalRecording) = run {
        val isAvailable = DurationUtils.isInFuture(recording.programBaseInfo.endInMillis)
        val isExpired = DurationUtils.isInPast(recording.programBaseInfo.startInMillis)

        isAvailable && isExpired
    }

    /**
     * Recording ends before the program, so a completed download is only CompletedPartially.
     */
    private fun isOverrun(recording: OfflineLocalRecording) =
        recording.endTimeMs < recording.programBaseInfo.endInMillis

    fun getRecordingStatus(param: Param): LocalRecordingStatus {
        val recording = param.localRecording

        // A null recording or any other RecordedSeriesInfo type gives Unknown.
        if (recording !is OfflineLocalRecording) return LocalRecordingStatus.Unknown

        val download = getDownload(recording)

        return when {
            // Checked first, so once the recording's own end time has passed, the status is
            // Unknown whatever the download says.
            isExpired(recording) -> LocalRecordingStatus.Unknown
            isPending(recording) -> LocalRecordingStatus.Downloading
            else -> resolveStatus(recording, download)
        }
    }
}
