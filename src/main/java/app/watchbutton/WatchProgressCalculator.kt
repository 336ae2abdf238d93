/*
 * Computes a watched fraction from the programme, recording or offline copy. It uses the same
 * started-and-available recording check and streamable check as the button logic. Online sources
 * come first: if a recording is active or the programme is streamable, ProgramProgress supplies
 * the fraction. Otherwise a valid offline recording supplies position divided by duration. Results
 * at or below zero become null, so callers get either a positive fraction or nothing.
 */
package app.watchbutton

import app.streaming.ProgramProgress
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.util.DurationUtils
import com.lanvonex.core.util.ProgramInfoHelper
import channel.ChannelData

class WatchProgressCalculator(
    private val programInfoHelper: ProgramInfoHelper
) {

    private fun isPlayable(programInfo: ProgramInfo?, channelData: ChannelData?, recording: RecordingInfo?) =
        isActiveRecording(recording) || isStreamable(programInfo, channelData)

    private fun getRecordingProgress(recording: OfflineLocalRecording) =
        recording.progressPosition.toFloat() / recording.durationMs

    private fun isRecordingReady(recording: OfflineLocalRecording?) =
        recording != null && DurationUtils.isValid(recording.validUntil)

    private fun isActiveRecording(recording: RecordingInfo?) =
        recording != null && !programInfoHelper.isRecordingUnavailable(
            recording
        ) && programInfoHelper.hasStarted(recording.startInMillis)

    private fun isStreamable(programInfo: ProgramInfo?, channelData: ChannelData?) =
        programInfoHelper.isStreamable(channelData, programInfo)

    fun getProgress(
        programProgress: ProgramProgress?,
        programInfo: ProgramInfo?,
        recording: RecordingInfo?,
        offline: OfflineLocalRecording?,
        channelData: ChannelData?
    ): Float? {
        // Online playability is checked before the offline copy, so a valid offline copy is
        // ignored whenever streaming or the recording is available.
        val progress = if (isPlayable(
                programInfo,
                channelData,
                recording
            )
        ) {
            // The programme is the preferred base and the recording is used only when programInfo
            // is null; a null programProgress yields null.
            programProgress?.getProgressFraction(programInfo ?: recording)
        } else if (isRecordingReady(offline)) {
            // isRecordingReady already ensured offline is non-null, so let always runs here.
            offline?.let(::getRecordingProgress)
        } else {
            null
        }
        // Only non-positive values are dropped; NaN is passed through.
        return progress.takeIf { it != null && !(it <= 0f) }
    }
}
