package com.lanvonex.android.iab.purchase

import android.app.Application

/**
 * The app store's purchases made on this device. The billing SDK is not part of this build, so
 * the store knows no purchase and nothing reads as paid.
 */
class PurchaseManager private constructor(private val application: Application) {

    companion object {
        @JvmStatic
        fun create(application: Application): PurchaseManager = PurchaseManager(application)
    }
}
