package com.lanvonex.core.model.watchintent.usecase

import app.vod.VodMovieRepository
import com.lanvonex.cast.api.model.VodMovieCastPlayableInfo
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import io.reactivex.rxjava3.core.Single

/**
 * Turns the custom data of what a cast device plays back into watch intent params for this
 * device: a live channel by its cid, a movie fetched by its id. Other content cannot be taken over
 * and fails.
 */
class GetWatchIntentParamsUseCase(private val vodMovieRepository: VodMovieRepository) {

    fun execute(params: GetWatchIntentParamsUseCaseParams): Single<WatchIntentParams> {
        val data = params.customData
        return when {
            data.type == VodMovieCastPlayableInfo::class.java.simpleName ->
                vodMovieRepository.fetchMovie(data.id).map { movie ->
                    VodMovieWatchIntentParams(movie, null, null, null, params.startPosition, isCastConnect = true)
                }
            data.isLive -> Single.just(LiveWatchIntentParams(data.id, null, params.isPreview, isCastConnect = true))
            else -> Single.error(IllegalArgumentException("No watch intent for cast content ${data.type}"))
        }
    }
}
