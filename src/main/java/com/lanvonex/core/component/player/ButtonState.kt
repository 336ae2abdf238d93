package com.lanvonex.core.component.player

/**
 * How one player control shows: hidden, shown, or shown but disabled, where a click brings up the
 * info label instead of the action. A state may carry an icon glyph string for the button.
 */
sealed class ButtonState(val isVisible: Boolean, val isEnabled: Boolean, val icon: Int? = null)

object HiddenButtonState : ButtonState(false, false)

object ShownButtonState : ButtonState(true, true)

data class InfoButtonState(val label: String? = null) : ButtonState(true, false)
