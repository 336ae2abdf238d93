/*
 * Builds the rating row's UI model by formatting the rating and vote count into one string
 * resource, then styling the start of that text bold and with a theme color.
 */
package imdb

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.res.ResourcesCompat
import com.lanvonex.core.ColorIds
import com.lanvonex.core.StringIds
import app.ui.ResourceStrings

class ImdbRatingsFactory(private val stringProvider: ResourceStrings, private val context: Context) {

    fun createRatingModel(ratingValue: String?, votesCount: String?, imdbUri: String): ImdbRatingsUiModel {
        // setSpan needs the formatted text to be at least three characters long, or it throws
        // IndexOutOfBoundsException.
        val spannable = SpannableStringBuilder(stringProvider.getStringWithArgs(RATING_STRING_ID, ratingValue, votesCount))
        // The first three characters of the rating text are shown bold and tinted
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Resolved against the context's theme, so the tint follows the active theme.
        // SPAN_INCLUSIVE_EXCLUSIVE extends both spans to text inserted at their start but not at
        // their end.
        val colorId = ResourcesCompat.getColor(context.resources, COLOR_RES_ID, context.theme)
        spannable.setSpan(ForegroundColorSpan(colorId), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return ImdbRatingsUiModel(
                logoUri = imdbUri,
                ratingText = spannable
        )
    }

    companion object {
        private val COLOR_RES_ID: Int = ColorIds.colorLowL
        private val RATING_STRING_ID: Int = StringIds.imdbRating
    }
}
