package com.lanvonex.core.component.hub.vod.orderflow

import com.lanvonex.network_util.exceptions.ZapiException

/** An order refused until terms are accepted: the terms text the backend sent (else the price) and its logo. */
object OrderExceptionMapper {
    fun map(exception: ZapiException, price: String?): TermsAndConditions =
        TermsAndConditions(exception.getErrorParameter("terms") ?: price, exception.getErrorParameter("logo_url"))
}
