/*
 * Turns a cast MediaInfo into a PlayerBase for playback. The media's custom data is decoded and
 * mapped to watch-intent parameters, then checked by WatchIntentFactory. A valid intent is sent
 * through ApiClient.watch and wrapped by WatchIntentMapper. A validation failure becomes a
 * PlayableError value rather than a Single error. Custom data that cannot be decoded gives
 * Single.error with IllegalArgumentException.
 */
package com.lanvonex.mobile.cast

import dagger.Lazy
import castdata.ContentDataSource
import castdata.RecordingDataSource
import castdata.SeriesRecordingActiveDataSource
import castmedia.CustomDataResult
import castmedia.MapMediaInfoCustomDataParams
import castmedia.MapMediaInfoCustomDataUseCase
import com.lanvonex.core.model.watchintent.ValidationError
import com.lanvonex.core.model.watchintent.WatchIntentCreated
import com.lanvonex.core.model.watchintent.WatchIntentFactory
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.model.watchintent.usecase.GetWatchIntentParamsUseCase
import com.lanvonex.core.model.watchintent.usecase.GetWatchIntentParamsUseCaseParams
import com.lanvonex.core.player.PlayableError
import com.lanvonex.core.player.PlayerBase
import com.lanvonex.core.service.retrofit.ApiClient
import io.reactivex.rxjava3.core.Single

class CastWatchIntentLoader(
    private val mapMediaInfoCustomDataUseCase: MapMediaInfoCustomDataUseCase,
    private val getWatchIntentParamsUseCase: GetWatchIntentParamsUseCase,
    private val watchIntentFactory: Lazy<WatchIntentFactory>,
    private val watchManager: ApiClient
) {

    /**
     * Decoding the custom data happens at once, when this is called; the parameter lookup and the
     * watch request run only when the returned Single is subscribed.
     */
    fun loadWatchIntent(params: CastMediaParams): Single<PlayerBase> {
        return mapMediaInfoCustomDataUseCase.execute(MapMediaInfoCustomDataParams(params.mediaInfo)).let { mappedMediaInfo ->
            when (mappedMediaInfo) {
                is CustomDataResult.Success -> {
                    getWatchIntentParamsUseCase.execute(
                        GetWatchIntentParamsUseCaseParams(
                            mappedMediaInfo.customData,
                            -1L,
                            false,
                            params.autoPlay
                        )
                    )
                        .flatMap { request ->
                            isRecoverable(mappedMediaInfo.customData.dataSource)
                            createWatchIntent(request, params.autoPlay)
                        }
                }
                else -> Single.error(IllegalArgumentException("Unable to deserialize custom media info"))
            }
        }
    }

    /**
     * Only the two recording data sources carry a recoverable flag; any other source counts as not
     * recoverable.
     */
    private fun isRecoverable(dataSource: ContentDataSource): Boolean {
        return when (dataSource) {
            is SeriesRecordingActiveDataSource -> dataSource.isRecoverable
            is RecordingDataSource -> dataSource.isRecoverable
            else -> false
        }
    }

    /**
     * watchIntentFactory is a Dagger Lazy, so the factory is created on the first get() and reused
     * after that.
     */
    private fun createWatchIntent(
        params: WatchIntentParams,
        autoPlay: Boolean
    ): Single<PlayerBase> {
        // This when has no else branch, so a new result subtype will not compile until it gets its
        // own branch.
        return watchIntentFactory.get().createWatchIntent(params, autoPlay).flatMap { result ->
            when (result) {
                is WatchIntentCreated -> {
                    // Errors from the watch call pass through as errors of the returned Single.
                    watchManager.watch(result.watchIntent).map(WatchIntentMapper)
                }
                is ValidationError -> {
                    Single.just(PlayableError(result))
                }
            }
        }
    }
}
