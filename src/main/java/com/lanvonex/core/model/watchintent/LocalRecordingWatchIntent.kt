/*
 * Turns an offline local recording into a playable, or fails the returned Single when the device
 * runs below Android N or no download exists for the recording's lpvr id. Once the download is
 * found, a pin check through checkPinUseCase runs first only if the programme needs youth
 * protection and a pin was supplied. Otherwise the playable is built directly. The playable gets
 * stream info derived from the recording's padding and completion status, plus a start position
 * that is either the one passed in or the recording's saved progress.
 */
package com.lanvonex.core.model.watchintent

import android.annotation.SuppressLint
import android.os.Build
import androidx.media3.exoplayer.offline.Download
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.model.PaddingInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.pin.CheckPinUseCase
import com.lanvonex.core.player.Playable
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.lpvr.offline.model.LpvrPaddingInfo
import com.lanvonex.playbacksdk.media.DevicePlaybackCapabilities
import com.lanvonex.playbacksdk.media.StreamProperties
import download.DownloadDataSource
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle
import pincheck.PinCheckOutcome
import app.player.source.LocalRecordingSource
import kotlin.math.max

class LocalRecordingWatchIntent(
    streamProperties: StreamProperties,
    val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    trackingObject: Tracking.TrackingObject?,
    private val offlineLocalRecording: OfflineLocalRecording,
    private val startPositionAfterPadding: Long = -1,
    private val youthProtectionPin: String? = null,
    private val localRecordingPlayableFactory: LocalRecordingSource.LocalRecordingSourceFactory,
    private val downloadDataSource: DownloadDataSource,
    private val androidOSProvider: AndroidOsProvider,
    private val checkPinUseCase: CheckPinUseCase
) : WatchIntent(streamProperties, false, Tracking.TrackingSource.LOCAL_RECORDING, trackingObject) {

    /**
     * Zapping is never offered for a local recording, whatever its status.
     */
    override fun isContentZappable(): Boolean = false

    @SuppressLint("NewApi")
    override fun execute(): Single<Playable> {
        // The OS check runs before the download lookup, so on older devices the download store is
        // never queried.
        return if (!androidOSProvider.isAtLeast(Build.VERSION_CODES.N)) {
            Single.error(Throwable("Local recordings not available on this build"))
        } else downloadDataSource.getDownload(offlineLocalRecording.lpvrInfo.id)
            ?.let { download ->
                createLocalRecordingPlayableFromDownload(download)
            } ?: Single.error(Throwable("No download available for that metadata id"))
    }

    override fun getChannelId(): String = offlineLocalRecording.cid

    /**
     * Every dependency and the start position are carried over and only the pin changes, so the
     * copy goes through the pin check when the programme needs youth protection.
     */
    override fun copyWithPin(pin: String): WatchIntent = LocalRecordingWatchIntent(
        streamProperties,
        devicePlaybackCapabilities,
        trackingObject,
        offlineLocalRecording,
        startPositionAfterPadding,
        pin,
        localRecordingPlayableFactory,
        downloadDataSource,
        androidOSProvider,
        checkPinUseCase
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // The exact class is compared, so a subclass instance never equals this one; only the
        // recording and the pin decide equality, and the start position is ignored.
        if (other?.javaClass !== LocalRecordingWatchIntent::class.java) return false
        val that = other as LocalRecordingWatchIntent

        if (offlineLocalRecording != that.offlineLocalRecording) return false
        if (youthProtectionPin != that.youthProtectionPin) return false

        return true
    }

    override fun hashCode(): Int {
        // Equal intents share a recording, so hashing it alone stays consistent with equals;
        // intents that differ only by pin get the same hash.
        return offlineLocalRecording.hashCode()
    }

    private fun createLocalRecordingPlayableFromDownload(download: Download): Single<Playable> {
        // With youth protection required but no pin supplied, the playable is still built, with
        // pinChecked set to false.
        return if (isPinCheckRequiredBeforePlayback()) {
            checkPinAndCreateLocalRecordingPlayableSingle(download)
        } else createLocalRecordingPlayableSingle(download, false)
    }

    private fun createLocalRecordingPlayableSingle(
        download: Download,
        pinChecked: Boolean
    ): Single<Playable> {
        // The factory runs eagerly when this method is called, so on the direct path an exception
        // from it is thrown out of execute instead of reaching the Single; on the pin path it runs
        // inside flatMap and becomes an error of the Single.
        return Single.just(
            localRecordingPlayableFactory.create(
                getStreamInfo(),
                offlineLocalRecording,
                download,
                trackingObject,
                calculateStartPositionAfterPadding(),
                pinChecked
            )
        )
    }

    // -1 means no explicit start position; fall back to the recording's position unless it is past the end
    private fun calculateStartPositionAfterPadding(): Long {
        // Example with no explicit position: progress 1200 and duration 3000 give 1200, while
        // progress 3000 or more gives 0.
        return startPositionAfterPadding.takeUnless { it == -1L } ?: if (offlineLocalRecording.progressPosition >= offlineLocalRecording.durationMs) {
            0
        } else offlineLocalRecording.progressPosition
    }

    private fun checkUserPin(): Single<PinCheckOutcome> {
        // The suspend pin check runs in a coroutine for each subscription, and its outcome is
        // emitted as the Single's value.
        return rxSingle {
            val pin = youthProtectionPin.orEmpty()
            checkPinUseCase.checkPin(pin)
        }
    }

    private fun isPinCheckRequiredBeforePlayback(): Boolean {
        return offlineLocalRecording.programBaseInfo.isYouthProtectionRequired && youthProtectionPin != null
    }

    private fun checkPinAndCreateLocalRecordingPlayableSingle(download: Download): Single<Playable> {
        return checkUserPin()
            .flatMap { pinCheckOutcome ->
                if (pinCheckOutcome is PinCheckOutcome.Success) {
                    createLocalRecordingPlayableSingle(download, true)
                } else Single.error(pinCheckOutcome.toThrowable())
            }
    }

    private fun getStreamInfo(): StreamInfo {
        // A new StreamInfo is made on each call, and only its padding and forward-seeking flag are
        // set here.
        val streamInfo = StreamInfo()
        streamInfo.paddingInfo = offlineLocalRecording.paddingInfo.toPaddingInfo()
        streamInfo.isForwardSeekingAllowed = offlineLocalRecording.isForwardSeekingAllowed

        return streamInfo
    }

    private fun LpvrPaddingInfo.toPaddingInfo(): PaddingInfo {
        // Only the leading padding is clamped: a recording that started 30 s after its programme
        // gives before = -30, which becomes 0, while a negative trailing value is kept.
        return PaddingInfo(max(before, 0), after)
    }

    // The recording's own start and end around its programme's, in seconds.
    private val OfflineLocalRecording.paddingInfo: LpvrPaddingInfo
        get() = LpvrPaddingInfo((programBaseInfo.startInMillis - startTimeMs) / 1000, (endTimeMs - programBaseInfo.endInMillis) / 1000)

    // A recording still being made has no end to seek towards.
    private val OfflineLocalRecording.isForwardSeekingAllowed: Boolean
        get() = status.isCompleted
}
