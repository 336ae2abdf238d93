package analytics

/**
 * The parameters of an event hit.
 */
class EventBuilder : HitBuilder()
