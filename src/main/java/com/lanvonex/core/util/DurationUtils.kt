package com.lanvonex.core.util

import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate

/**
 * Time checks on epoch milliseconds against the current time (joda's clock, which tests can fix).
 */
object DurationUtils {

    /** Recordings start this long before the program's start time. */
    private const val RECORDING_START_OFFSET_MS = 5 * 60 * 1000L

    private fun now(): Long = DateTimeUtils.currentTimeMillis()

    private fun dayOf(millis: Long): LocalDate = LocalDate(millis)

    fun isInFuture(millis: Long): Boolean = millis > now()

    fun isInPast(millis: Long): Boolean = millis < now()

    fun isStarted(startMillis: Long): Boolean = startMillis <= now()

    /** A program that has not started yet is joined live rather than replayed. */
    fun isRecallable(startMillis: Long): Boolean = startMillis <= now()

    fun isValid(validUntil: Long?): Boolean = validUntil != null && isInFuture(validUntil)

    fun startWithOffset(startMillis: Long): Long = startMillis - RECORDING_START_OFFSET_MS

    fun calculateDuration(startMillis: Long, endMillis: Long): Long = endMillis - startMillis

    fun elapsed(fromMillis: Long, toMillis: Long): Long = toMillis - fromMillis

    fun isAtOrAfter(millis: Long, boundMillis: Long): Boolean = millis >= boundMillis

    fun isAtOrBefore(millis: Long, boundMillis: Long): Boolean = millis <= boundMillis

    fun isToday(millis: Long): Boolean = dayOf(millis) == dayOf(now())

    fun isTomorrow(millis: Long): Boolean = dayOf(millis) == dayOf(now()).plusDays(1)

    fun isYesterday(millis: Long): Boolean = dayOf(millis) == dayOf(now()).minusDays(1)

    fun isInCurrentYear(millis: Long): Boolean = dayOf(millis).year == dayOf(now()).year
}
