package emptystate

/** What the button of a hub's empty state leads to. */
enum class EmptyStateAction {
    OPEN_GUIDE,
    OPEN_CHANNELS,
}
