/*
 * Checks ProgramDateFormatter's duration text and timestamp parsing, using string resources from
 * the Robolectric application.
 */
package com.lanvonex.core.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resources.StringResources

@RunWith(RobolectricTestRunner::class)
class ProgramDateFormatterTest {

    @Test
    fun durationsSplitAboveTwoHoursAndTimestampsParseOrGiveMinusOne() {
        val strings = StringResources(RuntimeEnvironment.getApplication().resources)
        // 120 minutes stays in minutes, 150 splits into 2 hours and 30 min, and 180 drops the zero
        // minutes.
        assertEquals("120 min", ProgramDateFormatter.formatDurationText(strings, 120))
        assertEquals("2 hours 30 min", ProgramDateFormatter.formatDurationText(strings, 150))
        assertEquals("3 hours", ProgramDateFormatter.formatDurationText(strings, 180))

        // The epoch parses to 0, while blank or unparsable text gives -1 instead of throwing.
        assertEquals(0L, ProgramDateFormatter.parseTimestamp("1970-01-01T00:00:00Z"))
        assertEquals(-1L, ProgramDateFormatter.parseTimestamp(" "))
        assertEquals(-1L, ProgramDateFormatter.parseTimestamp("not a date"))
    }
}
