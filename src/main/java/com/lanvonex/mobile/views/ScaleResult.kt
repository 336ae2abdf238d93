package com.lanvonex.mobile.views

/**
 * [ScaleUp] || [ScaleDown] with [scaleFactor] in it or [Unchanged], if scale did not change at all.
 */
sealed class ScaleResult(private val scaleFactor: Float) {

    object Unchanged : ScaleResult(DEFAULT_SCALE_FACTOR)
    class ScaleUp(value: Float) : ScaleResult(value)
    class ScaleDown(value: Float) : ScaleResult(value)

    companion object {
        /**
         * Exactly 1 gives Unchanged. For example, 1.3 gives ScaleUp and 0.8 gives ScaleDown.
         */
        fun of(scale: Float) = when {
            scale > DEFAULT_SCALE_FACTOR -> ScaleUp(scale)
            scale < DEFAULT_SCALE_FACTOR -> ScaleDown(scale)
            else -> Unchanged
        }

        private const val DEFAULT_SCALE_FACTOR = 1f
    }
}
