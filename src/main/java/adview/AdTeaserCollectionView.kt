package adview

import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionView

/** A lane that shows an ad in place of teasers; the hub drops its ad unit when it closes. */
interface AdTeaserCollectionView : TeaserCollectionView {
    val adUnitId: String
}
