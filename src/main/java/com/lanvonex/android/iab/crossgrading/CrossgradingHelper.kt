package com.lanvonex.android.iab.crossgrading

import android.content.Context
import io.reactivex.rxjava3.core.Observable

/**
 * Reports the purchases (and up- or downgrades) the app store holds for this user, so that they
 * can be registered with the backend.
 */
interface CrossgradingHelper {
    fun observeRecords(): Observable<PurchaseRecord>

    companion object {
        @JvmStatic
        fun create(context: Context): CrossgradingHelper = StoreCrossgradingHelper()
    }
}

/**
 * The billing SDK is not part of this build: the store holds no paid purchase, so there is no
 * record to report.
 */
private class StoreCrossgradingHelper : CrossgradingHelper {
    private val paidPurchases = emptyList<PurchaseRecord>()

    override fun observeRecords(): Observable<PurchaseRecord> = Observable.fromIterable(paidPurchases)
}
