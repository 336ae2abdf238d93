/*
 * Draws the full track ring first and the progress arc on top of it. Both are inset by the stroke
 * width so the stroke stays inside the view. Setting max or progress redraws the view.
 */
package com.lanvonex.core.component.recording.recordingnumber

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring showing progress of max as a filled arc over a faint full ring.
 */
class DonutProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    var max: Int = 100
        set(value) { field = value; invalidate() }
    var progress: Float = 0f
        set(value) { field = value; invalidate() }

    /**
     * 6 dp converted to pixels for the device's density.
     */
    private val stroke = 6 * resources.displayMetrics.density
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke; color = 0x33FFFFFF }
    private val arc = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke; color = 0xFF2196F3.toInt() }
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        bounds.set(stroke, stroke, width - stroke, height - stroke)
        canvas.drawArc(bounds, 0f, 360f, false, track)
        // Example: progress 25 of max 100 sweeps 90 degrees clockwise from the top. Progress above
        // max fills the ring, and a max of 0 or less draws no arc.
        val sweep = if (max <= 0) 0f else 360f * (progress / max).coerceIn(0f, 1f)
        canvas.drawArc(bounds, -90f, sweep, false, arc)
    }
}
