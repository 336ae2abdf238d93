package app.collection.teaser

import app.collection.state.ActionsViewState
import com.lanvonex.core.model.TeasableType

/** A tile leading to a provider's hub page or teaser collection. */
data class ProviderTeaser(
    override val title: String,
    override val subtitle: String,
    override val imageUrl: String?,
    val target: ActionsViewState,
) : TeaserModel() {
    override val id: Long
        get() = title.hashCode().toLong()

    override val teaserType: TeasableType
        get() = TeasableType.PROVIDER_TILE
}
