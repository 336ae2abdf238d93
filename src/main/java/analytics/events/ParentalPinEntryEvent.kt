/*
 * Reports PARENTAL_PIN_ENTRY results as two fixed events: success sends pin_success "1", and
 * failure sends "0" plus pin_error.
 */
package analytics.events

import analytics.AnalyticsEvent

sealed class ParentalPinEntryEvent(
    pinSuccess: String,
    pinError: String? = null
) : AnalyticsEvent(
    name = "PARENTAL_PIN_ENTRY",
    trackers = TrackerRegistry.paTrackers,
    params = mutableMapOf<String, String>().apply {
        put("pin_success", pinSuccess)
        /**
         * pin_error is left out entirely when it is null, so success events carry only
         * pin_success.
         */
        if (pinError != null) put("pin_error", pinError)
    }
) {
    object PinEntrySuccess : ParentalPinEntryEvent(pinSuccess = "1")
    object PinEntryFailure : ParentalPinEntryEvent(pinSuccess = "0", pinError = "PIN_WRONG")
}
