/*
 * Text I/O extensions: copyTo moves characters from a reader to a writer through one buffer and
 * counts them, and readText uses it to gather a reader into a string.
 */
package app.textio

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

fun Reader.copyTo(out: Writer, bufferSize: Int = 8192): Long {
  var charsCopied: Long = 0
  val buffer = CharArray(bufferSize)
  var chars = read(buffer)
  // read returns -1 at end of stream, which ends the loop, and each chunk's count is added to the
  // total.
  while (chars >= 0) {
    out.write(buffer, 0, chars)
    charsCopied += chars
    chars = read(buffer)
  }
  return charsCopied
}

fun BufferedReader.lineSequence(): Sequence<String> {
  val iterator = BufferedLineIterator(this)
  return iterator.asSequence()
}

fun Reader.readText(): String {
  val buffer = StringWriter()
  copyTo(buffer)
  return buffer.toString()
}
