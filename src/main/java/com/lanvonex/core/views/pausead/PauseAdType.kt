package com.lanvonex.core.views.pausead

/**
 * Which pause ad a stream gets: none, the primary one or the secondary one.
 */
sealed class PauseAdType {
    object None : PauseAdType()
    object Primary : PauseAdType()
    object Secondary : PauseAdType()
}
