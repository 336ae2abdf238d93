/*
 * Holds text as outgoing byte-array content. The text is encoded once, at construction, with the
 * content type's charset, or UTF-8 when none is set, and contentLength is that byte count.
 */
package app.http.content

import io.ktor.utils.io.charsets.encodeToByteArray
import io.ktor.http.ContentType
import io.ktor.http.charset
import io.ktor.http.HttpStatusCode

internal class TextContent(
    private val text: String,
    override val contentType: ContentType,
    override val contentEncoding: HttpStatusCode? = null,
) : OutgoingContent.ByteArrayContent() {

    override val bytes: ByteArray = with((contentType.charset() ?: Charsets.UTF_8).newEncoder()) {
        encodeToByteArray(text, 0, text.length)
    }

    override val contentLength: Long
        get() = bytes.size.toLong()

    /**
     * Shows at most the first 30 characters of the text.
     */
    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""
}
