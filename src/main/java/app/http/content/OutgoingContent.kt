package app.http.content

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

/**
 * Sealed: direct subclasses are limited to this module and package, so callers can branch
 * exhaustively over the nested kinds.
 */
sealed class OutgoingContent {
    /**
     * These defaults return null; subclasses override only what they can supply.
     */
    open val contentLength: Long? get() = null

    open val contentType: ContentType? get() = null

    /**
     * A getter, so it is evaluated again on every access rather than stored.
     */
    open val headers: Headers get() = Headers.Empty

    open val contentEncoding: HttpStatusCode? get() = null

    /**
     * Content that represents a no content: a missing body.
     */
    abstract class NoContent : OutgoingContent()

    /**
     * A class that represents content with a ByteArray.
     */
    abstract class ByteArrayContent : OutgoingContent() {
        abstract val bytes: ByteArray
    }

    /**
     * A class that represents content read from a channel.
     */
    abstract class ReadChannelContent : OutgoingContent() {
        abstract fun toReadChannel(): ByteReadChannel
    }

    /**
     * A class that represents a content written to a channel by a suspending call.
     */
    abstract class WriteChannelContent : OutgoingContent() {
        abstract suspend fun writeTo(channel: ByteWriteChannel)
    }
}
