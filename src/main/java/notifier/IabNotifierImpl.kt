package notifier

import com.lanvonex.android.coremodule.Logger
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.android.iab.lanvonex.common.notifier.IabNotifier
import com.lanvonex.core.model.PendingSubscription
import com.lanvonex.core.model.Shop
import com.lanvonex.core.service.retrofit.SessionService

/**
 * Registers a completed store purchase on the account: SessionService.notifySubscription keeps it
 * for a retry when the backend cannot be reached.
 */
class IabNotifierImpl(
    osProvider: AndroidOsProvider,
    private val sessionService: SessionService,
) : IabNotifier {

    override fun onPurchaseCompleted(sku: String, receipt: String) {
        sessionService.notifySubscription(PendingSubscription(Shop.GOOGLE, receipt))
            .subscribe({ Logger.debug(TAG, "purchase of $sku registered") }, { Logger.error(TAG, it.message) })
    }

    private companion object {
        const val TAG = "IabNotifierImpl"
    }
}
