package com.lanvonex.core.views.live

/**
 * A view that shows the live thumbnail at [uriString].
 */
interface ThumbImageView {
    fun setImageURI(uriString: String?)
}
