package search.viewholder

import android.view.View
import search.result.VodMovieSearchResult

/** A movie row: poster, brand logo, title, description and its ribbon or facts. */
class VodMovieViewHolder(view: View) : ResultRowViewHolder(view) {
    fun bind(result: VodMovieSearchResult) {
        image.setImageURI(result.posterUri)
        logo.setImageURI(result.brandLogoUri)
        title.show(result.title)
        subtitle.show(result.description)
        info.show(result.vodContentInfo?.text ?: result.teaserMetadataViewState?.summaryText)
    }
}
