package analytics.payload

/**
 * Sets the UUID of the event.
 * @param newUuid The UUID to set.
 */
fun Event.setUuid(newUuid: String) {
    // This mutates the shared payload in place. That changes the equality and hash of the event
    // and payload, so avoid calling it while they sit in a hashed collection.
    getPayload().deviceInfo.uuid = newUuid
}
