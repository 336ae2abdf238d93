package app.collection.teaser

import app.collection.state.ActionsViewState
import com.lanvonex.core.model.TeasableType

/** A tile leading to a provider's hub page or teaser collection. */
data class ProviderTeaser(
    val title: String,
    val subtitle: String,
    val imageUrl: String?,
    val target: ActionsViewState,
) : TeaserModel() {
    override val id: Long
        get() = title.hashCode().toLong()

    override val teaserType: TeasableType
        get() = TeasableType.PROVIDER_TILE
}
