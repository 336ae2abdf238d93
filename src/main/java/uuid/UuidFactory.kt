/*
 * Masks the stored UUID for display, keeping only its last eight characters, padding on the left
 * with asterisks to twelve, and grouping in fours.
 */
package uuid

import com.lanvonex.core.AppSettings

class UuidFactory(private val appPrefs: AppSettings) {
    val maskedUuid: String get() {
        var uuid = appPrefs.getOrCreateUuid()
        if (uuid.length >= uuidSuffixLength) {
            uuid = uuid.substring(uuid.length - uuidSuffixLength, uuid.length)
        }

        val maskSize = 3 * 4 - uuid.length
        for (i in 0 until maskSize) {
            uuid = "*$uuid"
        }

        // A suffix abcd1234 gives **** abcd 1234, and a short abcde gives **** ***a bcde.
        return uuid.chunked(4).joinToString(" ")
    }

    companion object {
        private const val uuidSuffixLength = 8
    }
}
