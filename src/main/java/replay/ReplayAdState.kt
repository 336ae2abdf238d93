package replay

/**
 * Where a replay is started from: the detail page's play or watch-from-beginning buttons, a
 * teaser, the player's own start, or the player moving on to the next recall.
 */
enum class ReplayAdState {
    DEFAULT,
    PLAY,
    WATCH_FROM_BEGINNING,
    TEASER,
    JUMP_TO_NEXT_RECALL
}
