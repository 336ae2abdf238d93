/*
 * Produces a timeshift playable for a live channel. execute first sizes the timeshift window from
 * free disk space through memoryDurationProvider. On subscription it hands the factory the stream
 * info, the local and cast stream types, the pin threshold converted to milliseconds, the casting
 * flag, tracking, the start position and the channel. Intents compare by channel data, stream
 * properties and pin, and copyWithPin rebuilds the same intent with a new pin.
 */
package com.lanvonex.core.model.watchintent

import channel.ChannelData
import com.lanvonex.android.coremodule.DurationDivider
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.player.Playable
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.DevicePlaybackCapabilities
import com.lanvonex.playbacksdk.media.StreamProperties
import com.lanvonex.playbacksdk.media.VideoQuality
import io.reactivex.rxjava3.core.Single
import app.player.source.TimeshiftSource
import disk.DiskInfo

class LpvrTimeshiftWatchIntent(
    streamProperties: StreamProperties,
    val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    casting: Boolean,
    trackingObject: Tracking.TrackingObject?,
    val streamInfo: StreamInfo,
    val channelData: ChannelData,
    val lpvrTimeshiftPlayableFactory: TimeshiftSource.Factory,
    private val youthProtectionPin: String? = null,
    private val startPositionInMs: Long = -1,
    private val pinRequiredAtTimestampInSeconds: Long,
    private val diskInfoProvider: DiskInfo,
    private val memoryDurationProvider: DurationDivider
) : WatchIntent(streamProperties, casting, Tracking.TrackingSource.LPVR_TIMESHIFT, trackingObject) {
    /**
     * Unlike local recordings, timeshift content can be zapped.
     */
    override fun isContentZappable(): Boolean = true

    /**
     * Every field is copied unchanged except the pin, so the copy is unequal to the original
     * whenever the pin differs.
     */
    override fun copyWithPin(pin: String): WatchIntent = LpvrTimeshiftWatchIntent(
        streamProperties,
        devicePlaybackCapabilities,
        isCasting,
        trackingObject,
        streamInfo,
        channelData,
        lpvrTimeshiftPlayableFactory,
        pin,
        startPositionInMs,
        pinRequiredAtTimestampInSeconds,
        diskInfoProvider,
        memoryDurationProvider
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class is compared, so subclasses never count as equal.
        if (other?.javaClass !== LpvrTimeshiftWatchIntent::class.java) return false
        val that = other as LpvrTimeshiftWatchIntent
        if (channelData != that.channelData) return false
        if (streamProperties != that.streamProperties) return false
        if (youthProtectionPin != that.youthProtectionPin) return false

        return true
    }

    override fun hashCode(): Int {
        // The same three fields as equals are combined with multiplier 31, keeping hashes equal
        // for equal intents; a null pin contributes 0.
        val result = 31 * channelData.hashCode() + streamProperties.hashCode()
        return 31 * result + (youthProtectionPin?.hashCode() ?: 0)
    }

    override fun execute(): Single<Playable> {
        // Free space is read once, when execute is called rather than on subscription, and null
        // counts as 0 bytes; the divided result is later read as seconds through
        // Duration.standardSeconds.
        val memoryDuration = memoryDurationProvider.divide(diskInfoProvider.freeSpaceInBytes ?: 0)
        // The pin timestamp is multiplied by 1000 to pass milliseconds, and an exception thrown by
        // the factory inside this lambda is delivered as the Single's error.
        return Single.create { emitter ->
            val playable = lpvrTimeshiftPlayableFactory.create(
                streamInfo,
                StreamType.find(streamProperties.streamType.zapiStreamType),
                StreamType.find(streamProperties.castStreamType?.zapiStreamType),
                true,
                pinRequiredAtTimestampInSeconds * 1000,
                isCasting,
                trackingObject,
                org.joda.time.Duration.standardSeconds(memoryDuration),
                true,
                false,
                startPositionInMs,
                channelData.channel,
                startMillis = 25000L
            )
            // Each subscriber to the returned Single triggers its own factory call and receives
            // its own playable.
            emitter.onSuccess(playable)
        }
    }

    override fun getChannelId(): String {
        return channelData.cid
    }
}
