/*
 * Wraps an Int volume in a PlayerAction; equal volumes still compare unequal.
 */
package com.lanvonex.mobile.components.mediaplayer

class SetVolume(val volume: Int) : PlayerAction()
