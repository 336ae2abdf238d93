package ratings

import app.imdb.ImdbMetadata
import com.lanvonex.core.component.hub.imdb.domain.ImdbRatings
import com.lanvonex.core.util.ImageOptions
import com.lanvonex.core.util.ImageUrlFactory

/** Turns a title's IMDb rating and the IMDb metadata (logo, top of the scale) into [ImdbRatings]. */
class ImdbRatingsProvider(private val imageUrlFactory: ImageUrlFactory) {

    /** No rating, no ratings; a rating of "7.5" on a scale of "10" reads "7.5/10". */
    fun getRatings(metadata: ImdbMetadata?, rating: String?): ImdbRatings? {
        if (rating.isNullOrBlank()) return null
        return ImdbRatings(
            meterUrl = imageUrlFactory.buildImageUrlWithOptions(metadata?.logoToken, ImageOptions.ImageRequestOptions(true)),
            meterText = metadata?.maxRate?.let { "$rating/$it" } ?: rating,
            formattedRating = rating,
        )
    }
}
