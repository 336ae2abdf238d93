package com.lanvonex.core.component.player

import android.net.Uri

/**
 * What the player controls header shows about the stream: channel icon, title and subtitle, the
 * background image (optionally blurred) and the overlay behind the controls (-1: no colour).
 */
data class StreamInfoViewState(
    val channelIcon: Uri?,
    val title: String?,
    val subtitle: String?,
    val backgroundImageUri: Uri? = null,
    val isBackgroundBlurred: Boolean = false,
    val overlayBackgroundRes: Int = 0,
    val overlayColor: Int = -1
)
