package com.lanvonex.mobile.components.mediaplayer

/**
 * Asks to record the show that is playing; carries nothing, so one shared instance serves.
 */
object RecordAction : PlayerAction()
