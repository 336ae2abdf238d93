package com.lanvonex.core.model.watchintent

import com.lanvonex.core.player.Playable
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.StreamProperties
import io.reactivex.rxjava3.core.Single

/**
 * One way to start playing content: [execute] makes the zapi watch call and gives the [Playable].
 */
abstract class WatchIntent(
    val streamProperties: StreamProperties,
    val isCasting: Boolean,
    val trackingOrigin: Tracking.TrackingObject?,
    val trackingObject: Tracking.TrackingObject?,
    val isCastConnect: Boolean = false
) {
    abstract fun execute(): Single<Playable>

    /** The same intent, sent again with the youth protection [pin]. */
    abstract fun copyWithPin(pin: String): WatchIntent

    abstract fun getChannelId(): String?

    /** Whether zapping to the neighbouring channels is offered while this content plays. */
    abstract fun isContentZappable(): Boolean

    /**
     * A cast receiver counts positions from the start of the padded stream, so with cast connect the
     * pre-padding is taken off; otherwise the position is kept.
     */
    open fun getFixedStartPositionIfCastConnect(isCastConnect: Boolean, startPosition: Long, paddingPre: Long): Long =
        if (isCastConnect) startPosition - paddingPre else startPosition
}
