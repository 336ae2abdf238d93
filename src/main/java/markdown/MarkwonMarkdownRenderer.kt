package markdown

import android.text.TextUtils

/**
 * Renders the Markdown that messages use: paragraphs, line breaks, **bold**, *italic* and
 * [links](url); the text itself is escaped.
 */
class MarkwonMarkdownRenderer(private val markwonProvider: MarkwonProvider) : MarkdownRenderer {

    override fun render(markdown: String): CharSequence = markwonProvider.toSpanned(toHtml(markdown))

    fun toHtml(markdown: String): String = markdown.trim().split(Regex("\\n\\s*\\n")).joinToString("") { paragraph ->
        val html = TextUtils.htmlEncode(paragraph.trim())
            .replace(Regex("\\*\\*(.+?)\\*\\*"), "<b>$1</b>")
            .replace(Regex("\\*(.+?)\\*"), "<i>$1</i>")
            .replace(Regex("\\[(.+?)]\\((.+?)\\)"), "<a href=\"$2\">$1</a>")
            .replace("\n", "<br>")
        "<p>$html</p>"
    }
}
