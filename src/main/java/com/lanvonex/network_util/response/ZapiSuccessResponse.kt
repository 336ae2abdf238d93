package com.lanvonex.network_util.response

/** A zapi answer that carries nothing but the success flag. */
class ZapiSuccessResponse : ZapiResponse() {
    override fun describeContents() = 0
}
