package com.lanvonex.core.component.hub.vod.vodsubscriptions

/**
 * Subscription availability status for VOD content.
 */
enum class SubscriptionAvailability {

    /** Content is only subscribable with no other options. */
    ONLY_SUBSCRIBABLE,

    /** Content is subscribable as well as other options available. */
    SUBSCRIBABLE_AND_OTHER_OPTIONS_AVAILABLE,

    /** Content is not subscribable. */
    NOT_SUBSCRIBABLE
}
