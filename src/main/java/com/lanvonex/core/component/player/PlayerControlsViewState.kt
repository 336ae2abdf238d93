/*
 * Immutable snapshot of every player control and its display state, which
 * PlayerControlsViewStateMapper builds for each update. Each button holds a ButtonState: hidden,
 * shown or an info state with a label. The plain flags carry the pause, title-only and loading
 * status, and controlMode holds the mode picked for the source.
 */
package com.lanvonex.core.component.player

/**
 * With all defaults, every button is hidden except infoButton, which is an unlabelled
 * InfoButtonState, and loading and showOnlyTitle are both true.
 */
data class PlayerControlsViewState(
    val rewind: ButtonState = HiddenButtonState,
    val forward: ButtonState = HiddenButtonState,
    val playPause: ButtonState = HiddenButtonState,
    val switchToLive: ButtonState = HiddenButtonState,
    val restart: ButtonState = HiddenButtonState,
    val mediaTracks: ButtonState = HiddenButtonState,
    val pip: ButtonState = HiddenButtonState,
    val fullscreen: ButtonState = HiddenButtonState,
    val volume: ButtonState = HiddenButtonState,
    val progress: ButtonState = HiddenButtonState,
    val controlMode: ControlMode? = null,
    val paused: Boolean = false,
    val showOnlyTitle: Boolean = true,
    val loading: Boolean = true,
    val remainingTime: ButtonState = HiddenButtonState,
    val infoButton: ButtonState = InfoButtonState(),
    val skipAdsButton: ButtonState = HiddenButtonState,
    val ignoreSkipAdsButtonValue: Boolean = false
)
