package search.viewholder

import android.view.View
import search.result.ExternalContentSearchResult

/** A row of content in another app: picture, app logo, title, subtitle and app name. */
class ExternalContentViewHolder(view: View) : ResultRowViewHolder(view) {
    fun bind(result: ExternalContentSearchResult) {
        image.setImageURI(result.imageUri)
        logo.setImageURI(result.channelImageUri)
        // The summary holds the content's title; result.title is its subtitle (see ExternalContentSearchResultFactory).
        title.show(result.metaDataViewState.summaryText)
        subtitle.show(result.title)
        info.show(result.apptitle)
        showProgress(null)
    }
}
