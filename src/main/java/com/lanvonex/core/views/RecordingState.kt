package com.lanvonex.core.views

import androidx.annotation.StringRes

/**
 * How a player's record button shows the current program: its icon-font glyph and whether a
 * recording of the program is set (the button is then activated).
 */
data class RecordingState(@StringRes val icon: Int, val recording: Boolean)
