package com.lanvonex.core.component.player

/**
 * How one player control shows: hidden, shown, or shown but disabled, where a click brings up the
 * info label instead of the action.
 */
sealed class ButtonState(val isVisible: Boolean, val isEnabled: Boolean)

object HiddenButtonState : ButtonState(false, false)

object ShownButtonState : ButtonState(true, true)

data class InfoButtonState(val label: String? = null) : ButtonState(true, false)
