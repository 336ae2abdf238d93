package com.lanvonex.core

/** What a presenter hears from its view's lifecycle. */
interface ViewCallbacks {
    /** The view is laid out and can be filled; nothing to do by default. */
    fun onViewReady() {}

    fun onStart() {}

    fun onStop() {}
}
