/*
 * Pairs a show id with a position in milliseconds and converts it into a fraction of the program's
 * start-to-end span.
 */
package app.streaming

import com.lanvonex.core.model.ProgramBaseInfo

data class ProgramProgress(val showId: Long, val progressPosition: Long) {
    fun getProgressFraction(programBaseInfo: ProgramBaseInfo?): Float? {
        if (programBaseInfo == null) {
            return null
        }
        val progressFraction = (progressPosition - programBaseInfo.startInMillis).toFloat() /
                (programBaseInfo.endInMillis - programBaseInfo.startInMillis).toFloat()

        // Values past the end clamp to 1 and values before the start give null; for example, start
        // 1000, end 3000 and position 2000 give 0.5.
        return when {
            progressFraction > 1.0f -> 1f
            progressFraction >= 0f -> progressFraction
            else -> null
        }
    }
}
