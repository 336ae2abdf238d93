package com.lanvonex.core.component.hub.teaser.collection

import app.collection.teaser.ProviderTeaser
import app.collection.teaser.TeaserModel

/**
 * Provider tiles show a logo; one sent without a text under it is described by the title of the
 * collection it sits in.
 */
class TeaserLogoDescriptionProvider {
    fun addLogoDescriptions(teaserInfo: TeaserInfo, teasers: List<TeaserModel>): List<TeaserModel> =
        teasers.map { teaser ->
            if (teaser is ProviderTeaser && teaser.subtitle.isBlank()) teaser.copy(subtitle = teaserInfo.title) else teaser
        }
}
