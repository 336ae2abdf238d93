package com.lanvonex.core.views

/**
 * Why a seek request on the player was refused; the player view shows a message for it.
 */
enum class SeekError {
    INVALID_SEEK_VALUE,
    FASTFORWARD_ON_LIVE,
    FASTFORWARD_NOT_ALLOWED,
    REWIND_NOT_ALLOWED,
    GT12_FASTFORWARD_WITH_MARKERS_NOT_ALLOWED,
    GT12_FASTFORWARD_WITHOUT_MARKERS_NOT_ALLOWED
}
