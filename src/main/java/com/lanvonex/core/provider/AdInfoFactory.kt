package com.lanvonex.core.provider

import ads.AdRequest

/**
 * Wrapper for AdRequest.AdRequestBuilder constructor
 */
class AdInfoFactory {
    /**
     * Each call returns a fresh builder, so requests never share state.
     */
    fun create() = AdRequest.AdRequestBuilder()
}
