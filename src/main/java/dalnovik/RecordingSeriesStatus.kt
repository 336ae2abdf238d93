/*
 * Status of a lookup: either no recording, or one with its RecordingInfo.
 */
package dalnovik

import com.lanvonex.core.model.RecordingInfo

sealed class RecordingSeriesStatus {

    object NotRecording : RecordingSeriesStatus()

    class Recording(val recordingInfo: RecordingInfo) : RecordingSeriesStatus()
}
