package com.lanvonex.core.views

/**
 * Ad cue positions as fractions (0..1) of the padded length; null or empty marks nothing.
 */
class AdCues(val cues: List<Float>?)
