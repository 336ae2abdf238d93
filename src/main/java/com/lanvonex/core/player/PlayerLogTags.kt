/*
 * Supplies a log tag equal to StreamPlayer's simple class name.
 */
package com.lanvonex.core.player

object PlayerLogTags {
    val tag: String = StreamPlayer::class.java.simpleName
}
