package search.viewholder

import android.view.View
import search.result.ShowSearchResult

/** A program row: picture, channel logo, title, episode, date and how far it has run; dimmed when its channel is unavailable. */
class ProgramViewHolder(view: View) : ResultRowViewHolder(view) {
    fun bind(result: ShowSearchResult) {
        image.setImageURI(result.imageUrl)
        logo.setImageURI(result.channelLogoUri)
        title.show(result.title)
        subtitle.show(result.description)
        info.show(listOfNotNull(result.channelName, result.date).joinToString(" · "))
        showProgress(result.progress)
        view.alpha = if (result.channelAvailable) 1f else 0.5f
    }
}
