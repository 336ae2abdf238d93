package app.collection.teaser

import com.lanvonex.core.model.TeasableType

/** A teaser of another app on the device: its name, its icon and what a tap on it does (open the app). */
data class ExternalAppTeaser(
    override val title: String?,
    override val subtitle: String?,
    override val imageUrl: String?,
    val action: TeaserAction,
) : TeaserModel() {
    override val id: Long
        get() = (title + imageUrl).hashCode().toLong()

    override val teaserType: TeasableType
        get() = TeasableType.NULL
}
