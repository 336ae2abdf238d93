package com.lanvonex.core.component.hub.vod.orderflow

import app.vod2.VodApi
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodOrderResponse
import io.reactivex.rxjava3.core.Single

/** Accepting the terms of an offer places its order with the confirmation flag set. */
class AcceptVodTermsAndConditionsUseCase(private val vodApi: VodApi) {
    fun execute(vodId: String, termsToken: String): Single<VodOrderResponse> =
        vodApi.orderVod(TeasableType.VOD_MOVIE.serialized, vodId, termsToken, null, true, null)
}
