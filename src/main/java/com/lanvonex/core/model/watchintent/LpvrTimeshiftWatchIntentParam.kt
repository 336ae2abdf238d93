package com.lanvonex.core.model.watchintent

import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.tracking.Tracking
import kotlinx.parcelize.Parcelize

/**
 * Arguments for watching a channel through the local recorder's timeshift buffer. A
 * pinRequiredAtTimestampInSeconds of -1 means no pin is needed; bookmark -1000 means none.
 */
@Parcelize
data class LpvrTimeshiftWatchIntentParam(
    val cid: String,
    val streamInfo: StreamInfo,
    override val trackingObject: Tracking.TrackingObject?,
    val startPositionInMs: Long,
    val pinRequiredAtTimestampInSeconds: Long,
    val bookmark: Long
) : WatchIntentParams(trackingObject)
