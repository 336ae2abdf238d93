package com.lanvonex.mobile.components.mediaplayer

/**
 * Carries an arbitrary [payload] of any type.
 */
internal class PayloadState(val payload: Any) : PlayerAction()
