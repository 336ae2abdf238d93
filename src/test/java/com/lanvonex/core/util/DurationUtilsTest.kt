/*
 * Checks DurationUtils' day labels and time-window checks against a Joda clock fixed at an
 * afternoon instant. resetClock restores the system clock after each test, so the fixed time does
 * not leak into other tests.
 */
package com.lanvonex.core.util

import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DurationUtilsTest {

    /**
     * An afternoon hour, so midnight of the same day and 23:00 of the next day both stay on their
     * own calendar days.
     */
    private val now = DateTime(2026, 5, 8, 14, 0)

    @After
    fun resetClock() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun dayLabelsAndTimeWindowsFollowTheClock() {
        DateTimeUtils.setCurrentMillisFixed(now.millis)
        assertTrue(DurationUtils.isToday(now.withHourOfDay(0).millis))
        assertTrue(DurationUtils.isTomorrow(now.plusDays(1).withHourOfDay(23).millis))
        assertTrue(DurationUtils.isYesterday(now.minusDays(1).millis))
        assertFalse(DurationUtils.isInCurrentYear(now.minusYears(1).millis))

        val start = now.plusMinutes(3).millis
        assertTrue(DurationUtils.isInFuture(start) && !DurationUtils.isStarted(start))
        // The offset brings a start that is three minutes ahead back out of the future, so it
        // shifts the start back by at least three minutes.
        assertFalse(DurationUtils.isInFuture(DurationUtils.startWithOffset(start)))
        assertTrue(DurationUtils.isValid(start) && !DurationUtils.isValid(null))
        // Three minutes between now and start is 3 × 60,000 = 180,000 ms.
        assertEquals(3 * 60_000L, DurationUtils.calculateDuration(now.millis, start))
        assertTrue(DurationUtils.isAtOrAfter(start, start) && DurationUtils.isAtOrBefore(start, start))
    }
}
