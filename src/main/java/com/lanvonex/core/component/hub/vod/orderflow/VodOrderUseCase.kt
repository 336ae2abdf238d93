package com.lanvonex.core.component.hub.vod.orderflow

import app.vod2.VodApi
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodOrderResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/** Orders a VOD title (POST zapi/vod/order) with the chosen offer, the PIN if one was entered and the campaign. */
class VodOrderUseCase(private val vodApi: VodApi) {
    sealed class Params {
        data class Order(
            val vodId: String,
            val termsToken: String,
            val optionCode: String?,
            val hd: Boolean,
            val campaignToken: String?,
            val pin: String? = null,
        ) : Params()
    }

    fun execute(params: Params.Order): Single<VodOrderResponse> =
        vodApi.orderVod(TeasableType.VOD_MOVIE.serialized, params.vodId, params.termsToken, params.pin, true, params.campaignToken)
            .subscribeOn(Schedulers.io())
}
