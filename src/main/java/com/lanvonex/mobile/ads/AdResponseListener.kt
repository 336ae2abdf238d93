/*
 * Receives the backend's ad response, which AdLoader delivers on the main thread.
 */
package com.lanvonex.mobile.ads

import com.lanvonex.core.service.response.AdResponse

interface AdResponseListener {

    fun onAdResponse(adResponse: AdResponse)
}
