package com.lanvonex.core.cast

/**
 * What the player needs to know about Google Cast: whether a cast session plays the content.
 */
interface CastWrapper {

    /** True while a cast device is selected; new watch intents are then made for that device. */
    val castState: Boolean

    fun isCasting(): Boolean
}
