package com.lanvonex.android.iab.lanvonex.mobile.executor

/**
 * Progress of a purchase started from an onboarding purchase link.
 */
interface PurchaseListener {
    fun onStart()

    /** The purchase did not complete; the web flow continues at [url]. */
    fun onRedirectUrl(url: String?)

    /** The purchase completed; the web flow continues at [url]. */
    fun onSuccess(url: String?)

    fun onSkuSelected(sku: String)
}
