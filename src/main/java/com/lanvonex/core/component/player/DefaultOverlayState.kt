package com.lanvonex.core.component.player

import com.lanvonex.core.views.OverlayState

/**
 * Shared default overlay state in which the remote overlay is visible.
 */
object DefaultOverlayState : OverlayState(remoteOverlayVisible = true)
