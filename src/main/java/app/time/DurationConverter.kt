package app.time

import app.time.model.TimeSpan
import java.util.concurrent.TimeUnit

class DurationConverter {

    /**
     * Converts passed duration in seconds to [TimeSpan] object that represents duration in days and hours
     *
     * @param seconds duration in seconds
     * @return [TimeSpan] object
     */
    fun toTimeSpan(seconds: Long): TimeSpan {
        // Both values are whole totals rounded down, not day plus remainder: 90000 seconds gives 1
        // day and 25 hours.
        val days = TimeUnit.SECONDS.toDays(seconds).toInt()
        val hours = TimeUnit.SECONDS.toHours(seconds).toInt()
        return TimeSpan(days, hours)
    }
}
