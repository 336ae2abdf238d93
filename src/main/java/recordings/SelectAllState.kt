package recordings

/** What the select-all control of a recordings collection offers next. */
enum class SelectAllState {
    SELECT_ALL,
    UNSELECT_ALL,
}
