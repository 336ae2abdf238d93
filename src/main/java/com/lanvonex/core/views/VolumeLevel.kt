package com.lanvonex.core.views

/** Player volume steps used on audio-focus changes: ducked while another app speaks, muted, full. */
enum class VolumeLevel(val value: Float) {
    MUTED(0f),
    LOW(0.2f),
    FULL(1f)
}
