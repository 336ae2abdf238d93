package com.lanvonex.core.views

/**
 * A marked stretch of a stream (an ad break), [start] and [end] in seconds from the stream's start.
 */
data class HighlightRange(val start: Float, val end: Float)
