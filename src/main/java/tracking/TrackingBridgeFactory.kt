/*
 * Builds the bridge tracker repository from a supplied HTTP client and URL provider; each call
 * returns a new BridgeTrackerRepositoryImpl.
 */
package tracking

import com.lanvonex.core.provider.ZapiUrlProvider
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepositoryImpl
import okhttp3.OkHttpClient

class TrackingBridgeFactory {
    fun createTrackingBridge(
        okHttpClient: OkHttpClient,
        zapiUrlProvider: ZapiUrlProvider
    ): BridgeTrackerRepository {
        return BridgeTrackerRepositoryImpl(okHttpClient, zapiUrlProvider)
    }
}
