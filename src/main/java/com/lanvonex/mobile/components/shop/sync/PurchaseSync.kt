package com.lanvonex.mobile.components.shop.sync

/**
 * Keeps the backend in step with the purchases made in the app store while it runs.
 */
interface PurchaseSync {
    fun start()
    fun destroy()
}
