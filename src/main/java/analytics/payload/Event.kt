/*
 * Models analytics events, each exposing a Payload and an event-type string, and renders one as a
 * relative tracking-pixel URL. The base toQueryString writes event.gif?event_type=TYPE and appends
 * the payload's query, which subclasses may extend.
 */
package analytics.payload

import java.net.URLEncoder

sealed class Event {

    abstract fun getPayload(): Payload

    abstract fun getEventType(): String

    data class InAppMessageError(private val payload: Payload, private val errorMessage: String) : Event() {

        override fun getPayload(): Payload = payload

        override fun getEventType(): String = "IN_APP_MESSAGE_ERROR"

        /**
         * Adds a URL-encoded message parameter after the shared query only when the message has
         * non-whitespace text.
         */
        override fun toQueryString(): String {
            val query = StringBuilder()
            query.append(super.toQueryString())
            if (errorMessage.isNotBlank()) {
                query.append("&message=${URLEncoder.encode(errorMessage, "UTF-8")}")
            }
            return query.toString()
        }
    }

    class NetworkDowntime protected constructor() : Event() {
        private lateinit var eventType: String
        private lateinit var payload: Payload

        override fun getEventType(): String = eventType
        override fun getPayload(): Payload = payload

        /**
         * Equality and hash use only the payload, so two instances with different event types
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NetworkDowntime) return false
            return payload == other.payload
        }

        override fun hashCode(): Int = payload.hashCode()

        override fun toString(): String = "NetworkDowntime(payload=$payload)"
    }

    open fun toQueryString(): String {
        val query = "event_type=${getEventType()}"
        return "event.gif?$query${getPayload().toQueryString()}"
    }
}
