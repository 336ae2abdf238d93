/*
 * Reads the advertising ID from secure settings each time the returned Single is subscribed, on
 * the subscribing thread, and turns a missing setting into AdvertisingIdNotFoundError.
 */
package advertising

import android.content.Context
import android.provider.Settings
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.system.advertisingid.AdvertisingIdNotFoundError
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

class AmazonAdvertisingIdProvider(private val appContext: Context) : AdvertisingIdProvider {

    private fun emitAdvertisingId(emitter: SingleEmitter<String>) {
        try {
            val contentResolver = appContext.contentResolver
            // Any nonzero limit flag succeeds with an empty string instead of the stored ID, so
            // callers see success, not an error.
            if (Settings.Secure.getInt(contentResolver, "limit_ad_tracking") != 0) {
                emitter.onSuccess("")
            } else {
                emitter.onSuccess(Settings.Secure.getString(contentResolver, "advertising_id"))
            }
        } catch (e: Settings.SettingNotFoundException) {
            Logger.logException("AmazonAdvertisingId", "", e)
            emitter.onError(AdvertisingIdNotFoundError("Could not get advertising ID from Amazon device"))
        }
    }

    override fun getAdvertisingId(): Single<String> = Single.create { emitAdvertisingId(it) }
}
