/*
 * Truncating Long division; a zero divisor throws ArithmeticException.
 */
package com.lanvonex.android.coremodule

class DurationDivider {
    fun divide(dividend: Long, divisor: Long = 0xA000): Long = dividend / divisor
}
