package advertising

import io.reactivex.rxjava3.core.Single

/**
 * Each implementation reports a missing ID through the returned Single.
 */
interface AdvertisingIdProvider {
    fun getAdvertisingId(): Single<String>
}
