package com.lanvonex.android.iab.lanvonex.mobile.executor

import android.app.Activity
import android.app.Application
import android.net.Uri
import com.lanvonex.android.iab.lanvonex.common.notifier.IabNotifier
import store.IabStore

/**
 * Runs a store purchase described by an onboarding purchase link
 * (`...?sku=<sku>&successUrl=<url>&failureUrl=<url>`).
 */
interface IabExecutor {

    fun purchase(uri: Uri, activity: Activity, listener: PurchaseListener)

    companion object Factory {
        @JvmStatic
        fun create(application: Application, iabStore: IabStore, iabNotifier: IabNotifier): IabExecutor =
            StoreIabExecutor(iabStore, iabNotifier)
    }
}

/**
 * The billing SDK is not part of this build: the store answers every purchase as not paid, so the
 * flow goes on at the link's failure URL and the notifier is never called.
 */
private class StoreIabExecutor(
    private val iabStore: IabStore,
    private val iabNotifier: IabNotifier,
) : IabExecutor {

    override fun purchase(uri: Uri, activity: Activity, listener: PurchaseListener) {
        listener.onStart()
        val sku = uri.getQueryParameter("sku")
        if (sku.isNullOrEmpty()) {
            listener.onRedirectUrl(uri.getQueryParameter("failureUrl"))
            return
        }
        listener.onSkuSelected(sku)
        val receipt = billingPurchase(sku)
        if (receipt != null) {
            iabNotifier.onPurchaseCompleted(sku, receipt)
            listener.onSuccess(uri.getQueryParameter("successUrl"))
        } else {
            listener.onRedirectUrl(uri.getQueryParameter("failureUrl"))
        }
    }

    /** The receipt of a paid purchase; null: not paid (always, without a billing SDK). */
    private fun billingPurchase(sku: String): String? = null
}
