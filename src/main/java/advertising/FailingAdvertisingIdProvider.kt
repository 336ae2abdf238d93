package advertising

import com.lanvonex.core.system.advertisingid.AdvertisingIdNotFoundError
import ta.y_2

/**
 * Always fails, for setups with no advertising ID source.
 */
class FailingAdvertisingIdProvider : AdvertisingIdProvider {
    override fun getAdvertisingId(): y_2<String> = y_2.n(AdvertisingIdNotFoundError("Could not get advertising ID"))
}
