package markdown

import android.content.Context
import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Styles HTML for the screen the messages are shown on. */
class MarkwonProvider(private val context: Context) {
    fun toSpanned(html: String): Spanned =
        HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
}
