/*
 * Holds one random UUID ad ID; generate() must run before getAdId(), which otherwise throws.
 */
package com.lanvonex.core.provider

import java.util.UUID

class AdIdProvider {

    @Volatile
    private var adId: String? = null

    @Synchronized
    fun generate() {
        adId = UUID.randomUUID().toString()
    }

    @Synchronized
    fun getAdId(): String {
        return adId ?: throw Exception("Ad id is not generated")
    }
}
