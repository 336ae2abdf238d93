/*
 * Holds the log tag used for track selector messages, the simple class name of
 * TrackSelectorFactory.
 */
package com.lanvonex.core.player

object TrackSelectorLogTag {
    val tag: String = TrackSelectorFactory::class.java.simpleName
}
