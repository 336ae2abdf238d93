package search.viewholder

import android.view.View
import com.lanvonex.core.R
import search.result.VodSeriesSearchResult

/** A series row: poster, brand logo, title, description and the number of seasons. */
class VodSeriesViewHolder(view: View) : ResultRowViewHolder(view) {
    fun bind(result: VodSeriesSearchResult) {
        image.setImageURI(result.posterUri)
        logo.setImageURI(result.brandLogoUri)
        title.show(result.title)
        subtitle.show(result.description)
        info.show(result.ribbonText ?: view.resources.getQuantityString(R.plurals.search_season_count, result.seasonCount, result.seasonCount))
    }
}
