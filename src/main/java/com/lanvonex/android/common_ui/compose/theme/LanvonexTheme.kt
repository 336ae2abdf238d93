/*
 * Wraps content in MaterialTheme with the app typography, leaving colors and shapes at Material
 * defaults.
 */
package com.lanvonex.android.common_ui.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun LanvonexTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        typography = LanvonexTypography.typography,
        content = content,
    )
}
