package app.collection.teaser

import app.collection.action.Action
import com.lanvonex.core.model.TeasableType

/** A teaser leading to an editorial page: its texts, its image and what a tap on it does. */
data class EditorialPageTeaser(
    override val title: String?,
    override val subtitle: String?,
    override val imageUrl: String?,
    val action: TeaserAction,
) : TeaserModel() {
    override val id: Long
        get() = (title + subtitle).hashCode().toLong()

    override val teaserType: TeasableType
        get() = TeasableType.NULL
}

/** What a tap on a teaser does: [target] runs. */
data class TeaserAction(val target: Action)
