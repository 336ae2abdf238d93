/*
 * Decorates a ZapiEpgInterface with a second implementation of the same interface, so it can be
 * injected wherever the plain client is used. Each of the three methods forwards its arguments
 * unchanged to the wrapped client from inside a lambda. That lambda goes to a safe-call helper
 * together with the shared error handler, exception factory and the EPG log tag. The wrapped call
 * starts only when the helper runs that lambda.
 */
package com.lanvonex.core.service.retrofit

import com.lanvonex.core.epg.ZapiEpgInterface
import com.lanvonex.core.service.response.PowerDetailsResponse
import com.lanvonex.core.service.response.PowerGuideResponse
import io.reactivex.rxjava3.core.Single
import zapi.ZapiExceptionFactory

class SessionSafeZapiEpgInterface(
    private val zapiEpgInterface: ZapiEpgInterface,
    private val zapiErrorHandler: ZapiErrorHandler,
    private val zapiExceptionFactory: ZapiExceptionFactory,
) : ZapiEpgInterface {

    override suspend fun getPowerGuide(pgHash: String?, startInSeconds: Long, endInSeconds: Long): PowerGuideResponse {
        // The block calls a suspend function, so it needs the suspending wrapper. The Single methods
        // use safeCallWithRetry.
        return safeCallWithRetrySuspend(zapiErrorHandler, zapiExceptionFactory, EpgLogTag.getTag()) {
            zapiEpgInterface.getPowerGuide(pgHash, startInSeconds, endInSeconds)
        }
    }

    /**
     * Returns the helper's Single rather than the delegate's own, so subscribers see whatever
     * handling the helper adds around the request.
     */
    override fun getPowerDetails(pgHash: String, programIds: String): Single<PowerDetailsResponse> {
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, EpgLogTag.getTag()) {
            zapiEpgInterface.getPowerDetails(pgHash, programIds)
        }
    }

    override fun getPowerGuideWithDescription(
        pgHash: String,
        startInSeconds: Long,
        endInSeconds: Long,
        includeDescription: String?,
        cids: String?,
    ): Single<PowerGuideResponse> {
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, EpgLogTag.getTag()) {
            zapiEpgInterface.getPowerGuideWithDescription(
                pgHash,
                startInSeconds,
                endInSeconds,
                includeDescription,
                cids,
            )
        }
    }
}
