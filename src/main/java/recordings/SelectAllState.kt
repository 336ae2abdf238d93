package recordings

/** Whether all recordings of a collection are selected (SELECT_ALL) or not (UNSELECT_ALL). */
enum class SelectAllState {
    SELECT_ALL,
    UNSELECT_ALL,
}
