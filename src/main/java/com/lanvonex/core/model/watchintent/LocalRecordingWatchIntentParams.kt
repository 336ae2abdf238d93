package com.lanvonex.core.model.watchintent

import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.tracking.Tracking
import kotlinx.parcelize.Parcelize

/** Arguments for playing a downloaded recording from startPositionAfterPadding (-1: from the bookmark). */
@Parcelize
data class LocalRecordingWatchIntentParams(
    val offlineLocalRecording: OfflineLocalRecording,
    override val trackingObject: Tracking.TrackingObject?,
    val startPositionAfterPadding: Long
) : WatchIntentParams(trackingObject)
