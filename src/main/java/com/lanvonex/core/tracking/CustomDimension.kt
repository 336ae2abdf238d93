/*
 * Puts two analytics builder types behind one sealed type, so callers can set a numbered custom
 * dimension without knowing whether a hit or an event is being built.
 */
package com.lanvonex.core.tracking

import analytics.EventBuilder
import analytics.HitBuilder

sealed class CustomDimension {
    abstract fun setDimension(customDimension: Int, dimension: String)

    class HitDimension(private val builder: HitBuilder) : CustomDimension() {
        override fun setDimension(customDimension: Int, dimension: String) {
            builder.setCustomDimension(customDimension, dimension)
        }
    }

    class EventDimension(private val builder: EventBuilder) : CustomDimension() {
        override fun setDimension(customDimension: Int, dimension: String) {
            builder.setCustomDimension(customDimension, dimension)
        }
    }
}
