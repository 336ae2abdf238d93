package com.lanvonex.core.views

/**
 * Ad cues that span a range of the progress bar; a null list marks nothing.
 */
class AdCuesWithDuration(val cues: List<AdCue>?)
