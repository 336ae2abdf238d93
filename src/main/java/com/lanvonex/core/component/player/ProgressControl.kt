/*
 * Paints ad markers over a normal seek bar. setAdCues and setAdCueWithDuration store cue positions
 * as fractions of the track and call invalidate. onDraw then paints them on top of what the
 * superclass drew, mapping each fraction onto the width between the paddings. setProgress writes
 * the position directly, and setMode turns touch seeking on or off.
 */
package com.lanvonex.core.component.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.lanvonex.core.views.AdCues
import com.lanvonex.core.views.AdCuesWithDuration
import com.lanvonex.core.views.ProgressViewState

/**
 * The player's seek bar in thousandths of the padded length, with ad cues drawn over the track:
 * point cues as thin ticks, cues with a duration as spans. Seeking is enabled by the control mode.
 */
class ProgressControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs) {
    private val cuePaint = Paint().apply { color = CUE_COLOR }
    private var adCues: List<Float> = emptyList()
    private var adSpans: List<Pair<Float, Float>> = emptyList()

    init {
        max = 1000
    }

    fun setAdCues(cues: AdCues?) {
        // A null cue set clears all ticks.
        adCues = cues?.cues.orEmpty()
        invalidate()
    }

    fun setAdCueWithDuration(cues: AdCuesWithDuration?) {
        adSpans = cues?.cues.orEmpty().map { it.start to it.end }
        invalidate()
    }

    fun setProgress(state: ProgressViewState) {
        progress = state.progress
    }

    fun setMode(mode: ControlMode) {
        isEnabled = mode.visible
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val width = (this.width - paddingLeft - paddingRight).toFloat()
        val top = height / 2f - CUE_HEIGHT
        val bottom = height / 2f + CUE_HEIGHT
        // Example: left padding 20, inner width 1000 and a cue at 0.25 give a tick from x 268 to
        // 272 that is 8 px tall around the vertical centre.
        adCues.forEach { canvas.drawRect(left + it * width - CUE_HEIGHT / 2, top, left + it * width + CUE_HEIGHT / 2, bottom, cuePaint) }
        adSpans.forEach { (start, end) -> canvas.drawRect(left + start * width, top, left + end * width, bottom, cuePaint) }
    }

    private companion object {
        const val CUE_COLOR = 0xFFFFC107.toInt()
        const val CUE_HEIGHT = 4f
    }
}
