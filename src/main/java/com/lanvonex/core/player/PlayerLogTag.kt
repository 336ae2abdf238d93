/*
 * Supplies the adapter's simple class name as the shared log tag.
 */
package com.lanvonex.core.player

internal object PlayerLogTag {
    val tag = PlaybackSdkExoPlayerAdapter::class.java.simpleName
}
