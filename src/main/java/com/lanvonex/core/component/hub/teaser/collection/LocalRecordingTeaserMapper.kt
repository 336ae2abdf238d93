/*
 * Converts a recorded-series entry into a LOCAL_RECORDING Teaser, and supports only offline
 * recordings.
 */
package com.lanvonex.core.component.hub.teaser.collection

import app.recording.RecordedSeriesInfo
import android.os.Parcelable
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.Teaser

internal class LocalRecordingTeaserMapper {
    fun toTeaser(localRecording: RecordedSeriesInfo) =
        when (localRecording) {
            is OfflineLocalRecording -> {
                val lpvrInfo = localRecording.lpvrInfo
                // Only the id, title and channel id are copied from lpvrInfo. The recording itself
                // is cast to Parcelable and carried as the teaser's payload. If that cast does not
                // hold, it throws ClassCastException.
                Teaser(
                    TeasableType.LOCAL_RECORDING,
                    lpvrInfo.id,
                    null,
                    null,
                    lpvrInfo.title,
                    lpvrInfo.channelId,
                    localRecording as Parcelable,
                    null
                )
            }

            else -> {
                // Any non-offline entry fails here instead of producing a teaser.
                throw UnsupportedOperationException("RemoteLocalRecordings are not implemented to be displayed as teasers")
            }
        }
}
