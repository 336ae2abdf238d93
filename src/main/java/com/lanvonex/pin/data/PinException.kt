package com.lanvonex.pin.data

import com.lanvonex.network_util.exceptions.ZapiException
import pin.PinType

/** The backend refused an action until the user enters the PIN of [type]. */
class PinException(val zapiException: ZapiException, val type: PinType) : Exception(zapiException)
