/*
 * Binds a provider teaser into a grid card with a title, a logo and a background image that both
 * use the same URL. A click on the dedicated click area dispatches the target's main action, if
 * there is one, to the listener.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.widget.TextView
import app.collection.action.CollectionItemViewHolder
import app.collection.teaser.ProviderTeaser
import app.tracking.teaser.TrackingObjectProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.ViewIds
import com.lanvonex.core.util.setImageUrl

class ProviderTeaserViewHolder(
    parent: View,
    collectionTrackingProvider: TrackingObjectProvider
) : CollectionItemViewHolder(parent, collectionTrackingProvider) {

    private val titleView: TextView = itemView.findViewById(ViewIds.providerTitle)
    private val logoView: SimpleDraweeView = itemView.findViewById(ViewIds.teaserLogo)
    private val backgroundImageView: SimpleDraweeView = itemView.findViewById(ViewIds.providerBackgroundImage)
    private val clickView: View = itemView.findViewById(ViewIds.providerClickArea)

    fun bind(providerTeaser: ProviderTeaser) {
        titleView.text = providerTeaser.title
        // A null imageUrl is passed on as an empty string, so both image views always receive a
        // String.
        bindLogo(providerTeaser.imageUrl.orEmpty())
        clickView.setOnClickListener {
            // currentTrackingObject is read when the click happens, not at bind time.
            providerTeaser.target.mainAction?.let { listener?.onAction(it, currentTrackingObject) }
        }
    }

    private fun bindLogo(url: String) {
        logoView.setImageURI(url)
        backgroundImageView.setImageUrl(url, 15)
    }

    /**
     * No updates or listeners need releasing for this card.
     */
    override fun bind() {
    }

    companion object
}
