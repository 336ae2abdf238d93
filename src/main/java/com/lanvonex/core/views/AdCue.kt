package com.lanvonex.core.views

/**
 * One marked range on the progress bar, [start] and [end] as fractions (0..1) of the played
 * length.
 */
data class AdCue(val start: Float, val end: Float)
