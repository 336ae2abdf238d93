/*
 * Turns pinch gestures on a view into scale callbacks. Each touch event goes to a
 * ScaleGestureDetector, and its listener keeps a running product of the per-event factors. The
 * listener reports that product through onScale on every step and, when the gesture ends, passes
 * it through ScaleResult.of to onScaleEnded. The running scale restarts at 1 when each gesture
 * begins.
 */
package com.lanvonex.mobile.views

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.annotation.VisibleForTesting

class ScaleTouchListener @JvmOverloads constructor(context: Context, private val onScale: (Float) -> Unit, private val onScaleEnded: (ScaleResult) -> Unit, private val consumeTouch: Boolean = false) : View.OnTouchListener {

    private val scaleListener = ScaleListener()
    private val scaleDetector = ScaleGestureDetector(context, scaleListener)

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // Returning consumeTouch, which is false by default, leaves the event unconsumed so the
        // view's own touch handling still runs.
        return consumeTouch
    }

    @VisibleForTesting
    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        private var scale: Float = DEFAULT_SCALE

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Multiplies in this event's change. For example, factors 1.1 then 1.2 give the
            // product 1.32.
            val previousScale = detector.scaleFactor
            scale *= previousScale
            onScale.invoke(scale)
            return true
        }

        /**
         * Resets the scale to [DEFAULT_SCALE] before the detector starts detecting the scale.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            scale = DEFAULT_SCALE
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            // For example, a final product of 1.32 yields ScaleUp, 0.8 yields ScaleDown, and
            // exactly 1 yields Unchanged.
            val result = ScaleResult.of(scale)
            onScaleEnded.invoke(result)
        }
    }

    companion object {

        private const val DEFAULT_SCALE: Float = 1f
    }
}
