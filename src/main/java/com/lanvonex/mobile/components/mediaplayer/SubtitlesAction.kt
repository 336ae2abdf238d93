package com.lanvonex.mobile.components.mediaplayer

/**
 * Asks for the subtitle (text track) choice; carries nothing, so one shared instance serves.
 */
object SubtitlesAction : PlayerAction()
