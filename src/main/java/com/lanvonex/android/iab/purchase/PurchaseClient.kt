package com.lanvonex.android.iab.purchase

import android.app.Application
import store.IabStore

/**
 * Client of the app store's billing service.
 */
interface PurchaseClient {

    /** Confirms to the store that the purchase with [receiptId] has been delivered. */
    fun notifyFulfillment(receiptId: String)

    companion object {
        @JvmStatic
        fun create(app: Application, iabStore: IabStore): PurchaseClient = StorePurchaseClient()
    }
}

/**
 * The billing SDK is not part of this build: the store knows no paid purchase; confirmed receipts
 * are only kept so that the same receipt is not confirmed twice.
 */
private class StorePurchaseClient : PurchaseClient {
    private val fulfilledReceipts = mutableSetOf<String>()

    override fun notifyFulfillment(receiptId: String) {
        fulfilledReceipts.add(receiptId)
    }
}
