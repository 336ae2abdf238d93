/*
 * Reads one line ahead in hasNext and hands it out in next; once the reader returns null, done
 * stops further reads.
 */
package app.textio

import java.io.BufferedReader

/** Iterates the lines of a reader, reading each line on demand. */
internal class BufferedLineIterator(private val reader: BufferedReader) : Iterator<String> {
    private var nextLine: String? = null
    private var done = false

    override fun hasNext(): Boolean {
        if (nextLine == null && !done) {
            nextLine = reader.readLine()
            done = nextLine == null
        }
        return nextLine != null
    }

    override fun next(): String {
        if (!hasNext()) throw NoSuchElementException()
        // Clearing nextLine makes the next hasNext read a new line.
        return nextLine!!.also { nextLine = null }
    }
}
