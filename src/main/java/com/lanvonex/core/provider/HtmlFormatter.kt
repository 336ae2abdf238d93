/*
 * Converts an HTML string into styled Spanned text using Android's Html.
 */
package com.lanvonex.core.provider

import android.text.Html
import android.text.Spanned

class HtmlFormatter {

    fun toSpanned(string: String): Spanned = Html.fromHtml(string)
}
