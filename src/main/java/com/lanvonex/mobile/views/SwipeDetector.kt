/*
 * Classifies one-finger touch sequences on a view. ACTION_DOWN records the start point, and each
 * ACTION_MOVE reports the offset from it as a SwipeMove. ACTION_UP classifies the total offset,
 * reports only swipe results and then clears the start. Thresholds are multiplied by display
 * density, and events are never consumed.
 */
package com.lanvonex.mobile.views

import android.view.MotionEvent
import android.view.View

internal class SwipeDetector(private val swipeCallback: (SwipeGesture) -> Unit, displayDensity: Float) : View.OnTouchListener {
    private var currentPosition: Pair<Float, Float>? = null
    /**
     * With density 2, a tap needs both offsets under 20 pixels, and a swipe needs more than 200
     * along its axis.
     */
    private val minClickDistance = SWIPE_MIN_AREA * displayDensity
    private val minSwipeDistance = SWIPE_DELTA_SENSITIVITY * displayDensity

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> currentPosition = Pair(event.x, event.y)
            MotionEvent.ACTION_MOVE -> currentPosition
                ?.let {
                    SwipeMove(event.x - it.first, event.y - it.second)
                }
                ?.let(swipeCallback)
            MotionEvent.ACTION_UP -> currentPosition?.let {
                val gesture = classifyGesture(it, Pair(event.x, event.y))
                // Only SwipeGesture results other than TapGesture reach the callback; NoGesture is
                // not a SwipeGesture, so it is dropped.
                if (gesture != TapGesture && gesture is SwipeGesture) {
                    swipeCallback(gesture)
                }

                currentPosition = null
            }
        }
        return false
    }

    private fun classifyGesture(origin: Pair<Float, Float>, up: Pair<Float, Float>): GestureResult {
        val deltaX = up.first - origin.first
        val deltaY = up.second - origin.second

        // Example at density 2: deltaX 300 and deltaY 100 give a ratio of 3, above 2.2, so the
        // result is SwipeRight. With deltaY 200 the ratio is 1.5, so the result is NoGesture.
        return when {
            (Math.abs(deltaX) < minClickDistance && Math.abs(deltaY) < minClickDistance) -> TapGesture
            (deltaX > minSwipeDistance && deltaX > Math.abs(deltaY) && axisRatio(deltaX, deltaY) > QUALITY_THRESHOLD) -> SwipeRight
            (deltaX < -minSwipeDistance && deltaX < -Math.abs(deltaY) && axisRatio(deltaX, deltaY) > QUALITY_THRESHOLD) -> SwipeLeft
            (deltaY > minSwipeDistance && deltaY > Math.abs(deltaX) && axisRatio(deltaX, deltaY) > QUALITY_THRESHOLD) -> SwipeDown
            (deltaY < -minSwipeDistance && deltaY < -Math.abs(deltaX) && axisRatio(deltaX, deltaY) > QUALITY_THRESHOLD) -> SwipeUp
            else -> NoGesture
        }
    }

    private fun axisRatio(deltaX: Float, deltaY: Float): Float {
        // Gives the dominant axis over the minor one, always at least 1. A zero offset on either
        // axis gives infinity, which passes the threshold.
        val ratio = Math.abs(deltaX / deltaY)

        return when {
            ratio < 1F -> 1 / ratio
            else -> ratio
        }
    }

    companion object {
        private const val SWIPE_MIN_AREA = 10
        private const val SWIPE_DELTA_SENSITIVITY = 100
        private const val QUALITY_THRESHOLD = 2.2F
    }
}
