package com.lanvonex.core.contentaggregation

import app.vod.VodMovieRepository
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.programinfo.ConnectedContent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Resolves the VOD movies a program links to. A movie is Available with the first term of its
 * catalogue while the user's stored status for it has not expired; a movie without a stored status
 * or one that fails to load is left out. Other content types are not resolved here.
 */
class GetConnectedContentUseCase(
    private val vodMovieRepository: VodMovieRepository,
    private val vodStatusRepository: VodStatusRepository,
) {
    fun execute(connectedContent: List<ConnectedContent>): Single<List<AggregatedContent>> =
        Observable.fromIterable(connectedContent.filter { it.type == TeasableType.VOD_MOVIE.serialized && it.id != null })
            .concatMapMaybe { content -> loadMovie(content.id!!).onErrorComplete() }
            .toList()

    private fun loadMovie(id: String) =
        vodMovieRepository.fetchMovie(id).flatMapMaybe { movie ->
            vodStatusRepository.getStatus(id, TeasableType.VOD_MOVIE).firstElement()
                .filter { it.isNotEmpty() }
                .map { statuses ->
                    val status = statuses.first()
                    val term = movie.termsCatalog?.firstOrNull()?.terms?.firstOrNull()
                    val availability = if (term != null && status.expired != true) {
                        AggregatedContent.Availability.Available(term)
                    } else {
                        AggregatedContent.Availability.Unavailable
                    }
                    AggregatedMovie(movie, status, availability) as AggregatedContent
                }
        }
}
