/*
 * Fetches the Google Play services advertising ID on the io scheduler and keeps the first non-null
 * result in an instance field. Later calls return that value at once. A null id, an IOException
 * and both Play services exceptions each end the Single with the same AdvertisingIdNotFoundError.
 */
package advertising

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.lanvonex.core.system.advertisingid.AdvertisingIdNotFoundError
import java.io.IOException
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

class GoogleAdvertisingIdProvider(private val appContext: Context) : AdvertisingIdProvider {
    /**
     * Null until a fetch succeeds and never cleared after that, so this instance asks Play
     * services only until one fetch has worked.
     */
    private var cachedAdvertisingId: String? = null

    /**
     * subscribeOn moves the blocking call in fetchAdvertisingId onto the io pool, whichever thread
     * subscribes.
     */
    private fun fetchAdvertisingIdAsync(): Single<String> = Single.create<String> { fetchAdvertisingId(it) }
        .subscribeOn(Schedulers.io())

    private fun fetchAdvertisingId(emitter: SingleEmitter<String>) {
        try {
            // getAdvertisingIdInfo blocks and must not run on the main thread, so it goes through
            // the scheduled Single.
            val id = AdvertisingIdClient.getAdvertisingIdInfo(appContext).id
            if (id != null) {
                cachedAdvertisingId = id
                emitter.onSuccess(id)
            } else {
                emitter.onError(AdvertisingIdNotFoundError("Could not get advertising ID from Google Play services"))
            }
        } catch (e: IOException) {
            emitter.onError(AdvertisingIdNotFoundError("Could not get advertising ID from Google Play services"))
        } catch (e: GooglePlayServicesRepairableException) {
            emitter.onError(AdvertisingIdNotFoundError("Could not get advertising ID from Google Play services"))
        } catch (e: GooglePlayServicesNotAvailableException) {
            emitter.onError(AdvertisingIdNotFoundError("Could not get advertising ID from Google Play services"))
        }
    }

    /**
     * The cache is checked when this method is called, not at subscription, so a Single obtained
     * before the first fetch finishes still runs its own fetch.
     */
    override fun getAdvertisingId(): Single<String> {
        return cachedAdvertisingId
            ?.let { Single.just(it) }
            ?: fetchAdvertisingIdAsync()
    }
}
