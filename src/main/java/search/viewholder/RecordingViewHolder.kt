package search.viewholder

import android.view.View
import search.result.RecordingSearchResult

/** A recording row: picture, channel logo, title, episode, date and duration. */
class RecordingViewHolder(view: View) : ResultRowViewHolder(view) {
    fun bind(result: RecordingSearchResult) {
        image.setImageURI(result.imageUri)
        logo.setImageURI(result.channelLogoImageUri)
        title.show(result.title)
        subtitle.show(result.episodeTitle)
        info.show(result.durationAndDate)
        showProgress(null)
    }
}
