/*
 * Enumerates tile layouts, each carrying a lowercase label string.
 */
package com.lanvonex.core.tracking

enum class TileLayout(val label: String) {
    CAROUSEL("carousel"),
    GRID("grid"),
    MARQUEE("marquee")
}
