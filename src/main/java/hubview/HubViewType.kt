package hubview

/** How a hub's teaser collections are laid out; [value] is what the settings store. */
enum class HubViewType(val value: Int) {
    GRID(0),
    LIST(1);

    companion object {
        /** An unknown stored value falls back to [GRID]. */
        fun fromValue(value: Int): HubViewType = values().firstOrNull { it.value == value } ?: GRID
    }
}
