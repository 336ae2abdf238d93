/*
 * Holds a progress fraction from 0 to 1, built from an integer scale of 0 to 1000.
 */
package com.lanvonex.core.component.progress.repository

import com.lanvonex.android.coremodule.Logger

class OsdProgress private constructor(val value: Float) {
    companion object {

        fun fromValue(value: Int): OsdProgress {
            // Out-of-range input is logged and clamped, so 1500 becomes 1000 and gives 1.0, while
            // 250 passes through as 0.25.
            val actualValue = if (value < 0 || value >= 1000 + 1) clamp(value) else value
            return OsdProgress(actualValue / 1000f)
        }

        private const val TAG = "OsdProgress"

        private fun clamp(value: Int): Int {
            Logger.d(TAG, "OsdProgress was out of expected range: $value")
            return when {
                value < 0 -> 0
                value > 1000 -> 1000
                else -> value
            }
        }
    }
}
