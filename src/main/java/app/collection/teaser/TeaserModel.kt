package app.collection.teaser

import com.lanvonex.core.model.TeasableType

/** One teaser of a teaser collection, as the lanes and grids show it. */
abstract class TeaserModel {
    /** Stable row id; teasers with equal ids are the same row. */
    abstract val id: Long

    abstract val teaserType: TeasableType

    abstract val title: String?

    abstract val subtitle: String?

    abstract val imageUrl: String?
}
