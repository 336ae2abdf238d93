/*
 * Turns a Playable into the matching StreamReceivedEvent and sends it through the Tracker,
 * returning a Completable. Live and timeshift sources first ask EpgRepository for the channel's
 * current program and track only once that lookup emits, so their event is sent on subscription.
 * Replay, recording and VOD cases track right away inside trackPlayable and return an already
 * completed Completable. The firstRequest flag is the only state kept between calls.
 */
package com.lanvonex.core.player.tracking

import analytics.events.StreamReceivedEvent
import androidx.annotation.VisibleForTesting
import app.player.source.LiveChannelSource
import app.player.source.RecordingSource
import app.player.source.ReplayPlayable
import app.player.source.TimeshiftPlayable
import app.player.source.VodEpisodePlayable
import app.player.source.VodMovieItem
import app.player.source.VodTrailerItem
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.player.Playable
import io.reactivex.rxjava3.core.Completable
import tracking.Tracker
import java.util.concurrent.TimeUnit

class PlaybackTracker(
    private val epgRepository: EpgRepository,
    private val zTracker: Tracker
) {
    /**
     * Starts true and is set to false by the first live request; nothing in this class sets it
     * back, so later live requests on the same instance are never delayed.
     */
    private var firstRequest = true

    /**
     * Unsupported playable types are handed to Completable.j as an IllegalArgumentException rather than
     * thrown.
     */
    fun trackPlayable(playable: Playable): Completable {
        return when (playable) {
            is LiveChannelSource -> {
                epgRepository.getCurrentProgramInfo(playable.getChannel().cid)
                    .let { info ->
                        // only the first live request is delayed
                        if (firstRequest) {
                            firstRequest = false
                            // The flag flips while the chain is built, not on subscription, so a
                            // first live chain that is never subscribed still uses up the delay.
                            info.delay(5, TimeUnit.SECONDS)
                        } else {
                            info
                        }
                    }
                    .map {
                        // The mapped value is dropped by ignoreElement, so the caller only sees
                        // completion or the lookup's error.
                        zTracker.track(
                            StreamReceivedEvent.LiveStreamReceivedEvent(
                                playable.programId.toString(),
                                playable.getChannel().cid,
                                it.id.sanitizeId()
                            )
                        )
                    }
                    .ignoreElement()
            }

            is ReplayPlayable -> {
                // Program info travels with the playable, so no lookup is needed and the event is
                // sent even if the returned Completable is never subscribed.
                zTracker.track(
                    StreamReceivedEvent.ReplayStreamReceivedEvent(
                        playable.programId.toString(),
                        playable.programInfo.cid,
                        playable.programInfo.id.sanitizeId()
                    )
                )
                Completable.complete()
            }

            is TimeshiftPlayable -> {
                // Unlike the live case, timeshift lookups are never delayed.
                epgRepository.getCurrentProgramInfo(playable.channel.cid)
                    .map {
                        zTracker.track(
                            StreamReceivedEvent.TimeshiftStreamReceivedEvent(
                                playable.programId.toString(),
                                playable.channel.cid,
                                it.id.sanitizeId()
                            )
                        )
                    }
                    .ignoreElement()
            }

            is RecordingSource -> {
                // A missing recording cid is sent as an empty string, and the recording id is
                // passed without sanitizeId.
                zTracker.track(
                    StreamReceivedEvent.RecordingStreamReceivedEvent(
                        playable.programId.toString(),
                        playable.recordingInfo.cid.orEmpty(),
                        playable.recordingInfo.id
                    )
                )
                Completable.complete()
            }

            is VodMovieItem -> {
                // Movies prefer the term token and fall back to the status token; pid is null when
                // both are missing.
                val pid = (playable.term?.token ?: playable.vodStatus?.termToken)
                zTracker.track(
                    StreamReceivedEvent.VodMovieStreamReceivedEvent(
                        pid,
                        playable.vodMovie.title,
                        playable.vodMovie.id,
                        "movie"
                    )
                )
                Completable.complete()
            }

            is VodEpisodePlayable -> {
                // Episodes use the opposite order: status token first, then the term token.
                val pid = (playable.vodStatus?.termToken ?: playable.playable.term?.token)
                zTracker.track(
                    StreamReceivedEvent.VodEpisodeStreamReceivedEvent(
                        pid,
                        playable.playable.title,
                        playable.playable.id,
                        "episode"
                    )
                )
                Completable.complete()
            }

            is VodTrailerItem -> {
                // Any teasable type other than movie, season or episode is sent with a null type.
                val type = when (playable.getTrailerInfo().teasableType) {
                    TeasableType.VOD_MOVIE -> "movie"
                    TeasableType.VOD_SEASON -> "season"
                    TeasableType.VOD_EPISODE -> "episode"
                    else -> null
                }
                zTracker.track(
                    StreamReceivedEvent.VodTrailerStreamReceivedEvent(
                        playable.getTrailerInfo().id,
                        playable.getTrailerInfo().title,
                        type
                    )
                )
                Completable.complete()
            }

            else -> Completable.error(IllegalArgumentException("Playable is not supported"))
        }
    }

    // non-positive ids are tracked as 0
    @VisibleForTesting
    fun Long.sanitizeId() = takeIf { it > 0 } ?: 0
}
