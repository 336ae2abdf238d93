package app.collection.teaser

import com.lanvonex.core.model.TeasableType

/** A teaser of a tv series: its title, image and channel logo, whether it shows the series label, and what a tap does. */
data class SeriesTeaser(
    val seriesId: Int,
    override val title: String?,
    override val imageUrl: String?,
    val logoUrl: String?,
    val details: Details,
    val action: TeaserAction,
) : TeaserModel() {
    /** [showLabel]: the "series" label shows on the teaser. */
    data class Details(val showLabel: Boolean)

    override val id: Long
        get() = seriesId.toLong()

    override val teaserType: TeasableType
        get() = TeasableType.TV_SERIES

    override val subtitle: String?
        get() = null
}
