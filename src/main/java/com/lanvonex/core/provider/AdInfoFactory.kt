/*
 * Creates a fresh Ad Manager request builder on each create() call.
 */
package com.lanvonex.core.provider

import com.google.android.gms.ads.admanager.AdManagerAdRequest

/**
 * Wrapper for AdRequest.AdRequestBuilder constructor
 */
class AdInfoFactory {
    fun create() = AdManagerAdRequest.Builder()
}
