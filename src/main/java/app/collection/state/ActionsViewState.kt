package app.collection.state

import app.collection.action.Action

/**
 * What a teaser's taps and buttons do: the main tap, the details button, the recording button,
 * the secondary (long) action and replay, with the icon of the action button.
 */
data class ActionsViewState(
    val actionIconResId: Int? = null,
    val actionEnabled: Boolean = false,
    val mainAction: Action? = null,
    val detailsAction: Action? = null,
    val playable: Boolean = false,
    val recordingAction: Action? = null,
    val secondaryAction: Action? = null,
    val recallAction: Action? = null,
    /** The text of the teaser's badge (e.g. live, new); null shows no badge. */
    val badgeTextRes: Int? = null,
    val isBadgeHighlighted: Boolean = false,
)
