/*
 * Decorates a VodApi client with another VodApi so that every video-on-demand request passes
 * through safeCallWithRetry before reaching the wrapped client, from watch-list edits and searches
 * to orders and playback status. All eleven methods share one shape: the delegate call is built
 * inside a lambda. The helper receives the same error handler, exception factory and VodLogTag tag
 * each time, so every request logs under one tag. The only state is the three constructor
 * references, so this class imposes no order between calls.
 */
package com.lanvonex.core.service.retrofit

import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodOrderResponse
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodStatusResponse
import com.lanvonex.core.model.VodStatusUpdateData
import com.lanvonex.core.model.VodSubscriptionResponse
import com.lanvonex.core.model.VodWatchListResponse
import com.lanvonex.core.service.response.SearchVodResponse
import io.reactivex.rxjava3.core.Single
import app.vod2.VodApi
import zapi.ZapiExceptionFactory

/**
 * Arguments, including nulls, reach the delegate exactly as given; this wrapper neither validates
 * nor fills in defaults.
 */
class SessionSafeZapiVodInterface(
    private val zapiVodInterface: VodApi,
    private val zapiErrorHandler: ZapiErrorHandler,
    private val zapiExceptionFactory: ZapiExceptionFactory,
) : VodApi {

    override fun removeFromWatchList(teasableId: String, teasableType: String): Single<VodWatchListResponse> {
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, VodLogTag.getTag()) {
            zapiVodInterface.removeFromWatchList(teasableId, teasableType)
        }
    }

    override fun searchVod(pgHash: String?, query: String): Single<SearchVodResponse> {
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, VodLogTag.getTag()) {
            zapiVodInterface.searchVod(pgHash, query)
        }
    }

    override fun getSubscriptions(): Single<VodSubscriptionResponse> {
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, VodLogTag.getTag()) {
            zapiVodInterface.getSubscriptions()
        }
    }

    /**
     * A null seasonId is handed through unchanged, leaving its meaning to the delegate.
     */
    override fun getSeries(seriesId: String, seasonId: String?): Single<VodSeries> {
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, VodLogTag.getTag()) {
            zapiVodInterface.getSeries(seriesId, seasonId)
        }
    }

    /**
     * The optional pin, confirmed and campaignToken values are forwarded as null when absent;
     * whether a null is left out of the request is up to the delegate.
     */
    override fun orderVod(
        teasableType: String,
        teasableId: String,
        termToken: String,
        pin: String?,
        confirmed: Boolean?,
        campaignToken: String?,
    ): Single<VodOrderResponse> {
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, VodLogTag.getTag()) {
            zapiVodInterface.orderVod(teasableType, teasableId, termToken, pin, confirmed, campaignToken)
        }
    }

    override fun getEpisode(episodeId: String): Single<VodEpisode> {
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, VodLogTag.getTag()) {
            zapiVodInterface.getEpisode(episodeId)
        }
    }

    /**
     * The language codes and positionInSeconds may each be null, and each is passed through
     * unchanged.
     */
    override fun updateWatchStatus(
        teasableType: String,
        teasableId: String,
        audioLanguageCode: String?,
        captionLanguageCode: String?,
        positionInSeconds: Long?,
    ): Single<VodStatusUpdateData> {
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, VodLogTag.getTag()) {
            zapiVodInterface.updateWatchStatus(
                teasableType,
                teasableId,
                audioLanguageCode,
                captionLanguageCode,
                positionInSeconds,
            )
        }
    }

    override fun getVodStatus(): Single<VodStatusResponse> {
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, VodLogTag.getTag()) {
            zapiVodInterface.getVodStatus()
        }
    }

    override fun getWatchList(): Single<VodWatchListResponse> {
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, VodLogTag.getTag()) {
            zapiVodInterface.getWatchList()
        }
    }

    override fun getMovie(movieId: String): Single<VodMovie> {
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, VodLogTag.getTag()) {
            zapiVodInterface.getMovie(movieId)
        }
    }

    override fun addToWatchList(teasableId: String, teasableType: String): Single<VodWatchListResponse> {
        // addToWatchList and removeFromWatchList take id first and type second, while orderVod and
        // updateWatchStatus take type first, so callers must watch the argument order.
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, VodLogTag.getTag()) {
            zapiVodInterface.addToWatchList(teasableId, teasableType)
        }
    }
}
