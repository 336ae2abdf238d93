package com.lanvonex.core.system.advertisingid

/**
 * This error will be thrown if a call to get the advertising id fails.
 */
class AdvertisingIdNotFoundError(message: String) : RuntimeException(message)
