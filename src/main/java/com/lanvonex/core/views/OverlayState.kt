package com.lanvonex.core.views

/**
 * What a teaser, detail header or cast controller overlays on its artwork.
 */
open class OverlayState(val remoteOverlayVisible: Boolean = false)

/** The content is bought or rented: the purchased badge shows. */
object PurchasedOverlayState : OverlayState()

/** A ribbon [text] shows over the artwork. */
data class InfoOverlayState(val text: String?) : OverlayState()

/** Nothing is overlaid. */
object NoOverlayState : OverlayState()
