package recordings.hub

/** Events of a recordings list. */
object HubEvent {
    /** What a recordings list asks of its screen. */
    enum class HubActions {
        /** The last selected recording was unselected: the list left its selection mode. */
        SELECTION_CLEARED,
    }
}
