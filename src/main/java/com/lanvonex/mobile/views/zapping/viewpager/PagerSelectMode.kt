package com.lanvonex.mobile.views.zapping.viewpager

/** How the user moved the zapping pager to another channel. */
sealed class PagerSelectMode {
    /** A drag across the player. */
    object Swipe : PagerSelectMode()

    /** The arrow keys of a keyboard or remote. */
    object Key : PagerSelectMode()
}
