package markdown

/** Turns a message's Markdown into styled text. */
interface MarkdownRenderer {
    fun render(markdown: String): CharSequence
}
