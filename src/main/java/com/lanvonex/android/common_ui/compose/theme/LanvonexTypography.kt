/*
 * Builds one font family from five font resources and a Material Typography whose text styles all
 * default to that family.
 */
package com.lanvonex.android.common_ui.compose.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import app.contextwrap.FontResources

object LanvonexTypography {

    /**
     * Each Font pairs a resource with the weight and style it serves, so text asking for Bold
     * Italic uses the boldItalic file.
     */
    private val fontFamily = FontFamily(
        Font(FontResources.regular, FontWeight.Normal, FontStyle.Normal),
        Font(FontResources.italic, FontWeight.Normal, FontStyle.Italic),
        Font(FontResources.bold, FontWeight.Bold, FontStyle.Normal),
        Font(FontResources.black, FontWeight.Black, FontStyle.Normal),
        Font(FontResources.boldItalic, FontWeight.Bold, FontStyle.Italic),
    )

    val typography = Typography(
        defaultFontFamily = fontFamily,
    )
}
