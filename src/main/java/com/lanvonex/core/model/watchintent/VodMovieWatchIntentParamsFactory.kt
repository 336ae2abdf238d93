/*
 * Builds VodMovieWatchIntentParams for a movie id by combining the fetched movie, its first status
 * entry if any, and the active subscription term from the movie's terms catalog. The stream
 * properties are left at their default of null.
 */
package com.lanvonex.core.model.watchintent

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodSubscriptionHelper
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.tracking.Tracking
import io.reactivex.rxjava3.core.Single
import app.vod.VodMovieRepository

class VodMovieWatchIntentParamsFactory(
    private val vodMovieRepository: VodMovieRepository,
    private val vodStatusRepository: VodStatusRepository,
    private val vodSubscriptionUtils: VodSubscriptionHelper
) {
    /**
     * zipWith emits only after both sources succeed, so a failed movie fetch fails the whole
     * Single. The status stream's first emission is used, or an empty list if it completes without
     * emitting. For example, an empty list gives firstOrNull() = null as vodStatus. The default
     * start position is -1.
     */
    @JvmOverloads
    fun createForVodMovie(
        movieId: String,
        trackingObject: Tracking.TrackingObject? = null,
        startPositionAfterPadding: Long = (-1).toLong(),
        isCastConnect: Boolean = false
    ): Single<VodMovieWatchIntentParams> {
        // A failed status lookup falls back to no status
        return vodMovieRepository.fetchMovie(movieId)
            .zipWith(vodStatusRepository.getStatus(movieId, TeasableType.VOD_MOVIE).first(emptyList()).onErrorReturnItem(emptyList()))
            { movie, vodStatus -> movie to vodStatus.firstOrNull() }
            .map { pair ->
                val vodMovie = pair.first
                VodMovieWatchIntentParams(
                    vodMovie = vodMovie,
                    vodStatus = pair.second,
                    svodTerm = vodSubscriptionUtils.findActiveTerm(vodMovie.termsCatalog),
                    trackingObject = trackingObject,
                    startPositionAfterPadding = startPositionAfterPadding,
                    isCastConnect = isCastConnect
                )
            }
    }
}
