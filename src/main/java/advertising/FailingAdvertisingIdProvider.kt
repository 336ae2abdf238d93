/*
 * A provider whose Single always fails with AdvertisingIdNotFoundError and never yields an ID.
 */
package advertising

import com.lanvonex.core.system.advertisingid.AdvertisingIdNotFoundError
import io.reactivex.rxjava3.core.Single

class FailingAdvertisingIdProvider : AdvertisingIdProvider {
    override fun getAdvertisingId(): Single<String> = Single.error(AdvertisingIdNotFoundError("Could not get advertising ID"))
}
