/*
 * Holds the logo address and the styled rating text; toString prints the text without its spans.
 */
package imdb

data class ImdbRatingsUiModel(
        val logoUri: String,
        val ratingText: CharSequence
){
    override fun toString(): String {
        return "ImdbRatingsUIModel(logoUri=$logoUri, ratingText=$ratingText)"
    }
}
