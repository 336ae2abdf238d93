package search.viewholder

import android.view.View
import search.result.ExternalContentSearchResult

/** A row of content in another app: picture, app logo, title, app name and facts. */
class ExternalContentViewHolder(view: View) : ResultRowViewHolder(view) {
    fun bind(result: ExternalContentSearchResult) {
        image.setImageURI(result.imageUri)
        logo.setImageURI(result.channelImageUri)
        title.show(result.metaDataViewState.summaryText)
        subtitle.show(result.title ?: result.apptitle)
        info.show(result.apptitle)
        showProgress(null)
    }
}
