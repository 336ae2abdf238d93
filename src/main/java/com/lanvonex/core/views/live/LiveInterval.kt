/*
 * Holds a program's live window as start and end times in milliseconds.
 */
package com.lanvonex.core.views.live

data class LiveInterval(val startTimeMs: Long, val endTimeMs: Long)
