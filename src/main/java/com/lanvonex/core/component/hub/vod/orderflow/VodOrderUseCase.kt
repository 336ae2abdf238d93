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
            val teasableType: TeasableType = TeasableType.VOD_MOVIE,
        ) : Params()

        /** A whole season: the PIN and accepted terms go with it. */
        data class Season(
            val seasonId: String,
            val termsToken: String,
            val pin: String?,
            val termsAccepted: Boolean,
            val campaignToken: String?,
        ) : Params()
    }

    fun execute(params: Params): Single<VodOrderResponse> = when (params) {
        is Params.Order -> vodApi.orderVod(params.teasableType.serialized, params.vodId, params.termsToken, params.pin, true, params.campaignToken)
        is Params.Season -> vodApi.orderVod(TeasableType.VOD_SEASON.serialized, params.seasonId, params.termsToken, params.pin, params.termsAccepted, params.campaignToken)
    }.subscribeOn(Schedulers.io())
}
