package iab

import com.lanvonex.android.iab.crossgrading.PurchaseRecord
import com.lanvonex.android.iab.lanvonex.common.notifier.IabNotifier

/**
 * Registers purchases made in the app store with the backend.
 */
class IabManager private constructor(private val notifier: IabNotifier) {

    fun execute(record: PurchaseRecord) {
        notifier.onPurchaseCompleted(record.sku, record.receipt)
    }

    companion object {
        @JvmStatic
        fun create(notifier: IabNotifier): IabManager = IabManager(notifier)
    }
}
