package com.lanvonex.core

/**
 * Provide access to refreshing a view
 */
interface ViewRefresher<View> {
    /**
     * Takes no arguments, so the implementer decides what gets redrawn.
     */
    fun refresh()
}
