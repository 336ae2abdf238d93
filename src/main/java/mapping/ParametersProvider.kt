package mapping

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * The per-event values that come from the device: ids, the clock and the time zone.
 */
class ParametersProvider {
    fun newId(): String = UUID.randomUUID().toString()

    fun now(): Long = System.currentTimeMillis()

    /** [millis] in ISO 8601 with the device's offset, e.g. 2026-12-16T18:30:00.000+01:00. */
    fun timestampIso(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(Date(millis))

    /** The device's offset from UTC at [millis], in minutes. */
    fun timezoneOffset(millis: Long): Int = TimeZone.getDefault().getOffset(millis) / 60_000
}
