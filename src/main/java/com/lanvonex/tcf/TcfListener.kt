package com.lanvonex.tcf

/**
 * Told when a consent flow (banner or preference centre) has ended, whatever the outcome.
 */
interface TcfListener {
    fun onConsentFlowFinished()
}
