package advertising

import ta.y_2

/**
 * Each implementation reports a missing ID through the returned y_2.
 */
interface AdvertisingIdProvider {
    fun getAdvertisingId(): y_2<String>
}
