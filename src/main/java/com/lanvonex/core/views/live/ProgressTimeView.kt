package com.lanvonex.core.views.live

/**
 * A view that shows how far a live program has run, as text.
 */
interface ProgressTimeView {
    val maxProgress: Int

    fun setViewTimeProgress(timeProgress: String)
}
