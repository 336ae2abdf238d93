package com.lanvonex.android.iab.lanvonex.common.notifier

/**
 * Tells the backend about a purchase that the store has completed, so that the subscription is
 * registered on the account.
 */
interface IabNotifier {
    fun onPurchaseCompleted(sku: String, receipt: String)
}
