package app.collection.teaser

import com.lanvonex.core.model.TeasableType

/** A teaser of content offered in another app: its texts, its image and what a tap on it does. */
data class ExternalContentTeaser(
    override val title: String?,
    override val subtitle: String?,
    override val imageUrl: String?,
    val action: TeaserAction,
) : TeaserModel() {
    override val id: Long
        get() = (title + subtitle + imageUrl).hashCode().toLong()

    override val teaserType: TeasableType
        get() = TeasableType.EXTERNAL_CONTENT
}
