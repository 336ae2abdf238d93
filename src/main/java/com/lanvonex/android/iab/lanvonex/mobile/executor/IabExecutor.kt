package com.lanvonex.android.iab.lanvonex.mobile.executor

import android.app.Activity
import android.app.Application
import android.net.Uri
import com.lanvonex.android.iab.lanvonex.common.notifier.IabNotifier
import com.lanvonex.android.iab.purchase.PurchaseManager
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
            StoreIabExecutor(PurchaseManager.create(application), iabStore, iabNotifier)
    }
}

/**
 * Buys the link's SKU through the store's [PurchaseManager]: a paid purchase is registered through
 * the notifier and the flow goes on at the link's success URL, else at its failure URL.
 */
private class StoreIabExecutor(
    private val purchaseManager: PurchaseManager,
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
        val receipt = purchaseManager.purchase(activity, sku)
        if (receipt != null) {
            iabNotifier.onPurchaseCompleted(sku, receipt)
            listener.onSuccess(uri.getQueryParameter("successUrl"))
        } else {
            listener.onRedirectUrl(uri.getQueryParameter("failureUrl"))
        }
    }
}
