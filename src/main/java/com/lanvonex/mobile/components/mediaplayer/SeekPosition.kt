/*
 * Wraps an Int position in a PlayerAction; equal positions still compare unequal.
 */
package com.lanvonex.mobile.components.mediaplayer

class SeekPosition(val position: Int) : PlayerAction()
