package hub.teaser.list

/** How wide a grid teaser is: as its layout says, or the full width of its row. */
enum class TeaserWidth { DEFAULT, MATCH_PARENT }
